/*
 * A shared no-op handler that registers nothing on the ApiListener it receives.
 */
package com.tencent.qcloud

import com.google.gson.JsonObject
import com.tencent.qcloud.net.ApiListener

object IMManagerSetMsgReadClosure : (ApiListener<JsonObject>) -> Unit{

    override fun invoke(p1: ApiListener<JsonObject>) {
        //不需要执行啥
    }
}
