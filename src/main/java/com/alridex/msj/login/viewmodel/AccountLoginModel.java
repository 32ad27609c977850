/*
 * Backs the password login screen. loginWithPassword sends the captcha ticket and randstr, the
 * phone and the password through UserApi.login. On success, finishLogin clears WebView cookies,
 * refreshes UserSession, makes sure MainActivity is running, closes any LoginActivity and finishes
 * this screen. loginFailed is cleared before each attempt and set true when the request fails, so
 * bound views can show the failure. Two bound commands either close the screen or open
 * LoginActivity with its find-page flag.
 */
package com.alridex.msj.login.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.webkit.CookieManager;

import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ActivityUtils;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.MainActivity;
import com.alridex.msj.framework.request.Callback;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.api.UserApi;

import org.json.JSONObject;

public class AccountLoginModel extends BaseViewModel {
    public ObservableField<Boolean> loginFailed = new ObservableField<>();
    public ObservableField<Boolean> showPassword = new ObservableField<>();
    public ObservableField<Boolean> passwordMode = new ObservableField<>();
    public BindingCommand findCommand = new BindingCommand<>(this::finish);
    public BindingCommand openFindPageCommand = new BindingCommand<>(AccountLoginModel::openFindPage);

    /**
     * Starts a new LoginActivity whose extras carry findPage set to true.
     */
    private static void openFindPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("findPage", true);
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }

    public boolean passwordVisible;

    public AccountLoginModel(Application application) {
        super(application);
        passwordMode.set(false);
    }

    public void finishLogin() {
        // Cookies are cleared before the session refresh; passing null to removeAllCookies means
        // nothing is notified when the removal completes.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        loginFailed.set(false);
        UserSession.refresh();

        // MainActivity is started only when AppManager has none, so a repeat login does not open a
        // second copy; an open LoginActivity is closed as well, before this screen finishes.
        if (AppManager.getInstance().isActivityExist(MainActivity.class) == false) {
            ActivityUtils.startActivity(MainActivity.class);
        }
        if (AppManager.getInstance().isActivityExist(LoginActivity.class) == true) {
            AppManager.getInstance().finishActivity(LoginActivity.class);
        }

        finish();
    }

    public void loginWithPassword(String ticket, String randstr, String phone, String password) {
        loginFailed.set(false);
        // The raw Callback delivers the reply as Object, cast to JSONObject; its content is
        // ignored, and any success leads to finishLogin.
        UserApi.getInstance().login(ticket, randstr, phone, password, new Callback() {
            @Override
            public void onSuccess(Object response) {
                onLoginResponse((JSONObject)response);
            }
            void onLoginResponse(JSONObject object) {
                finishLogin();
            }
            @Override
            public void onError(String error) {
                loginFailed.set(true);
            }
        });
    }

}
