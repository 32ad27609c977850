/*
 * Wires an ApiListener so a success passes data.token to the listener as a string, and a failure
 * passes the error message with the code appended.
 */
package com.tencent.qcloud

import com.google.gson.JsonObject
import com.tencent.qcloud.modules.chat.base.interfaces.IBaseResponseListener
import com.tencent.qcloud.net.ApiListener

class IMManagerGetQnTokenClosure(
    private val listener: IBaseResponseListener<String>
) : (ApiListener<JsonObject>) -> Unit{

    override fun invoke(p1: ApiListener<JsonObject>) {
        p1.onSuccess {
            it?.let {
                // If there is no body or no data field, the listener hears nothing.
                it.get("data")?.let {
                    val token = it.asJsonObject.get("token")?.asString ?: ""
                    listener.onSuccess(token)
                }
            }
        }
        p1.onFailed { errorMsg, errorCode ->
            listener.onFail(errorMsg + errorCode)
        }
    }
}
