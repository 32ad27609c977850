/*
 * Acts as a splash screen that decides when to move on to the main screen. A countdown started in
 * loadViewLayout, plus two EventBus login events, all lead to checkLogin. Its isAction flag lets
 * only the first of them take effect. A deep link whose target parameter the router accepts opens
 * that page directly and stops the later trigger from opening anything. Until the agreeInfo
 * preference is true, the trigger shows the privacy popup instead of MainActivity.
 */
package com.alridex.msj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.util.CountDownTimer;
import com.alridex.msj.databinding.ActivityLauncherBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.model.LoginApiPair;
import com.alridex.msj.login.model.LoginStub;
import com.alridex.msj.module.PrivacyPopup;
import com.alridex.msj.util.UrlRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app启动
 */
public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, BaseViewModel> implements CountDownTimer.CountdownListener {
    private static final String TAG = LauncherActivity.class.getSimpleName();
    private PrivacyPopup infoWindow;
    private Gson gson = new Gson();
    private CountDownTimer timer = new CountDownTimer();
    /**
     * Set false once a deep link has opened its page; start then returns without opening anything.
     */
    private boolean isOpenPage = true;
    /**
     * 判断有没执行过启动MainActivity
     */
    private boolean isAction;

    @Override
    protected int loadViewLayout(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The wait is 5000 ms when no user session exists and 3000 ms when one does. Whichever
        // comes first, the timer or a login event, moves on.
        if (UserSession.currentUser == null){
            timer.start(5000L, this);
        }else {
            timer.start(3000L, this);
        }
        return R.layout.activity_launcher;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        processJump(getIntent());
    }

    private void processJump(Intent intent){
        Uri uri = intent.getData();
        if (uri == null) return;

        String targetUrl = uri.getQueryParameter("target");
        // Only targets accepted by UrlRouter are opened. If openUrl returns false, the launcher
        // carries on with the normal flow.
        if(!TextUtils.isEmpty(targetUrl) && UrlRouter.isMmsjUrl(targetUrl)){
            if(UrlRouter.openUrl(this, targetUrl)) {
                this.isOpenPage = false;
                finish();
            }
        }
    }

    @Override
    public void action(long times) {
        checkLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountFlush(LoginStub loginStub){
        checkLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountFlush(LoginApiPair pair) {
        checkLogin();
    }

    /**
     * Synchronized so that the check and the setting of isAction in start happen as one step for
     * each caller.
     */
    private synchronized void checkLogin() {
        if(this.isAction) return;

        start();
    }

    private void start() {
        // Marked before the isOpenPage check, so a launch already handled by a deep link still
        // blocks any later trigger.
        this.isAction = true;
        if(!this.isOpenPage) return;
        // The popup is shown only while the activity is still alive, because showing a popup
        // window on a finishing activity would fail.
        if (!SPUtils.getInstance().getBoolean("agreeInfo", false) && !isDestroyed() && !this.isFinishing() && AppManager.isActivityAlive(this)) {
            infoWindow = new PrivacyPopup(this);
            infoWindow.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        } else {
            startActivity(MainActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the countdown cannot call checkLogin on a destroyed activity.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
        if (infoWindow != null && infoWindow.isShowing()) {
            infoWindow.dismiss();
            infoWindow = null;
        }
    }
}
