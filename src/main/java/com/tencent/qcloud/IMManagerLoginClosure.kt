/*
 * Chains two requests for login. When the login call succeeds, the account is fetched through
 * manager.api on GlobalScope and its data object is parsed into a UserModel for the consumer. If
 * either request fails, the consumer gets null.
 */
package com.tencent.qcloud

import androidx.core.util.Consumer
import com.google.gson.JsonObject
import com.tencent.qcloud.net.ApiListener
import com.tencent.qcloud.net.asyncRequest
import com.tencent.qcloud.net.model.UserModel
import com.tencent.qcloud.utils.GsonUtils
import kotlinx.coroutines.GlobalScope

class IMManagerLoginClosure(
    private val manager: IMManager,
    private val consumer: Consumer<UserModel?>
) : (ApiListener<JsonObject>) -> Unit{

    override fun invoke(p1: ApiListener<JsonObject>) {
        p1.onSuccess {
            // once the login call succeeds, fetch the account and hand it to the consumer
            asyncRequest(GlobalScope, manager.api.getAccount()){
                onSuccess {
                    it?.let {
                        // If the account body or its data object is absent, the consumer is never
                        // called.
                        it.getAsJsonObject("data")?.let {
                            val userModel = GsonUtils.jsonToBean(
                                it.toString(),
                                UserModel::class.java
                            )
                            consumer.accept(userModel)
                        }
                    }
                }
                onFailed { _, _ ->
                    consumer.accept(null)
                }
            }
        }
        p1.onFailed { _, _ ->
            consumer.accept(null)
        }
    }
}
