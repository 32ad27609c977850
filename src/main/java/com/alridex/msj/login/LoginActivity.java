/*
 * Phone-verification screen that serves two flows: login by SMS code, and password reset when the
 * "findPage" extra is true (tracked in viewModel.passwordMode). The login command first requires
 * the agreement checkbox and a valid phone in etPassword. On the first press it reveals the code
 * field and requests a code through checkPhone; on a later press it validates the code in etPhone
 * and calls either verifyMobile or startReset. Once viewModel.codeVerified turns true the title
 * changes, and toPwdLogin checks the two new passwords in etCode and etInvite before calling
 * resetPassword. Agreement consent is stored under the "ever_agreement" preference key and
 * restored the next time the screen opens.
 */
package com.alridex.msj.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.alridex.baselib.config.AppBuildConfig;
import com.alridex.baselib.config.AppUrls;
import com.alridex.baselib.util.ActivityJumpUtils;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.widget.MessageDialog;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.BR;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ActivityLoginBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.login.viewmodel.LoginViewModel;

import java.util.Objects;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

  /**
   * Read once when the activity is created; if true, initView pre-checks the agreement box.
   */
  boolean everAgreement = SPUtils.getInstance().getBoolean("ever_agreement", false);
  private MessageDialog reDialog;

  @Override
  public LoginViewModel initViewModel() {
    return new ViewModelProvider(this).get(LoginViewModel.class);
  }

  @Override
  public void initView() {
    //是否是忘记密码
    viewModel.passwordMode.set(getIntent().getBooleanExtra("findPage", false));
    // In reset mode the title is switched to the password-retrieval text.
    if (viewModel.passwordMode.get())
      binding.tvTitle.setText("找回密码");
    viewModel.onContextReady(this);
    binding.setActivity(this);
    WalleChannelReader.getChannel(this);
    if (AppBuildConfig.buildType == 2 && !viewModel.passwordMode.get()) {
    }
    initSpan();
    // Restoring the checkbox here means a user who agreed before does not have to tick it again.
    if (everAgreement) binding.checkBox.setChecked(true);
  }

  //初始化文字span
  private void initSpan() {
    // 创建一个 SpannableString对象
    SpannableString sp = new SpannableString("登录即表明同意用户协议、隐私协议、儿童隐私保护声明");
    // 设置文本的范围
    sp.setSpan(clickAgreement("用户协议", com.alridex.baselib.api.AppUrls.eula), 7, 11,
               Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    sp.setSpan(clickAgreement("隐私协议", com.alridex.baselib.api.AppUrls.privacyLicense), 12, 16,
               Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    sp.setSpan(clickAgreement("儿童隐私保护声明", AppUrls.CHILD_PRIVACY_URL), 17, 25,
               Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    binding.tvAgreement.setText(sp);
    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
    binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    // In this 13-character text, range 6..13 covers the seven characters of the voice-code prompt.
    // Clicking it runs checkPhone(true), so the code is requested by voice instead of SMS.
    SpannableString sp2 = new SpannableString("没收到短信？获取语音验证码");
    sp2.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        checkPhone(true);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#ff3a3a"));
        ds.setUnderlineText(true);
        // Clearing the color filter keeps the red link color from being tinted by any filter on
        // the paint.
        ds.setColorFilter(null);
      }
    }, 6, 13,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    binding.tvSend.setText(sp2);
    binding.tvSend.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Builds a span that opens CommonWebActivity with the given url and title, passed through the
   * two CommonWebActivity_ bundle keys. It is drawn blue and without an underline.
   */
  private ClickableSpan clickAgreement(String title, String url) {
    return new ClickableSpan() {
      @Override
      public void onClick(View view) {
        Bundle b = new Bundle();
        b.putString("CommonWebActivity_weburl", url);
        b.putString("CommonWebActivity_title", title);
        ActivityJumpUtils.startActivityWithBundle(LoginActivity.this, CommonWebActivity.class, false, b);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#2D87E2"));
        ds.setUnderlineText(false);    //去掉下划线
      }
    };
  }

  //绑定事件
  @Override
  public void initEvent() {
    // A true value switches the title to the new-password text. A false value restores the
    // retrieval title only in reset mode, so in login mode the title stays as it is.
    viewModel.codeVerified.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        if (((ObservableBoolean) sender).get()) {
          binding.tvTitle.setText("设置新密码");
        } else if (viewModel.passwordMode.get()) {
          binding.tvTitle.setText("找回密码");
        }
      }
    });
    // Each finishEvent rebuilds both spanned texts from scratch.
    viewModel.finishEvent.observe(this, o -> initSpan());
    binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // Only a check is saved; unchecking never clears the stored flag, so consent stays
      // remembered.
      if (isChecked) {
        SPUtils.getInstance().put("ever_agreement", true);
      }
    });
  }

  //一键登录
  private void quicklyLogin() {
  }

  //客服
  public BindingCommand<Object> consult = new BindingCommand<>(this::showConsult);

  public BindingCommand<Object> showOneEye = new BindingCommand<>(() -> viewModel.newPasswordEyeVisible.set(binding.etCode.length() > 0));

  public BindingCommand<Object> showTwoEye = new BindingCommand<>(() -> viewModel.confirmPasswordEyeVisible.set(binding.etInvite.length() > 0));

  /**
   * Toggles the first new-password field (etCode) and its ivClear icon in the same way
   * showTwoPassword handles etInvite and ivEye. Each flag flips after its field is updated.
   */
  public BindingCommand<Object> showOnePassword = new BindingCommand<>(() -> {
    if (viewModel.newPasswordVisible) {
      binding.ivClear.setImageResource(R.mipmap.icon_login_see);
      binding.etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      binding.ivClear.setImageResource(R.mipmap.eye_close);
      binding.etCode.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    binding.etCode.setSelection(binding.etCode.length());
    viewModel.newPasswordVisible = !viewModel.newPasswordVisible;
  });

  public BindingCommand<Object> showTwoPassword = new BindingCommand<>(() -> {
    if (viewModel.confirmPasswordVisible) {
      binding.ivEye.setImageResource(R.mipmap.icon_login_see);
      binding.etInvite.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      binding.ivEye.setImageResource(R.mipmap.eye_close);
      binding.etInvite.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    binding.etInvite.setSelection(binding.etInvite.length());
    viewModel.confirmPasswordVisible = !viewModel.confirmPasswordVisible;
  });

  /**
   * The clear button depends on etPassword, which holds the phone number in this layout.
   */
  public BindingCommand<Object> showClear = new BindingCommand<>(() -> viewModel.clearVisible.set(binding.etPassword.length() > 0));
  //验证码登录
  public BindingCommand<Object> getCode = new BindingCommand<>(() -> checkPhone(false));
  //清除输入框
  public BindingCommand<Object> clear = new BindingCommand<>(() -> {
    binding.etPhone.setText("");
    binding.etPassword.setText("");
  });
  //登录按钮
  public BindingCommand<Object> login = new BindingCommand<>(() -> {
    // The agreement check comes first, so nothing is sent until the box is ticked.
    if (!binding.checkBox.isChecked()) {
      ToastUtils.showShort("请先勾选同意用户及隐私协议");
      return;
    }
    String phone = binding.etPassword.getText().toString();
    if (!viewModel.isValidPhone(phone)) {
      ToastUtils.showShort("请输入正确的手机号码");
      return;
    }
    // This is a two-step press. When the code field is still hidden, the press only reveals it and
    // requests a code, then returns; the next press goes on to verification.
    if (!viewModel.inviteVisible.get()) {
      viewModel.inviteVisible.set(true);
      checkPhone(false);
      return;
    }
    boolean isPwdModel = viewModel.passwordMode.get();
    // Resetting to false first lets a later successful verification fire the change callback
    // again, because an ObservableBoolean only notifies when its value changes. In reset mode it
    // also restores the retrieval title.
    viewModel.codeVerified.set(false);
    String verifyCode = binding.etPhone.getText().toString();
    if (!viewModel.isValidCode(verifyCode)) {
      ToastUtils.showShort("验证码为空或者格式错误");
      return;
    }
    if (!isPwdModel) viewModel.verifyMobile(phone, verifyCode);
    else viewModel.startReset(phone, verifyCode);
  });
  //编辑密码
  public BindingCommand<Object> toPwdLogin = new BindingCommand<>(() -> {
    String password = binding.etCode.getText().toString().trim();
    String secondPwd = binding.etInvite.getText().toString().trim();
    // An empty first password fails here too, with the mismatch message.
    if (StringUtils.isEmpty(password) || !Objects.equals(password, secondPwd)) {
      ToastUtils.showShort("密码不一致");
      return;
    }
    if (!CommonUtils.isValidPassword(password)) {
      ToastUtils.showShort("密码必须由6~20位数字+字母混合组成!");
      return;
    }
    // The phone is checked again because the field can be edited after the code was verified.
    String phone = binding.etPassword.getText().toString();
    if (!viewModel.isValidPhone(phone)) {
      ToastUtils.showShort("请输入正确的手机号码");
      return;
    }
    viewModel.resetPassword(phone, password);
  });

  /**
   * The listener passed with the dialog opens a chat through CommonUtils.openQqChatWithConfig.
   */
  private void showConsult() {
    showNormalDialog(new MessageDialog.Builder(this)
                         .setMessage("如果你不在中国大陆，可以联系客服帮你完成注册哦！")
                         .setRightColor(R.color.color_2EB8D0)
                         .setLeftText("我知道了")
                         .setRightText("联系客服")
                         .useWarmLayout(), view -> CommonUtils.openQqChatWithConfig(view.getContext()));
  }

  //验证手机号
  private void checkPhone(boolean isVoice) {
    String phone = binding.etPassword.getText().toString();
    if (StringUtils.isEmpty(phone)) {
      ToastUtils.showShort("请输入手机号码!");
      return;
    }
    if (!CommonUtils.isPhoneNumber(phone)) {
      ToastUtils.showShort("手机号码格式错误!");
      return;
    }
    // The phone is stored on the view model before showCaptcha, which receives only the activity
    // and the voice flag.
    viewModel.phone = phone;
    viewModel.showCaptcha(this, isVoice);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A dialog that is still showing is dismissed before the reference is dropped, so it does not
    // outlive the activity's window.
    if (reDialog != null) {
      if (reDialog.isShowing()) {
        reDialog.dismiss();
      }
      reDialog = null;
    }
  }

  @Override
  public int initVariableId() {
    return BR.viewModel;
  }

  @Override
  protected int loadViewLayout(Bundle bundle) {
    return R.layout.activity_login;
  }
}
