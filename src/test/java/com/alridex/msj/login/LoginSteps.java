package com.alridex.msj.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.alridex.baselib.util.AppManager;
import com.alridex.msj.databinding.FragmentMineBinding;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.api.UserApi;
import com.alridex.msj.module.mine.ui.MineFragment;
import com.alridex.server.StandInServer;


import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the login and Mine tab tests share: the stand-in server, a logged-out app, the captcha, the screens' bindings. */
public final class LoginSteps {

    private LoginSteps() {
    }

    /** the server up, requests answered through the main looper, no cookie and no current user */
    public static void loggedOutApp() {
        StandInServer.start();
        // Trampoline runs work scheduled on io on the calling thread, so requests complete within
        // the test's own idle calls.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the user and finishing every activity keeps a previous test's login and screens
        // from leaking in.
        UserSession.currentUser = null;
        AppManager.getInstance().finishAll();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static <A extends Activity> A open(Class<A> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <B extends ViewDataBinding> B binding(Activity activity) {
        // The first child of the content view is the layout root the activity bound.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** the user passes the captcha dialog that is showing */
    public static void passCaptcha() {
        // button1 is the positive button of the showing dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** the text of the last toast (utilcode's toast carries it in its own view) */
    public static String toast() {
        // Idles first so a toast posted by a callback has been shown.
        idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** the Mine tab as MainActivity hosts it */
    public static FragmentMineBinding mineTab() {
        // A bare FragmentActivity is enough as host. commitNow makes the fragment's view exist
        // before its binding is looked up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        idle();
        return DataBindingUtil.getBinding(mine.requireView());
    }

    /** the screen last started (every screen of the test records it on the test's instrumentation) */
    public static Intent nextStarted() {
        // Each call removes the intent it returns, so a second call gives the next started screen
        // or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** a known user logged in by the password request, then the session refreshed as the app does */
    public static void loggedIn(String phone, String password) {
        // The session is refreshed only from the success callback.
        UserApi.getInstance().login("ticket", "randstr", phone, password, data -> UserSession.refresh());
        idle();
    }
}
