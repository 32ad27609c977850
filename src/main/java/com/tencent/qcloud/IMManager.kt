/*
 * Wraps ImApi calls for an IM chat client: each method fires a request through asyncRequest on
 * GlobalScope and delivers the result to a caller-supplied Consumer or IBaseResponseListener. The
 * api field is filled by Dagger injection in the initializer, and every request method reads it.
 * Some methods pass inline handler blocks that unwrap the "data" field of the JSON response, while
 * others hand off to separate closure classes.
 */
package com.tencent.qcloud

import androidx.core.util.Consumer
import com.tencent.qcloud.modules.chat.base.interfaces.IBaseResponseListener
import com.tencent.qcloud.net.DaggerLoginManagerComponent
import com.tencent.qcloud.net.ImApi
import com.tencent.qcloud.net.asyncRequest
import com.tencent.qcloud.net.model.ChatModel
import com.tencent.qcloud.net.model.ListAllModel
import com.tencent.qcloud.net.model.ServiceModel
import com.tencent.qcloud.net.model.UserModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import org.json.JSONObject

class IMManager {
    @Inject
    lateinit var api: ImApi

    /**
     * Injection runs here so that api is set before any request method reads the lateinit field;
     * reading it earlier would throw UninitializedPropertyAccessException.
     */
    init {
        DaggerLoginManagerComponent.builder()
            .build()
            .inject(this)
    }

    fun login(ueid: String, consumer: Consumer<UserModel?>) {
        asyncRequest(
            GlobalScope,
            api.createUser(ueid = ueid),
            IMManagerLoginClosure(this, consumer)
        )
    }

    fun closeConversation(conversationId: String, consumer: Consumer<Int?>) {
        asyncRequest(
            GlobalScope, api.closeConversation(conversationId = conversationId), {
                onSuccess {
                    // The result is reduced to a status code: 0 on success and 1 on any failure,
                    // and the error text and code are dropped.
                    consumer.accept(0)
                }
                onFailed { error, code ->
                    consumer.accept(1)
                }
            }
        )
    }


    fun startConversation(
        sourceUrl: String,
        identity: String,
        extraData: String,
        isLogin: Boolean,
        consumer: Consumer<ServiceModel>,
    ) {
        asyncRequest(
            GlobalScope,
            api.startConversation(sourceUrl, identity, extraData, isLogin),
            IMManagerStartConversationClosure(consumer)
        )
    }

    fun sendMsg(
        conversationId: String,
        content: String,
        type: Int,
        recordMsg: Boolean,
        listener: IBaseResponseListener<ChatModel>,
    ) {
        // recordMsg is passed to the api as its landscape argument.
        asyncRequest(
            GlobalScope,
            api.sendMsg(type, content, conversationId, landscape = recordMsg),
            IMManagerSendMsgClosure(listener)
        )
    }

    fun getMsgHistory(
        firstPage: Boolean,
        conversationId: String,
        frontId: String,
        listener: IBaseResponseListener<JSONObject>,
    ) {
        asyncRequest(GlobalScope, api.getMsgHistory(frontId, firstPage, conversationId), {
            onSuccess { json ->
                json?.get("data")?.apply {
                    listener.onSuccess(JSONObject(toString()))
                }
            }
            onFailed { errMsg, _ ->
                listener.onFail(errMsg)
            }
        })
    }


    fun getQnToken(listener: IBaseResponseListener<String>) {
        // The file name is the current epoch milliseconds plus ".jpg", for example "1234567.jpg",
        // so names differ between calls made in different milliseconds.
        asyncRequest(GlobalScope, api.getQnToken(System.currentTimeMillis().toString() + ".jpg"), IMManagerGetQnTokenClosure(listener))
    }

    fun setMsgRead(conversationId: String) {
        // This is fire-and-forget, and no outcome reaches the caller.
        asyncRequest(GlobalScope, api.setMsgRead(conversationId), IMManagerSetMsgReadClosure)
    }

    fun getWindowContent(listener: IBaseResponseListener<List<ListAllModel>>) {
        asyncRequest(GlobalScope, api.getWindowContent(), IMManagerGetWindowContentClosure(listener))
    }

    /**
     * 创建联系人
     */
    fun createContact(listener: IBaseResponseListener<Boolean>, conversationId: String, mobileNo: String, qq: String, wechat: String) {
        // The team id is always the fixed ImApi.TEAM_ID.
        asyncRequest(GlobalScope, api.createContact(conversationId, mobileNo, qq, wechat, ImApi.TEAM_ID), {
            onSuccess { json ->

                json?.get("data")?.apply {
                    listener.onSuccess(this.asBoolean)
                }
            }
            onFailed { errMsg, code ->
                listener.onFail(errMsg + code)
            }
        })
    }
}
