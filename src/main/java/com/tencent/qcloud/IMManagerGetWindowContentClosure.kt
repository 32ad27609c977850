/*
 * Wires an ApiListener so a success parses the response's data element into a list of ListAllModel
 * for the listener, and a failure gives the listener the message with the code appended.
 */
package com.tencent.qcloud

import com.google.gson.JsonObject
import com.tencent.qcloud.modules.chat.base.interfaces.IBaseResponseListener
import com.tencent.qcloud.net.ApiListener
import com.tencent.qcloud.net.model.ListAllModel
import com.tencent.qcloud.utils.GsonUtils

class IMManagerGetWindowContentClosure(
    private val listener: IBaseResponseListener<List<ListAllModel>>
) : (ApiListener<JsonObject>) -> Unit{

    override fun invoke(p1: ApiListener<JsonObject>) {
        p1.onSuccess {
            it?.let {
                // A missing body or data field calls no listener method.
                it.get("data")?.let {
                    val list = GsonUtils.jsonToList(
                        it.toString(),
                        ListAllModel::class.java
                    )
                    listener.onSuccess(list)
                }
            }
        }
        p1.onFailed { errorMsg, errorCode ->
            listener.onFail(errorMsg + errorCode)
        }
    }
}
