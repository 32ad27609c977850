/*
 * Checks the Mine tab and the screens it leads to, on the shared logged-out setup with users and
 * courses added to StandInServer. It covers the profile row before and after login, where each row
 * leads, logout from Settings, password changes and their validation, history entries reopening
 * the player, a failed load-more in the history list, and the About page. The tab is hosted in a
 * bare FragmentActivity by LoginSteps.mineTab, and logging in, out or in again after it is built
 * updates the same binding. The last test points the page addresses at another host and restores
 * them in a finally block.
 */
package com.alridex.msj.module.mine.ui;

import static com.alridex.msj.login.LoginSteps.binding;
import static com.alridex.msj.login.LoginSteps.idle;
import static com.alridex.msj.login.LoginSteps.loggedIn;
import static com.alridex.msj.login.LoginSteps.nextStarted;
import static com.alridex.msj.login.LoginSteps.mineTab;
import static com.alridex.msj.login.LoginSteps.open;
import static com.alridex.msj.login.LoginSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.baselib.config.AppUrls;
import com.alridex.baselib.config.SysConfig;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ActivityAboutBinding;
import com.alridex.msj.databinding.FragmentMineBinding;
import com.alridex.msj.databinding.ModifyPwdBinding;
import com.alridex.msj.databinding.MyHistoryBinding;
import com.alridex.msj.databinding.SettingActivityBinding;
import com.alridex.msj.framework.application.AppApplication;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.LoginSteps;
import com.alridex.msj.login.api.UserApi;
import com.alridex.msj.player.api.CourseApi;
import com.alridex.msj.player.old.DownLoadManagerActivity;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.server.StandInServer;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        // Every test starts logged out, with the server running and no screens open.
        LoginSteps.loggedOutApp();
    }

    /**
     * Clicks the row and returns the class name of the activity it started. nextStarted consumes
     * that intent, so successive calls each see their own screen.
     */
    private static String startedScreen(View row) {
        row.performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void profileRowShowsTheLoginPromptThenTheLoggedInUser() {
        FragmentMineBinding mine = mineTab();
        // Logged out, the nickname row shows the login prompt and leads to LoginActivity.
        assertEquals("点击登录", mine.nicknameText.getText().toString());
        assertEquals(LoginActivity.class.getName(), startedScreen(mine.nicknameText));

        StandInServer.addUser("13600000001", "abc123", "钱七");
        // Logging in after the tab exists must change its nickname text to the user's name.
        loggedIn("13600000001", "abc123");
        assertEquals("钱七", mine.nicknameText.getText().toString());
    }

    @Test
    public void rowsOpenTheirScreens() {
        StandInServer.addUser("13600000002", "abc123", "孙八");
        loggedIn("13600000002", "abc123");
        // The config is saved before the tab is built so the service row has a QQ number to open.
        // The intent's data must end with uin= and that number.
        SPUtils.getInstance().put(SysConfig.SYSCONFIG_KEY, "{\"serviceQq\":\"800012345\"}");
        FragmentMineBinding mine = mineTab();

        assertEquals(SettingActivity.class.getName(), startedScreen(mine.settingIcon));
        mine.orderLayout.performClick();
        // Web rows start CommonWebActivity with the page address in the CommonWebActivity_weburl
        // extra.
        assertEquals(AppUrls.MY_ORDER_URL, nextStarted().getStringExtra("CommonWebActivity_weburl"));
        mine.courseLayout.performClick();
        assertEquals(AppUrls.MY_COURSE_URL, nextStarted().getStringExtra("CommonWebActivity_weburl"));
        assertEquals(DownLoadManagerActivity.class.getName(), startedScreen(mine.cacheLayout));
        assertEquals(MyHistoryActivity.class.getName(), startedScreen(mine.historyLayout));
        mine.serviceLayout.performClick();
        assertTrue(nextStarted().getDataString().endsWith("uin=800012345"));
        assertEquals(AboutActivity.class.getName(), startedScreen(mine.aboutLayout));
    }

    @Test
    public void settingsLogsOutAfterTheConfirm() {
        StandInServer.addUser("13600000003", "abc123", "周九");
        loggedIn("13600000003", "abc123");
        FragmentMineBinding mine = mineTab();
        // Settings is opened while the tab is still alive, so the effect of logout on the tab can
        // be checked afterwards.
        SettingActivityBinding settings = binding(open(SettingActivity.class));

        assertEquals(ModifyPwdActivity.class.getName(), startedScreen(settings.tvModify));
        settings.cardLogout.performClick();
        // dialog_right is the confirm button of the baselib dialog. Only after it is pressed is
        // the user cleared.
        ShadowDialog.getLatestDialog().findViewById(com.alridex.baselib.R.id.dialog_right).performClick();
        idle();

        assertNull(UserSession.currentUser);
        assertEquals("点击登录", mine.nicknameText.getText().toString());
    }

    /**
     * Opens ModifyPwdActivity, fills the old, new and confirm fields, presses tv_right in the
     * title bar and idles so any request completes.
     */
    private static ModifyPwdBinding passwordsEntered(String old, String changed, String confirm) {
        ModifyPwdBinding modify = binding(open(ModifyPwdActivity.class));
        modify.oldPwdEdit.setText(old);
        modify.newPwdEdit.setText(changed);
        modify.confirmPwdEdit.setText(confirm);
        modify.getRoot().findViewById(R.id.tv_right).performClick();
        idle();
        return modify;
    }

    @Test
    public void passwordIsChangedOnTheServer() {
        StandInServer.addUser("13600000004", "abc123", "吴十");
        loggedIn("13600000004", "abc123");
        passwordsEntered("abc123", "xyz789", "xyz789");
        assertEquals("修改成功", toast());

        List<Object> answers = new ArrayList<>();
        // answers grows only on a successful login, so a size of 1 shows the server took the new
        // password.
        UserApi.getInstance().login("ticket", "randstr", "13600000004", "xyz789", answers::add);
        idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void passwordMistakesShowTheirMessageAndSendNothing() {
        StandInServer.addUser("13600000005", "abc123", "郑一");
        loggedIn("13600000005", "abc123");
        // An empty new password and a mismatched confirm each stop at their own toast.
        passwordsEntered("abc123", "", "");
        assertEquals("密码不能小于6位", toast());
        passwordsEntered("abc123", "xyz789", "xyz780");
        assertEquals("请确认两次密码是否相同", toast());

        List<Object> answers = new ArrayList<>();
        // The old password still logs in, which shows neither attempt changed it on the server.
        UserApi.getInstance().login("ticket", "randstr", "13600000005", "abc123", answers::add);
        idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void historyRowOpensThePlayerWhereTheUserLeftOff() {
        StandInServer.addUser("13600000006", "abc123", "王二");
        loggedIn("13600000006", "abc123");
        long courseId = StandInServer.addCourse("素描基础", 1, 2);
        CourseApi.getInstance().reportPlayRecord(courseId + 1, 95, false);  // its first period
        idle();
        MyHistoryBinding history = binding(open(MyHistoryActivity.class));
        RecyclerView list = history.recyclerView;
        // Measuring and laying out the list at 1000 by 2000 makes it bind its first row, so
        // getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("素描基础", ((TextView) row.findViewById(R.id.tv_history_title)).getText().toString());
        row.performClick();
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player intent carries the course id, the period id courseId + 1 and the 95 reported
        // as the position.
        assertEquals(courseId, player.getLongExtra("id", 0));
        assertEquals(courseId + 1, player.getLongExtra("periodId", 0));
        assertEquals(95, player.getIntExtra("position", 0));
    }

    @Test
    public void historyLoadMoreThatFailsAsksForTheSamePageAgain() {
        StandInServer.addUser("13600000007", "abc123", "李三");
        loggedIn("13600000007", "abc123");
        // Adds eleven courses of one period each and reports a play record for each course's
        // period at id + 1, giving eleven history entries.
        for (int i = 0; i < 11; i++) {
            CourseApi.getInstance().reportPlayRecord(StandInServer.addCourse("课程" + i, 1, 1) + 1, 1, false);
        }
        idle();
        MyHistoryBinding history = binding(open(MyHistoryActivity.class));
        // With the server stopped, the load-more fails; three seconds of looper time let it
        // finish. The finally block restarts the server.
        StandInServer.stop();
        try {
            history.refreshLayout.autoLoadMore();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        } finally {
            StandInServer.start();
        }
        // A second load-more with the server back must end with eleven items, so the failed page
        // was asked for again, not skipped.
        history.refreshLayout.autoLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(11, history.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreements() {
        ActivityAboutBinding about = binding(open(AboutActivity.class));
        // The About screen shows the version string exactly as asserted.
        assertEquals("version V1.2.6", about.versionText.getText().toString());
        Spanned links = (Spanned) about.copyrightText.getText();
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(about.copyrightText);
        assertEquals(AppUrls.USER_AGREEMENT_URL, nextStarted().getStringExtra("CommonWebActivity_weburl"));
    }

    @Test
    public void theConfigsPageAddressesAreTheOnesTheLinksOpen() {
        // The server is told to hand out page addresses under this host, and initConfig fetches
        // the config again so the links use it.
        StandInServer.pagesAt("http://pages.localhost");
        try {
            AppApplication.initConfig();
            idle();
            ActivityAboutBinding about = binding(open(AboutActivity.class));
            Spanned links = (Spanned) about.copyrightText.getText();
            links.getSpans(0, links.length(), ClickableSpan.class)[0].onClick(about.copyrightText);
            // Both the agreement link and the order row must build their address from the host the
            // config gave.
            assertEquals("http://pages.localhost/h5/agreement/user", nextStarted().getStringExtra("CommonWebActivity_weburl"));
            mineTab().orderLayout.performClick();
            assertEquals("http://pages.localhost/h5/order/list", nextStarted().getStringExtra("CommonWebActivity_weburl"));
        } finally {
            // The finally block resets the page host and fetches the config again, whether or not
            // the assertions passed.
            StandInServer.pagesAt(null);
            AppApplication.initConfig();
            idle();
        }
    }
}
