/*
 * Wires an ApiListener so a success parses the response's data object into a ServiceModel for the
 * consumer. Only success is handled here.
 */
package com.tencent.qcloud

import androidx.core.util.Consumer
import com.google.gson.JsonObject
import com.tencent.qcloud.net.ApiListener
import com.tencent.qcloud.net.model.ServiceModel
import com.tencent.qcloud.utils.GsonUtils

class IMManagerStartConversationClosure(
    private val consumer: Consumer<ServiceModel>
) : (ApiListener<JsonObject>) -> Unit{

    override fun invoke(p1: ApiListener<JsonObject>) {
        p1.onSuccess {
            it?.let {
                // An absent body or data object skips the consumer.
                it.getAsJsonObject("data")?.let {
                    val serviceModel = GsonUtils.jsonToBean(
                        it.toString(),
                        ServiceModel::class.java
                    )
                    consumer.accept(serviceModel)
                }
            }
        }
    }
}
