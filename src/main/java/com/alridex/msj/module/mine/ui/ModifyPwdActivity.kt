/*
 * Lets the user change their password. Tapping the title bar's right-hand text calls modifyPwd,
 * which hides the keyboard and checks the three fields. Only when every check passes does it send
 * the old and new passwords through MineApi, and the screen closes on success.
 */
package com.alridex.msj.module.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.alridex.baselib.base.BaseViewModel
import com.alridex.msj.R
import com.alridex.msj.databinding.ModifyPwdBinding
import com.alridex.msj.framework.base.BaseActivity
import com.alridex.msj.framework.request.Callback
import com.alridex.msj.module.mine.data.MineApi
import com.alridex.msj.ext.setOnSingleClickListener
import org.json.JSONObject

class ModifyPwdActivity : BaseActivity<ModifyPwdBinding, BaseViewModel<*>>() {

    override fun loadViewLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_modify_pwd
    }

    override fun initEvent() {
        binding?.apply {
            // Each title bar lookup is null-checked, so a layout that lacks one of these ids just
            // skips that setup.
            root.findViewById<ImageView>(R.id.iv_back)?.setOnSingleClickListener {
                finish()
            }
            root.findViewById<TextView>(R.id.tv_title)?.text = "修改密码"
            root.findViewById<TextView>(R.id.tv_right)?.apply {
                text = "确定"
                setTextColor(resources.getColor(R.color.colorPrimary))
                setOnSingleClickListener {
                    modifyPwd()
                }
            }
        }
    }

    private fun modifyPwd() {
        binding?.apply {
            hideInput()
            // Values are trimmed before checking, so "  12345 " becomes "12345" and fails the
            // six-character minimum.
            val oldPwd = oldPwdEdit.text.trim().toString()
            val newPwd = newPwdEdit.text.trim().toString()
            val confirmPwd = confirmPwdEdit.text.trim().toString()
            // Checks stop at the first failure, in this order: the length of all three fields,
            // then old equal to new, then new matching confirm. For example, old "abc123" with new
            // "abc123" passes the length check and is rejected as unchanged.
            if (oldPwd.length < 6 || newPwd.length < 6 || confirmPwd.length < 6) {
                ToastUtils.showShort("密码不能小于6位")
                return@apply
            }
            if (oldPwd == newPwd) {
                ToastUtils.showShort("新旧密码不能相同")
                return@apply
            }
            if (newPwd != confirmPwd) {
                ToastUtils.showShort("请确认两次密码是否相同")
                return@apply
            }
            // Only onSuccess is overridden here, so the screen stays open unless the request
            // succeeds.
            MineApi.getInstance().changePassword(oldPwd, newPwd, object : Callback<JSONObject> {
                override fun onSuccess(jsonObject: JSONObject?) {
                    ToastUtils.showShort("修改成功")
                    finish()
                }
            })
        }
    }

    fun hideInput() {
        //隐藏键盘
        val imm =
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // peekDecorView returns null until the window's decor view exists; with no view there is
        // no token to hide from.
        val v: View? = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
