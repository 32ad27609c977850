/*
 * Settings screen with a link to ModifyPwdActivity and a logout card. Confirming in the
 * MessageDialog fires a UserApi request. Its outcome does not change the result: success and error
 * both clear every stored cookie, refresh UserSession and close this screen.
 */
package com.alridex.msj.module.mine.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lzy.okgo.OkGo
import com.alridex.baselib.base.BaseViewModel
import com.alridex.baselib.listener.ConfirmListener
import com.alridex.baselib.widget.MessageDialog
import com.alridex.msj.R
import com.alridex.msj.databinding.SettingActivityBinding
import com.alridex.msj.framework.base.BaseActivity
import com.alridex.msj.framework.request.Callback
import com.alridex.msj.framework.request.UserSession
import com.alridex.msj.login.api.UserApi
import com.alridex.msj.ext.setOnSingleClickListener
import org.json.JSONObject

class SettingActivity : BaseActivity<SettingActivityBinding, BaseViewModel<*>>() {

    override fun loadViewLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_setting
    }

    override fun initEvent() {
        binding?.apply {
            root.findViewById<ImageView>(R.id.iv_back)?.setOnSingleClickListener {
                finish()
            }
            root.findViewById<TextView>(R.id.tv_title)?.text = "我的设置"
            tvModify.setOnSingleClickListener {
                startActivity(ModifyPwdActivity::class.java)
            }
            cardLogout.setOnSingleClickListener {
                val builder: MessageDialog.Builder = MessageDialog.Builder(this@SettingActivity).apply {
                    setMessage("提醒")
                    setDetail("是否退出登录")
                    useWarmLayout()
                    setLeftText("取消")
                    setRightColor(R.color.colorPrimary)
                    setRightText("确认")
                    setLeftColor(R.color.color_333333)
                    setListener(object : ConfirmListener {
                        override fun confirm(view: View?) {
                            // The reply is never read; the request only leads into the local
                            // logout steps in the callback.
                            UserApi.getInstance().fetchUserInfo(object : Callback<JSONObject> {
                                override fun onSuccess(jsonObject: JSONObject?) {
                                    //清空cookie
                                    OkGo.getInstance().cookieJar.cookieStore.removeAllCookie()
                                    UserSession.refresh()
                                    finish()
                                }

                                //请求失败也在本机退出
                                override fun onError(errMsg: String?) = onSuccess(null)
                            })
                        }
                    })
                }
                // A new dialog is built from the configured builder and shown each time the logout
                // card is tapped.
                builder.build().show()
            }
        }
    }
}
