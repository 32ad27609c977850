/*
 * Acts as the single entry point of the chat kit. It configures the host and SDK in init, logs in
 * through IMManager, opens a conversation and prepares the ChatLayout, then sends text and
 * pictures and pages history through that same manager. Shared mutable state lives on the object:
 * initChatLayout sets serviceModel, conversationId and optionHead. hasMore and isLoad guard
 * loadHistoryMsg, firstPage and frontId go with each history request, and resetField restores all
 * four. Server ChatModel records become MessageInfo through produceTxtMsg and produceImageMsg, and
 * option answers sit in optionMap, mirrored to a preferences DataStore.
 */
package com.tencent.qcloud

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.recyclerview.widget.SimpleItemAnimator

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.bumptech.glide.Glide
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.qcloud.base.IMEventListener
import com.tencent.qcloud.base.IUIKitCallBack
import com.tencent.qcloud.config.GeneralConfig
import com.tencent.qcloud.config.TUIKitConfigs
import com.tencent.qcloud.modules.chat.ChatLayout
import com.tencent.qcloud.modules.chat.base.ChatInfo
import com.tencent.qcloud.modules.chat.base.interfaces.IBaseResponseListener
import com.tencent.qcloud.modules.chat.base.interfaces.IHandlerMsgListener
import com.tencent.qcloud.modules.message.MessageInfo
import com.tencent.qcloud.modules.message.MessageInfoUtil
import com.tencent.qcloud.net.ImApi
import com.tencent.qcloud.net.RepositoryModule
import com.tencent.qcloud.net.model.ChatModel
import com.tencent.qcloud.net.model.ListAllModel
import com.tencent.qcloud.net.model.ServiceModel
import com.tencent.qcloud.utils.AppGlobals
import com.tencent.qcloud.utils.Util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Adds each given action in order; with no arguments the filter is left unchanged.
 */
inline fun IntentFilter.addActionMore(vararg actions: String) {
    for(action in actions) this.addAction(action)
}

/**
 * Being an object, every field below is shared by all callers in the process.
 */
object ImKit : IMFunction {
    /**
     * Set by initChatLayout; sendMsg sends nothing while it is null and takes the conversation id
     * from it.
     */
    var serviceModel: ServiceModel? = null
    /**
     * Set by registerHandler; message and error events from the chat layout are forwarded to it
     * and dropped while it is null.
     */
    var handlerListener: IHandlerFunction? = null
    /**
     * Host chosen by init for any environment value other than 2.
     */
    private const val ENV_LINE = "https://api.chat-service.example"
    /**
     * Host chosen by init only when environment is 2.
     */
    private const val ENV_TEST = "http://test.chat-service.example"

    /**
     * loadHistoryMsg sets this true, and further calls return early until it is cleared;
     * resetField clears it.
     */
    public var isLoad = false

    /**
     * Created on first access, and the only instance that every request made here goes through.
     */
    private val manager: IMManager by lazy {
        IMManager()
    }
    /**
     * Stays "0" until initChatLayout copies the id from the ServiceModel; closeConversation and
     * setMsgRead send whatever value it holds.
     */
    var conversationId: String = "0"
    /**
     * When false, loadHistoryMsg returns at once; resetField sets it back to true.
     */
    var hasMore = true
    /**
     * Passed with firstPage to the history request; emptied by resetField.
     */
    var frontId = ""
    var firstPage = true
    /**
     * Matches five broadcast actions; receiver below is the ImKitReceiver instance that
     * closeBroadCast unregisters.
     */
    internal val filter = IntentFilter().apply {
        addActionMore("show_big_image", "send_option_action", "open_link_action", "send_photo_action", "resend_picture")
    }
    internal val receiver = ImKitReceiver()

    /**
     * Parses ChatModel.sendAt in both message builders; text in any other shape throws
     * ParseException, which they catch, leaving msgTime unset.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    /**
     * The delegate gives one DataStore for the im_store file, which loadOptionCache reads and
     * addOptionCache edits.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "im_store")
    internal val optionDataKey: Preferences.Key<String> by lazy {
        stringPreferencesKey(
            "im_option_data"
        )
    }
    /**
     * In-memory option answers keyed by optionHead plus the question; loadOptionCache merges
     * stored entries in, and addOptionCache adds one before persisting.
     */
    var optionMap: HashMap<String, String> = hashMapOf()

    /**
     * Evaluated once from the initial conversationId, giving qwk_0_; it does not follow later
     * changes, so initChatLayout recomputes it.
     */
    var optionHead = "qwk_${conversationId}_"

    /**
     * Prefers TUIKitImpl's context and falls back to the application from AppGlobals when that is
     * null.
     */
    @JvmStatic
    val appContext: Context
        get() = TUIKitImpl.getAppContext() ?: AppGlobals.getApplication()

    @JvmStatic
    val configs: TUIKitConfigs
        get() = TUIKitImpl.getConfigs()

    /**
     * For example, environment 2 selects ENV_TEST while 1 or 3 select ENV_LINE. The host is set
     * before TUIKitImpl.init runs, and a null configs falls back to getConfigs.
     */
    override fun init(context: Context, sdkAppID: Int, configs: TUIKitConfigs?, TEAM_ID: Int, environment: Int, projectName: String) {
        Util.projectName = projectName
        ImApi.TEAM_ID = TEAM_ID
        val env = if (environment == 2) ENV_TEST else ENV_LINE
        RepositoryModule.setHostUrl(env)
        val config = configs ?: getConfigs(context)
        TUIKitImpl.init(context, sdkAppID, config)
    }

    /**
     * Puts a GeneralConfig onto the TUIKitConfigs from TUIKitImpl and returns that same object.
     * The GeneralConfig shows read status and caches in the app's files directory.
     */
    private fun getConfigs(context: Context): TUIKitConfigs {
        val config = GeneralConfig()
        config.isShowRead = true
        config.setAppCacheDir(context.filesDir.absolutePath)
        configs.setGeneralConfig(config)
        return configs
    }

    fun unInit() {
        TUIKitImpl.unInit()
    }

    fun addIMEventListener(listener: IMEventListener?) {
        TUIKitImpl.addIMEventListener(listener)
    }

    fun removeIMEventListener(listener: IMEventListener?) {
        TUIKitImpl.removeIMEventListener(listener)
    }

    override fun login(ueid: String, callback: IUIKitCallBack?) {
        // The ImKitLoginCallback subclass wraps the caller's callback, which may be null.
        manager.login(ueid, object : ImKitLoginCallback(callback) {})
    }

    override fun logout(callback: IUIKitCallBack?) {
        TUIKitImpl.logout(callback)
    }

    override fun getLoginStatus(): Int {
        return TUIKitImpl.getLoginStatus()
    }


    /**
     * Only sourceUrl, identity, extraData and isLogin go to the request. userAvatarUrl, chatLayout
     * and consumer are handed to ImKitStartConversationCallback, which receives the result.
     */
    override fun startConversation(
        chatLayout: ChatLayout,
        userAvatarUrl: String,
        sourceUrl: String,
        identity: String,
        extraData: String,
        isLogin: Boolean,
        consumer: Consumer<ServiceModel>
    ) {
        manager.startConversation(sourceUrl, identity, extraData, isLogin,
            object : ImKitStartConversationCallback(userAvatarUrl, chatLayout, consumer) {})
    }


    /**
     * Restores the paging state to first-page values and leaves conversationId, optionHead and
     * serviceModel as they are.
     */
    internal fun resetField() {
        hasMore = true
        isLoad = false
        frontId = ""
        firstPage = true
    }

    override fun closeConversation(callback: IUIKitCallBack?) {
        // Sends the current conversationId, which is still "0" if no layout has been initialised.
        manager.closeConversation(conversationId, object : ImKitCloseConversationCallback(callback) {})
    }

    /**
     * unregisterReceiver throws when the receiver is not registered; the catch only logs, so a
     * repeated call just writes a log line.
     */
    fun closeBroadCast(context: Context) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Log.i("closeConversation", e.toString())
        }

    }

    /**
     * Must run before sending, paging or caching options, because it sets serviceModel,
     * conversationId and optionHead, which sendMsg, setMsgRead and the option cache read.
     */
    internal fun initChatLayout(layout: ChatLayout, serviceModel: ServiceModel) {
        layout.initDefault()
        this@ImKit.serviceModel = serviceModel
        val chatInfo = ChatInfo()
        chatInfo.type = TIMConversationType.C2C
        chatInfo.id = serviceModel.conversationId
        conversationId = chatInfo.id
        optionHead = "qwk_${conversationId}_"
        // The title is posted to the main dispatcher, so it is applied after this method returns,
        // even when called on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            serviceModel.let {
                layout.setTitle(it.kfName)
            }
        }
        layout.chatInfo = chatInfo

        layout.chatManager.setHandlerMsgListener(object : IHandlerMsgListener {
            override fun handlerMsg(messageInfo: MessageInfo?) {
                handlerListener?.handlerMsg(messageInfo, appContext)
            }

            override fun handlerError(errorCode: Int) {
                handlerListener?.handlerError(errorCode)
            }
        })
        layout.loadChatMessages(null)

        // Zero durations, and no change animations on a SimpleItemAnimator, make list updates
        // apply without animation.
        layout.messageLayout.itemAnimator?.let {
            it.addDuration = 0
            it.removeDuration = 0
            it.moveDuration = 0
            it.changeDuration = 0
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }
        layout.messageLayout.apply {
            setAvatarRadius(50)
            // ARGB values: opaque white for right-side text and opaque 0x333333 grey for left-side
            // text.
            rightChatContentFontColor = 0xffffffff.toInt()
            leftChatContentFontColor = 0xff333333.toInt()
            setAvatarSize(intArrayOf(40, 40))
        }
    }

    override fun sendGreeting(chatLayout: ChatLayout, greeting: String) {
        val message = MessageInfoUtil.buildCustomMessage(greeting)
        chatLayout.sendMessage(message, false)
    }


    override fun registerHandler(handlerListener: IHandlerFunction) {
        this@ImKit.handlerListener = handlerListener
    }

    /**
     * The message goes to the layout first. Glide then loads the uri as a Bitmap off the calling
     * thread, and ImKitSendPictureListener receives the outcome along with the same MessageInfo.
     */
    override fun sendPicture(chatLayout: ChatLayout, uri: Uri) {
        val info = MessageInfoUtil.buildImageMessage(uri, true)
        chatLayout.sendMessage(info, false)
        Glide.with(chatLayout.context)
            .asBitmap().load(uri).listener(object : ImKitSendPictureListener(info, chatLayout) {}).submit()
    }

    /**
     * A resource id of 0 leaves that part unchanged; a null messageLayout ends the method early.
     */
    override fun setChatBg(lResId: Int, rResId: Int, bgResId: Int, chatLayout: ChatLayout) {
        val messageLayout = chatLayout.messageLayout ?: return
        val context = chatLayout.context
        if (lResId != 0) {
            messageLayout.setLeftBubble(
                ResourcesCompat.getDrawable(
                    context.resources, lResId,
                    null
                )
            )
        }
        if (rResId != 0) {
            messageLayout.setRightBubble(
                ResourcesCompat.getDrawable(
                    context.resources, rResId,
                    null
                )
            )
        }
        if (bgResId != 0) {
            messageLayout.setBackgroundResource(bgResId)
        }
    }

    override fun setMsgRead() {
        manager.setMsgRead(conversationId)
    }

    override fun getWindowContent(listener: IBaseResponseListener<List<ListAllModel>>) {
        manager.getWindowContent(listener)
    }


    /**
     * The conversationId parameter shadows the ImKit field, so the caller's id is sent, not the
     * current one.
     */
    override fun createContact(listener: IBaseResponseListener<Boolean>, conversationId: String, mobileNo: String, qq: String, wechat: String) {


        manager.createContact(listener, conversationId, mobileNo, qq, wechat)
    }


    fun setUserAvatar(url: String){
        // A static on ChatLayout, so the avatar applies to every layout, not just one.
        com.tencent.qcloud.modules.chat.ChatLayout.USER_FACE_URL=url
    }


    internal fun uploadToQn(
        layout: ChatLayout,
        messageInfo: MessageInfo,
        resource: Bitmap
    ) {
        // Runs ImKitUploadToQnBlock with the bitmap, message and layout on the main dispatcher;
        // this method returns at once.
        GlobalScope.launch(Dispatchers.Main, block = object : ImKitUploadToQnBlock(resource, messageInfo, layout) {})
    }

    /**
     * Sends only when info is non-null, its extra text is non-empty and serviceModel is set;
     * otherwise it returns without calling the listener. For msgType 32 the element is read as a
     * TIMImageElem, and a path a.png is sent as {"imgUrl":"a.png"} with type 4. Any other message
     * sends its extra text as type 1.
     */
    fun sendMsg(info: MessageInfo?, listener: IBaseResponseListener<String>?) {
        val content: String
        if (info != null && info.extra.toString().isNotEmpty() && serviceModel != null) {
            val type: Int
            if (info.msgType == 32) {
                val imgData = info.element as TIMImageElem
                // If building the JSON throws, the raw path is sent instead.
                content = try {
                    JSONObject().apply {
                        put("imgUrl", imgData.path)
                    }.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    imgData.path
                }
                type = 4
            } else {
                content = info.extra.toString()
                type = 1
            }
            manager.sendMsg(
                serviceModel!!.conversationId,
                content,
                type,
                info.isRecordMsg,
                object : ImKitSendMsgListener(info, listener) {},
            )
        }
    }

    /**
     * Returns without any callback while hasMore is false or a load is pending. isLoad is set
     * before the request starts, so a second call in between is dropped.
     */
    fun loadHistoryMsg(listener: IBaseResponseListener<ArrayList<MessageInfo>>?) {
        if (!hasMore) return
        if (isLoad) return
        isLoad = true
        manager
            .getMsgHistory(firstPage, conversationId, frontId, object : ImKitLoadHistoryListener(listener) {})
    }


    /**
     * Builds a MessageInfo with status fixed at 2. msgTime is sendAt parsed to milliseconds and
     * divided by 1000, giving seconds. isSelf holds when fromType is 2.
     */
    internal fun produceImageMsg(mode: ChatModel): MessageInfo {
        val info = MessageInfo()
        info.id = mode.id

        info.status = 2
        val imgMsg = TIMMessage()
        val imgElem = TIMImageElem().apply {
            path = mode.content
        }
        imgMsg.addElement(imgElem)
        info.element = imgElem
        info.extra = "[图片]"
        try {
            val date = sdf.parse(mode.sendAt)
            if (date != null) {
                info.msgTime = date.time / 1000
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        info.isSelf = mode.fromType == 2
        mode.fromUser?.let {
            info.faceUrl = it.faceUrl
        }
        info.timMessage = imgMsg
        // Every built message records the logged-in user here, whichever side sent it.
        info.fromUser = TIMManager.getInstance().loginUser
        val type =
            (if (mode.fromType == 1) 256 else 32)
        // type 3 gives msgType 3; otherwise fromType 1 gives 256 and any other fromType gives 32.
        // For example, fromType 1 with type 2 yields 256.
        info.msgType = if (mode.type == 3) 3 else type
        info.dataPath = mode.content
        info.type = mode.type
        // Runs last because it reads dataPath, set just above.
        dealImg(info)
        return info
    }

    /**
     * Only content starting with "{" is parsed, filling AppImage from coverImgUrl and imgUrl,
     * where optString gives "" for a missing key. This reads the same {"imgUrl":...} shape that
     * sendMsg produces. Malformed JSON is logged and appImage stays unset, and plain paths skip
     * parsing.
     */
    private fun dealImg(info: MessageInfo) {
        val content = info.dataPath
        var isJson = !content.isNullOrEmpty() && content.startsWith("{")
        if (isJson) {
            try {
                val jsonObject = JSONObject(content)
                val appImage = MessageInfo.AppImage()
                appImage.coverImgUrl = jsonObject.optString("coverImgUrl")
                appImage.imgUrl = jsonObject.optString("imgUrl")
                info.appImage = appImage
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same steps as produceImageMsg, except the content becomes a TIMTextElem and the extra text,
     * and msgType falls back to 0 instead of 32.
     */
    internal fun produceTxtMsg(mode: ChatModel): MessageInfo {
        val info = MessageInfo()
        info.id = mode.id

        info.status = 2
        val txtMsg = TIMMessage()
        val textElem = TIMTextElem().apply {
            text = mode.content
        }
        txtMsg.addElement(textElem)
        info.element = textElem
        info.extra = mode.content
        try {
            val date = sdf.parse(mode.sendAt)
            if (date != null) {
                info.msgTime = date.time / 1000
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        info.isSelf = mode.fromType == 2
        mode.fromUser?.let {
            info.faceUrl = it.faceUrl
        }
        info.timMessage = txtMsg
        info.fromUser = TIMManager.getInstance().loginUser
        val type = (if (mode.fromType == 1) 256 else 0)
        info.msgType = if (mode.type == 3) 3 else type
        info.type = mode.type
        return info
    }

    suspend fun loadOptionCache(context: Context) {
        // Takes only the first value of the data flow, so it suspends until the store emits once.
        val cache = ImKitLoadOptionMap(context.dataStore.data).first()
        // A null or empty cache leaves optionMap alone; otherwise stored entries overwrite the
        // same keys.
        if (!cache.isNullOrEmpty()) {
            optionMap.putAll(cache)
        }
    }

    suspend fun addOptionCache(context: Context, content: String, question: String) {
        // For conversationId 12 and question q1, the key is qwk_12_q1. The map is updated before
        // the DataStore edit runs ImKitAddOptionCache.
        optionMap[optionHead + question] = content
        context.dataStore.edit(ImKitAddOptionCache())
    }
}
