/*
 * Drives the phone-code login, registration hand-off and password-reset screen. The phone field
 * must hold the number before showCaptcha opens a TCaptchaDialog. A passed check sends ticket and
 * randstr to sendVerifyCode or sendVoiceCode, chosen by useVoice. A sent code starts a countdown
 * whose action ticks write sendCodeText or voiceCodeText and re-enable the buttons at zero.
 * verifyMobile then either logs in or opens RegisterSuccessActivity. The reset path runs
 * startReset, keeps its token in token, and later sends it with resetPassword. onCleared cancels
 * the timer and nulls it; the send callbacks check for that null before restarting it.
 */
package com.alridex.msj.login.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.base.SingleLiveEvent;
import com.alridex.baselib.config.AppBuildConfig;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.util.CountDownTimer;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.MainActivity;
import com.alridex.msj.framework.request.Callback;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.AccountLoginActivity;
import com.alridex.msj.login.RegisterSuccessActivity;
import com.alridex.msj.login.api.UserApi;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewModel extends BaseViewModel implements CountDownTimer.CountdownListener {
    /**
     * Values sent as type with the code request: 3 when passwordMode is on, 4 otherwise.
     */
    private final int typeForReset = 3;
    private final int typeForRegister = 4;

    /**
     * retCode values from verifyMobile's reply: 6 logs in and is also the default when the key is
     * absent, 8 opens registration, and any other value, 7 included, does nothing.
     */
    private final int retCodeLoggedIn = 6;
    private final int retCodeUnused = 7;
    private final int retCodeRegister = 8;

    public SingleLiveEvent<Object> finishEvent = new SingleLiveEvent<>();
    public ObservableField<String> sendCodeText = new ObservableField<>();
    public ObservableField<String> voiceCodeText = new ObservableField<>();
    public ObservableBoolean sendCodeEnabled = new ObservableBoolean();
    public ObservableBoolean voiceEnabled = new ObservableBoolean();
    public ObservableBoolean submitEnabled = new ObservableBoolean();

    public ObservableBoolean clearVisible = new ObservableBoolean();
    public ObservableBoolean newPasswordEyeVisible =  new ObservableBoolean();
    public ObservableBoolean confirmPasswordEyeVisible = new ObservableBoolean();
    public ObservableBoolean codeVerified = new ObservableBoolean();

    private TCaptchaDialog captchaDialog;
    public String token;  // 重置密码用的 token
    public int verifyType;

    public SingleLiveEvent<Object> registerEvent = new SingleLiveEvent<>();

    public ObservableField<Boolean> phoneMode = new ObservableField<>();
    public ObservableField<Boolean> passwordMode = new ObservableField<>();
    public ObservableBoolean inviteVisible = new ObservableBoolean();
    public ObservableBoolean agreementVisible = new ObservableBoolean();

    public boolean confirmPasswordVisible;
    public boolean useVoice;
    public boolean newPasswordVisible;
    /**
     * Ticks left in the current countdown; each send sets it to 60 and action lowers it by one per
     * tick.
     */
    private int countdown;
    /**
     * Must be set before showCaptcha, because onCaptchaResult sends the code to this number.
     */
    public String phone;
    public CountDownTimer countDownTimer = new CountDownTimer();

    public BindingCommand<Object> sendCodeCommand = new BindingCommand<>(this::dismissCaptchaOrFinish);

    public BindingCommand<Object> voiceCodeCommand = new BindingCommand<>(LoginViewModel::openAccountLogin);


    public void onContextReady(Context context) {
    }

    public LoginViewModel(Application application) {
        super(application);

        sendCodeText.set("获取验证码");
        sendCodeEnabled.set(true);
        phoneMode.set(true);
        newPasswordEyeVisible.set(false);
        confirmPasswordEyeVisible.set(false);
        voiceEnabled.set(true);
        // Assigned in the constructor so the lambda can capture the Application it receives;
        // showCaptcha passes this listener to every dialog it builds.
        cancelListener = dialog -> onCaptchaCancelled(application, dialog);
    }

    private static void onCaptchaCancelled(Application application, DialogInterface di) {
        Toast.makeText(application, "已取消", Toast.LENGTH_SHORT).show();
    }

    private void dismissCaptchaOrFinish() {
        // With passwordMode on and a code already verified, this only clears codeVerified and
        // keeps the screen open; in every other case it finishes.
        if (passwordMode.get() && codeVerified.get()) {
            codeVerified.set(false);
            return;
        }
        finish();
    }

    private static void openAccountLogin() {
        ActivityUtils.startActivity(AccountLoginActivity.class);
    }

    public void finishLogin() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Unlike AccountLoginModel, this leaves any LoginActivity in place; it re-enables submit,
        // refreshes the session and finishes only itself.
        cookieManager.removeAllCookies(null);
        submitEnabled.set(true);
        UserSession.refresh();

        if (AppManager.getInstance().isActivityExist(MainActivity.class) == false) {
            ActivityUtils.startActivity(MainActivity.class);
        }
        finish();
    }

    public void loginWithCaptcha(String ticket, String randstr, String phone, String vcode) {
        // Submit stays disabled while the request runs and is turned back on by onError or by
        // finishLogin.
        submitEnabled.set(false);
        UserApi.getInstance().login(ticket, randstr, phone, vcode, new Callback() {
            @Override
            public void onSuccess(Object response) {
                onLoginResponse((JSONObject) response);
            }

            void onLoginResponse(JSONObject object) {
                finishLogin();
            }

            @Override
            public void onError(String error) {
                submitEnabled.set(true);
            }
        });
    }

    public void verifyMobile(final String mobileNo, final String vcode) {
        // Only a success handler is supplied, as a lambda; onPreCheckResponse picks the next step
        // from the reply.
        UserApi.getInstance().verifyMobile(mobileNo, vcode, (object) -> 
                onPreCheckResponse(vcode, mobileNo, object));
    }
    private void onPreCheckResponse(String vcode, String mobileNo, JSONObject object) {
        if (object == null) {
            ToastUtils.showShort("服务器错误请重试");
            return;
        }
        // Starts at the logged-in code, so a reply without retCode, or one whose retCode cannot be
        // read as an int, is treated as logged in.
        int retCode = this.retCodeLoggedIn;
        try {
            if (object.has("retCode")) {
                retCode = object.getInt("retCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (retCode == this.retCodeLoggedIn) {
            finishLogin();
        } else if (retCode == this.retCodeRegister) {
            // The typed code, the number and the reply's token go to RegisterSuccessActivity;
            // optString yields an empty string when the reply has no token.
            Bundle bundle = new Bundle();
            bundle.putString("verifyCode", vcode);
            bundle.putString("number", mobileNo);
            bundle.putString("token", object.optString("token"));
            ActivityUtils.startActivity(bundle, RegisterSuccessActivity.class);
        }
    }

    //注册登录验证码
    public void sendVerifyCode(final String mobileNo, final String ticket,final String randstr) {
        if (passwordMode.get()) {
            verifyType = typeForReset;
        } else {
            verifyType = typeForRegister;
        }
        // Stays disabled until the request fails or the countdown reaches zero.
        sendCodeEnabled.set(false);
        UserApi.getInstance().sendVerifyCode(mobileNo, ticket, randstr, verifyType, new Callback() {
            @Override
            public void onSuccess(Object response) {
                onCodeSent((String)response);
            }

            void onCodeSent(String code) {
                if (countDownTimer == null) return; // 页面已关闭
                // Setting 60 before starting makes the first action tick show 60; the timer is
                // started with this model as its listener.
                countdown = 60;
                countDownTimer.start(1000, LoginViewModel.this);
                if (AppBuildConfig.environment == 2) {
                    ToastUtils.showShort(code);
                }
            }
            @Override
            public void onError(String error) {
                sendCodeEnabled.set(true);
                // An error message containing 未注册 also fires registerEvent; any other error only
                // re-enables the button.
                if (!StringUtils.isEmpty(error) && error.contains("未注册")) {
                    registerEvent.call();
                }
            }
        });
    }
    
    private void sendVoiceCode(String number, String ticket, String randstr) {
        // Both buttons are locked during the voice request; because voiceEnabled is false, action
        // writes the countdown into voiceCodeText instead of sendCodeText.
        voiceEnabled.set(false);
        sendCodeEnabled.set(false);
        UserApi.getInstance().sendVoiceCode(number, ticket, randstr, new Callback(){
            @Override
            public void onSuccess(Object response) {
                onVoiceCodeSent((JSONObject)response);
            }
            void onVoiceCodeSent(JSONObject object) {
                if (countDownTimer == null) return; // 页面已关闭
                // An SMS countdown that is still running is cancelled before the restart, and
                // sendCodeText is reset below because that countdown no longer updates it.
                countDownTimer.cancel();
                countdown = 60;
                countDownTimer.start(1000, LoginViewModel.this);
                if (AppBuildConfig.environment == 2) {
                    ToastUtils.showShort(object.toString());
                }
                sendCodeText.set("获取验证码");
                ToastUtils.showShort("验证码已下发,请留意来电");
            }
            @Override
            public void onError(String error) {
                voiceEnabled.set(true);
                sendCodeEnabled.set(true);
            }
        });
    }

    public void startReset(final String phone, final String vcode) {
        // Only a success handler is supplied; storeToken keeps the returned token for
        // resetPassword.
        UserApi.getInstance().startReset(phone, vcode, (str)-> storeToken(str));
    }
    private void storeToken(String token) {
        // A null or empty token shows a retry toast and leaves any earlier token in place.
        if (StringUtils.isEmpty(token)) {
            ToastUtils.showShort("服务器错误请重试");
            return;
        }
        this.token = token;
        // In password mode, codeVerified turns true; the send-code command clears it again.
        if (passwordMode.get()) {
            codeVerified.set(true);
        }
    }

    public void resetPassword(final String number, String newPassword) {
        // Sends the token kept by storeToken, so a successful startReset has to come first.
        UserApi.getInstance().resetPassword(number, token, newPassword, (str)-> onPasswordChanged(str));
    }
    /**
     * The reply is ignored; any success shows a toast and closes the screen.
     */
    private void onPasswordChanged(String userInfo) {
        ToastUtils.showShort("修改成功");
        finish();
    }

    public boolean isValidPhone(String phone) {
        // Length is checked after trimming, so an 11-character number with one space at each end
        // passes; the characters are not checked to be digits.
        return !StringUtils.isEmpty(phone) && phone.trim().length() == 11;
    }

    public boolean isValidCode(String code) {
        // Needs more than four characters after trimming: a 4-character code fails, a 5-character
        // one passes.
        return !StringUtils.isEmpty(code) && code.trim().length() > 4;
    }

    /**
     * Sends every captcha result to onCaptchaResult.
     */
    private TCaptchaVerifyListener captchaListener = object -> onCaptchaResult(object);

    @Override
    public void action(long second) {
        // Trace: after a send, countdown is 60; the first tick shows 60S重新获取 and leaves 59, the
        // 60th shows 1 and leaves 0, and the 61st cancels the timer and restores both buttons and
        // both texts.
        if (countdown == 0) {
            countDownTimer.cancel();
            sendCodeText.set("获取验证码");
            sendCodeEnabled.set(true);
            voiceCodeText.set("");
            voiceEnabled.set(true);
            return;
        }
        // The voice text is used only during a voice countdown, when useVoice is set and the voice
        // button is still disabled; SMS countdowns write sendCodeText.
        if (useVoice && !voiceEnabled.get()) {
            voiceCodeText.set(countdown + "S重新获取");
        } else {
            sendCodeText.set(countdown + "S重新获取");
        }
        countdown--;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Nulling after cancel is what the send callbacks test, so a reply arriving after the
        // model is cleared does not restart the timer.
        if(countDownTimer !=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private DialogInterface.OnCancelListener cancelListener;

    public void showCaptcha(Context context, boolean voice) {
        // Stored before the dialog opens, because onCaptchaResult reads useVoice later to choose
        // between voice and SMS.
        useVoice = voice;
        try {
            // 关闭上一个尚未关闭的验证码弹窗
            if (captchaDialog != null) {
                captchaDialog.dismiss();
            }
            // 语音验证与短信验证使用不同的验证码应用 ID
            captchaDialog = new TCaptchaDialog(context,
                    true,
                    cancelListener,
                    voice ? "YOUR_CAPTCHA_APP_ID_VOICE" : "YOUR_CAPTCHA_APP_ID_SMS",
                    captchaListener,
                    null
            );

            captchaDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取验证结果
    private void onCaptchaResult(JSONObject object) {
        try {
            // ret 0 is the only success case, and only then are ticket and randstr read; a missing
            // key throws JSONException, which the catch below prints and swallows.
            int retCode = object.getInt("ret");
            String errMessage = "";
            if (retCode == 0) {
                String ticket = object.getString("ticket");
                String randstr = object.getString("randstr");
                if (useVoice) {
                    sendVoiceCode(phone, ticket, randstr);
                } else {
                    sendVerifyCode(phone, ticket, randstr);
                }
            } else {
                // -1001 gets its own message; every other non-zero value shows the generic failure
                // text.
                errMessage = retCode == -1001 ? "验证码加载错误"
                        : "验证失败";
            }
            if (retCode != 0) {
                ToastUtils.showShort(errMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
