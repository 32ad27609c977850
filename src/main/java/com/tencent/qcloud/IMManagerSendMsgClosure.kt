/*
 * Wires an ApiListener so a success parses the response's data object into a ChatModel for the
 * listener, while a failure hands over only the error message, without the code.
 */
package com.tencent.qcloud

import com.google.gson.JsonObject
import com.tencent.qcloud.modules.chat.base.interfaces.IBaseResponseListener
import com.tencent.qcloud.net.ApiListener
import com.tencent.qcloud.net.model.ChatModel
import com.tencent.qcloud.utils.GsonUtils

class IMManagerSendMsgClosure(
    private val listener: IBaseResponseListener<ChatModel>
) : (ApiListener<JsonObject>) -> Unit{

    override fun invoke(p1: ApiListener<JsonObject>) {
        p1.onSuccess {
            it?.let {
                // A missing body or data object means the listener is not called.
                it.getAsJsonObject("data")?.let {
                    val msg = GsonUtils.jsonToBean(
                        it.toString(),
                        ChatModel::class.java
                    )
                    listener.onSuccess(msg)
                }
            }
        }
        p1.onFailed { errorMsg, errorCode ->
            listener.onFail(errorMsg)
        }
    }
}
