/*
 * Runs the login screens end to end on a logged-out app backed by StandInServer: code login,
 * registration of a new number, the voice code, password login, password reset and input
 * validation. The codeRequested helper covers the shared opening: tick the agreement, type the
 * phone, press login, pass the captcha, and type the code the server last issued. In this layout
 * the phone goes into etPassword and the code into etPhone, while etCode and etInvite take the new
 * password twice. Outcomes are read from the bindings, UserSession, the last toast and the last
 * started intent.
 */
package com.alridex.msj.login;

import static com.alridex.msj.login.LoginSteps.binding;
import static com.alridex.msj.login.LoginSteps.idle;
import static com.alridex.msj.login.LoginSteps.mineTab;
import static com.alridex.msj.login.LoginSteps.nextStarted;
import static com.alridex.msj.login.LoginSteps.open;
import static com.alridex.msj.login.LoginSteps.passCaptcha;
import static com.alridex.msj.login.LoginSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.alridex.msj.MainActivity;
import com.alridex.msj.databinding.AccountLoginBinding;
import com.alridex.msj.databinding.FragmentMineBinding;
import com.alridex.msj.databinding.ActivityLoginBinding;
import com.alridex.msj.databinding.RegisterSuccessActivityBinding;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.api.UserApi;
import com.alridex.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Each test begins with the server running, no current user and no open screens.
        LoginSteps.loggedOutApp();
    }

    /**
     * The findPage extra set to true opens the forgotten-password flow that
     * forgottenPasswordIsResetWithACode drives. With false, the same screen logs in or registers
     * by code.
     */
    private static Intent loginIntent(boolean findPage) {
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("findPage", findPage);
    }

    /** agreement ticked, phone entered, first press: captcha, then the code is sent and its field shown */
    private static ActivityLoginBinding codeRequested(boolean findPage, String phone) {
        // Tests read and drive the screen through its data binding rather than by looking views
        // up.
        ActivityLoginBinding login = binding(open(LoginActivity.class, loginIntent(findPage)));
        login.checkBox.setChecked(true);
        login.etPassword.setText(phone);
        login.tvLogin.performClick();
        passCaptcha();
        // Uses the last code the server issued for this phone, so the code a later press sends is
        // always the one that was sent out.
        login.etPhone.setText(StandInServer.lastCode(phone));
        return login;
    }

    @Test
    public void codeLoginOfAKnownUserOpensTheMainScreen() {
        StandInServer.addUser("13700000001", "abc123", "张三");
        // The Mine tab is built before login so the test can see it update when the login result
        // is posted.
        FragmentMineBinding mine = mineTab();
        codeRequested(false, "13700000001").tvLogin.performClick();
        idle();

        assertEquals("张三", UserSession.currentUser.getName());
        assertEquals("张三", mine.nicknameText.getText().toString());  // LoginApiPair posted
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newNumberFinishesRegistrationThenOpensTheMainScreen() {
        // For a number the server does not know, a code login starts RegisterSuccessActivity with
        // the number and a non-empty token instead of the main screen.
        codeRequested(false, "13700000005").tvLogin.performClick();
        idle();
        Intent register = nextStarted();
        assertEquals(RegisterSuccessActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13700000005", register.getStringExtra("number"));
        assertTrue(register.getStringExtra("token").length() > 0);

        // The registration screen is opened with the very intent that was started, so its extras
        // reach it. In this layout etPhone takes the invite code.
        RegisterSuccessActivityBinding finish = binding(open(RegisterSuccessActivity.class, register));
        finish.etQq.setText("123456");
        finish.etPhone.setText("INVITE1");
        finish.tvEnter.performClick();
        idle();
        assertEquals("13700000005", UserSession.currentUser.getMobileNo());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void voiceCodeIsRequestedBehindTheCaptcha() {
        ActivityLoginBinding login = binding(open(LoginActivity.class, loginIntent(false)));
        login.etPassword.setText("13700000002");
        Spanned voiceLink = (Spanned) login.tvSend.getText();
        // The voice-code link is a ClickableSpan inside tvSend's text. The first span is triggered
        // by calling its onClick with the view.
        voiceLink.getSpans(0, voiceLink.length(), ClickableSpan.class)[0].onClick(login.tvSend);
        passCaptcha();

        assertEquals("验证码已下发,请留意来电", toast());
        // The server has issued a six-character code for the number, which shows that the request
        // went out after the captcha.
        assertEquals(6, StandInServer.lastCode("13700000002").length());
        // tvAgreement is disabled while the resend countdown runs. Idling 61 seconds of looper
        // time runs the countdown past its end, leaving the view enabled and its text empty.
        assertFalse(login.tvAgreement.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(login.tvAgreement.isEnabled());
        assertEquals("", login.tvAgreement.getText().toString());
    }

    @Test
    public void passwordLoginShowsTheServersMessageThenLogsIn() {
        StandInServer.addUser("13700000003", "abc123", "李四");
        AccountLoginBinding account = binding(open(AccountLoginActivity.class));
        account.accountInput.setText("13700000003");
        account.passwordInput.setText("wrong1");
        // The first attempt uses a wrong password, so the toast shows the server's message and no
        // user is set. Each press goes through the captcha again.
        account.loginButton.performClick();
        passCaptcha();
        assertEquals("手机号或密码错误", toast());
        assertNull(UserSession.currentUser);

        account.passwordInput.setText("abc123");
        account.loginButton.performClick();
        passCaptcha();
        assertEquals("李四", UserSession.currentUser.getName());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        StandInServer.addUser("13700000004", "old123", "王五");
        ActivityLoginBinding reset = codeRequested(true, "13700000004");
        // In the find flow, pressing tvLogin with a valid code switches the title to the
        // new-password step instead of logging in.
        reset.tvLogin.performClick();
        idle();
        assertEquals("设置新密码", reset.tvTitle.getText().toString());

        reset.etCode.setText("new456");
        reset.etInvite.setText("new456");
        // tvForget submits the new password that was typed twice.
        reset.tvForget.performClick();
        idle();
        assertEquals("修改成功", toast());

        List<Object> answers = new ArrayList<>();
        // answers grows only when login succeeds, so a size of 1 shows the server now accepts the
        // new password.
        UserApi.getInstance().login("ticket", "randstr", "13700000004", "new456", answers::add);
        idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void inputMistakesShowTheScreensMessageAndSendNothing() {
        LoginActivity screen = open(LoginActivity.class, loginIntent(false));
        ActivityLoginBinding login = binding(screen);
        login.etPassword.setText("13700000007");
        // Without the agreement ticked, the press stops at a toast, before any captcha is shown.
        login.tvLogin.performClick();
        assertEquals("请先勾选同意用户及隐私协议", toast());

        login.checkBox.setChecked(true);
        login.etPassword.setText("");
        // getCode is run directly to reach the phone checks: an empty field, then a ten-digit
        // number starting with 2 that fails the format check.
        screen.getCode.execute();
        assertEquals("请输入手机号码!", toast());
        login.etPassword.setText("2370000000");
        screen.getCode.execute();
        assertEquals("手机号码格式错误!", toast());

        login.etPassword.setText("13700000007");
        // Three letters break the rule of 6 to 20 mixed digits and letters, so the reset is
        // refused before it is sent.
        login.etCode.setText("abc");
        login.etInvite.setText("abc");
        login.tvForget.performClick();
        assertEquals("密码必须由6~20位数字+字母混合组成!", toast());

        // No captcha dialog ever appeared, and the server issued no code for either number, so
        // every check stopped before the network.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(StandInServer.lastCode("13700000007"));
        assertNull(StandInServer.lastCode("2370000000"));
    }
}
