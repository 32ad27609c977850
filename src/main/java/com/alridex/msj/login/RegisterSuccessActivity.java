/*
 * Registration step that collects a QQ number and an optional invite code, then registers the
 * user. If the verifyCode and number intent extras are both present, the request goes to
 * ApiConfig.REGISTER_URL; otherwise it uses UserApi.registerByToken with the token extra. Both
 * success paths end in registerSuccess, which logs analytics events, refreshes UserSession and
 * opens MainActivity with the returned receiveQq and an isRegister flag.
 */
package com.alridex.msj.login;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import androidx.databinding.ObservableBoolean;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.util.ActivityJumpUtils;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.MainActivity;
import com.alridex.msj.R;
import com.alridex.msj.databinding.RegisterSuccessActivityBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.framework.request.ApiRequest;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.api.UserApi;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSuccessActivity extends BaseActivity<RegisterSuccessActivityBinding, BaseViewModel> {

  private String token, verifyCode, number;
  public ObservableBoolean showInvite = new ObservableBoolean();

  @Override
  public void initView() {
    binding.setActivity(this);
    token = getIntent().getStringExtra("token");
    // The first four characters of the hint keep the default size. From index 4 to the end, the
    // hint is drawn at 12dp, since the true flag means the size is in dip.
    SpannableString spannableString = new SpannableString(getResources().getString(R.string.reg_hint_qq));
    spannableString.setSpan(new AbsoluteSizeSpan(12, true), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    binding.etQq.setHint(spannableString);
    verifyCode = getIntent().getStringExtra("verifyCode");
    number = getIntent().getStringExtra("number");
  }

  //返回键绑定
  public BindingCommand back = new BindingCommand(this::finish);

  public BindingCommand<Object> enter = new BindingCommand<>(() -> {
    String qq = binding.etQq.getText().toString();
    if (StringUtils.isEmpty(qq)) {
      ToastUtils.showShort("QQ号不能为空");
      return;
    }
    // Lengths 5 through 15 are accepted; for example, a 4-digit number is rejected.
    if (qq.length() < 5 || qq.length() > 15) {
      ToastUtils.showShort("QQ号格式错误");
      return;
    }
    String inviteCode = binding.etPhone.getText().toString();
    if (StringUtils.isEmpty(inviteCode)) inviteCode = "";
    // Both extras must be non-empty to take the mobile-and-code path; if either is null or empty,
    // the token path is used.
    if (!StringUtils.isEmpty(verifyCode) && !StringUtils.isEmpty(number)) register(inviteCode);
    else UserApi.getInstance().registerByToken(token, qq, inviteCode, WalleChannelReader.getChannel(this), response -> {
      // receiveQq is optional in the response; if it is missing or fails to parse, an empty string
      // is passed on.
      String receiveQq = "";
      if (response.has("receiveQq")) {
        try {
          receiveQq = response.getString("receiveQq");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      registerSuccess(receiveQq);
    });
  });

  private void register(String inviteCode) {
    // The button stays unclickable until the finally action re-enables it, which blocks duplicate
    // submits while the request is in flight.
    binding.tvEnter.setClickable(false);
    ApiRequest.Builder<JSONObject> builder = ApiRequest.<JSONObject>builder(ApiConfig.REGISTER_URL)
        .addParam("mobileNo", number)
        .addParam("verify", verifyCode)
        .addParam("qq", binding.etQq.getText().toString())
        .addParam("channel", WalleChannelReader.getChannel(getApplicationContext()))
        .setActivity(this, true)
        .setSuccessCallback(response -> {
          String receiveQq = "";
          if (response != null && response.has("receiveQq")) {
            receiveQq = response.getString("receiveQq");
          }
          registerSuccess(receiveQq);
        })
        .setFinallyAction(() -> binding.tvEnter.setClickable(true));

    // The invite code is sent only when it is non-empty; an empty code leaves the parameter out
    // entirely.
    if (!StringUtils.isEmpty(inviteCode)) {
      builder.addParam("inviteCode", inviteCode);
    }
    builder.executeAs(JSONObject.class);
  }

  private void registerSuccess(String receiveQq) {
    ToastUtils.showShort("注册成功！");
    MobclickAgent.onEvent(this, "register_succeed");
    StatService.onEvent(this, "register_succeed", "注册成功");
    // The session is refreshed before MainActivity starts, so it opens with the new user's data.
    UserSession.refresh();
    String inviteCode = binding.etPhone.getText().toString();
    // Without an invite code, any receiveQq from the server is dropped. For example, an empty
    // invite field with a returned receiveQq still passes an empty qqNumber.
    if (StringUtils.isEmpty(inviteCode)) receiveQq = "";
    Bundle bundle = new Bundle();
    bundle.putString("qqNumber", receiveQq);
    bundle.putBoolean("isRegister", true);
    ActivityJumpUtils.startActivityWithBundle(this, MainActivity.class, true, bundle);
  }

  @Override
  protected int loadViewLayout(Bundle bundle) {
    return R.layout.activity_register_success;
  }
}
