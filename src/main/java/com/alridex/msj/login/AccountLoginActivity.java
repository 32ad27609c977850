/*
 * Password login screen that validates the phone and password fields, then asks for a captcha
 * before handing the credentials to AccountLoginModel. Both the getCode and login commands run
 * checkPhone, which shows the captcha dialog only after every field check passes. When the captcha
 * succeeds, handleCallback reads the phone and password again and passes them, with the captcha
 * ticket and random string, to loginWithPassword. The password-visibility toggle keeps its state
 * in the view model's passwordVisible flag. The eye and clear flags are set in the view model from
 * the current input lengths.
 */
package com.alridex.msj.login;

import android.os.Bundle;
import android.text.InputType;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alridex.baselib.config.AppBuildConfig;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.BR;
import com.alridex.msj.R;
import com.alridex.msj.databinding.AccountLoginBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.login.viewmodel.AccountLoginModel;
import com.tencent.captchasdk.TCaptchaDialog;

import org.json.JSONObject;

public class AccountLoginActivity extends BaseActivity<AccountLoginBinding, AccountLoginModel> {

  private TCaptchaDialog dialog;

  @Override
  public AccountLoginModel initViewModel() {
    return new ViewModelProvider(this).get(AccountLoginModel.class);
  }

  @Override
  public void initView() {
    binding.setActivity(this);
    // When the build type is 2, the account and password inputs are filled in on start.
    if (AppBuildConfig.buildType == 2) {
      binding.accountInput.setText("13800000000");
      binding.passwordInput.setText("TEST_PASSWORD");
    }
  }

  public BindingCommand<Object> getCode = new BindingCommand<>(this::checkPhone);

  //密码可见性
  public BindingCommand<Object> showPassword = new BindingCommand<>(() -> {
    if (viewModel.passwordVisible) {
      binding.passwordToggle.setImageResource(R.mipmap.icon_login_see);
      binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      binding.passwordToggle.setImageResource(R.mipmap.eye_close);
      binding.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    // Changing the input type can move the cursor, so it is put back at the end of the current
    // text.
    binding.passwordInput.setSelection(binding.passwordInput.length());
    viewModel.passwordVisible = !viewModel.passwordVisible;
  });
  //清除
  public BindingCommand<Object> clear = new BindingCommand<>(() -> {
    binding.passwordInput.setText("");
    binding.accountInput.setText("");
  });
  //登录
  public BindingCommand<Object> login = new BindingCommand<>(this::checkPhone);

  public BindingCommand<Object> showEye = new BindingCommand<>(() -> viewModel.passwordMode.set(binding.passwordInput.length() > 0));

  /**
   * This sets the view model's showPassword flag from the account field's length, not from the
   * password field.
   */
  public BindingCommand<Object> showClear = new BindingCommand<>(() -> viewModel.showPassword.set(binding.accountInput.length() > 0));

  //验证手机号
  private void checkPhone() {
    String phone = binding.accountInput.getText().toString();
    if (StringUtils.isEmpty(phone)) {
      ToastUtils.showShort("请输入手机号码!");
      return;
    }
    if (!CommonUtils.isPhoneNumber(phone)) {
      ToastUtils.showShort("手机号码格式错误!");
      return;
    }
    if (CommonUtils.isEmpty(binding.passwordInput.getText().toString())) {
      ToastUtils.showShort("请输入密码!");
      return;
    }
    showTencentDialog();
  }

  //显示验证码弹窗
  private void showTencentDialog() {
    try {
      // Any earlier dialog is dismissed first, so repeated taps do not stack captcha dialogs.
      if (dialog != null) {
        dialog.dismiss();
      }
      dialog = new TCaptchaDialog(this, true, dialog -> ToastUtils.showShort("已取消"),
                                  "YOUR_TCAPTCHA_APP_ID",
                                  response -> handleCallback(response), null);
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //验证码回调处理
  private void handleCallback(JSONObject response) {
    try {
      // Only a ret of 0 leads to a login; any other value is ignored without feedback. A missing
      // key throws JSONException, which is caught below.
      if (response.getInt("ret") == 0) {
        String ticket = response.getString("ticket");
        String randstr = response.getString("randstr");
        // The phone and password are read from the fields at the moment the captcha completes.
        String phone = binding.accountInput.getText().toString();
        String password = binding.passwordInput.getText().toString();
        viewModel.loginWithPassword(ticket, randstr, phone, password);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int initVariableId() {
    // This binding variable id is the one through which the layout reaches the view model.
    return BR.viewModel;
  }

  @Override
  protected int loadViewLayout(Bundle bundle) {
    return R.layout.activity_account_login;
  }
}
