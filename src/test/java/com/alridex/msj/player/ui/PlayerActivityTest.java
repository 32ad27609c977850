package com.alridex.msj.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.CallbackRegistry;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.baselib.util.JsonUtils;
import com.alridex.msj.R;
import com.alridex.msj.databinding.PlayerActivityBinding;
import com.alridex.msj.framework.request.ApiRequest;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.User;
import com.alridex.msj.login.api.UserApi;
import com.alridex.msj.module.mine.data.MineApi;
import com.alridex.msj.player.cache.DownloadTestSupport;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.viewmodel.PlayerViewModel;
import com.alridex.msj.player.widget.PlayerFunctionView;
import com.alridex.server.StandInServer;
import com.blankj.utilcode.util.SPUtils;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.PolyvVideoView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player screen as the history list and the download screens open it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private Application app;
    private long courseId;
    /**
     * Kept so a test can recreate the activity.
     */
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;
    /**
     * Fetched with ViewModelProvider on the activity, so it is the same instance the activity's
     * screen uses.
     */
    private PlayerViewModel viewModel;
    /**
     * Looked up once in start(). After a recreate it still points at the old screen's view, which
     * is why the recreate test looks the view up again.
     */
    private PolyvVideoView videoView;

    /** up before the first test's application asks for the user (a refused request would toast over the test's own) */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the player's storage check passes; the storage test denies them
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Wi-Fi keeps auto-play from stopping at the mobile-data warning that
        // playsOnlyAfterTheNetworkAndPermissionChecks expects.
        network(ConnectivityManager.TYPE_WIFI);
        UserSession.currentUser = null;
        // The tests find this course split into two chapters of two periods each, with the price
        // and teacher that the detail tab shows.
        courseId = StandInServer.addCourse("播放课程", 2, 2, 199.0, "李老师");
        // Tests that expect playback right after start() depend on this preference.
        SPUtils.getInstance().put("COURSE_AUTO_PLAY", true);
    }

    private void network(int type) {
        // Replaces the active network with a connected one of the given type; TYPE_MOBILE brings
        // up the data-charge warning.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void login(boolean bought) {
        // The course id is zero-padded to eight digits, so course 42 gives 13900000042. Each
        // test's course thus gets its own number, distinct from the 138-prefixed buyer in
        // opensTheCourseIntoTheDetailTab.
        String phone = "139" + String.format("%08d", courseId);
        long userId = StandInServer.addUser(phone, "secret1", "学员");
        if (bought) {
            StandInServer.grantCourse(phone, courseId);
        }
        UserApi.getInstance().login("ticket", "rand", phone, "secret1", data -> { });
        idle();
        // The local user must carry the same id as the server session, since CourseValidatorTest
        // shows a mismatch being refused.
        UserSession.currentUser = JsonUtils.fromJson("{\"id\":\"" + userId + "\"}", User.class);
    }

    private void start(long id) {
        // The course id travels in the "id" extra; courseIdZeroToastsAndCloses passes 0 to hit the
        // error path.
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("id", id);
        // setup() takes the activity through create, start, resume and becoming visible.
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        activity = controller.get();
        // Lets the course load, validation and auto-play posted during setup finish before the
        // test reads anything.
        idle();
        viewModel = new ViewModelProvider(activity).get(PlayerViewModel.class);
        videoView = activity.findViewById(R.id.video_view);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PeriodsVo period(int chapter, int index) {
        // Works only after the course has loaded, because courseDetail is null until then (see the
        // storage test).
        return viewModel.courseDetail.getChapters().get(chapter).getPeriods().get(index);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheCourseIntoTheDetailTab() {
        String buyer = "138" + String.format("%08d", courseId);
        StandInServer.addUser(buyer, "secret1", "学员");
        // Someone other than the session buys the course, so the screen, shown to a guest, reports
        // one learner.
        StandInServer.grantCourse(buyer, courseId);
        start(courseId);

        assertEquals("播放课程", viewModel.courseDetail.getName());
        assertEquals("2-1 第2章 第1节", period(1, 0).getName());
        assertEquals("播放课程", text(activity.getWindow().getDecorView(), R.id.tv_course_name));
        assertEquals("1人在学", text(activity.getWindow().getDecorView(), R.id.tv_learn_count));
        assertEquals("¥ 199.0", text(activity.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("李老师", text(activity.getWindow().getDecorView(), R.id.tv_teacher_name));
        // Two chapters times two periods gives four rows.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());

        // 课程重新加载后课时不重复
        viewModel.loadCourse();
        idle();
        // Still four rows; eight would mean the reload appended the periods a second time.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedPlayerLeavesTheOldScreenAlone() {
        start(courseId);
        TextView oldName = activity.findViewById(R.id.tv_course_name);
        // Blanking the old screen's name makes any later update that reached the old view visible
        // at the last assertion.
        oldName.setText("");

        // 重建后视图模型保留，重新加载课程并自动播放
        controller.recreate();
        idle();
        assertTrue(((PolyvVideoView) controller.get().findViewById(R.id.video_view)).isPlaying());
        assertEquals("播放课程", text(controller.get().getWindow().getDecorView(), R.id.tv_course_name));
        // The reload after recreation only binds the new screen, so the old view stays blank.
        assertEquals("", oldName.getText().toString());
    }

    @Test
    public void courseIdZeroToastsAndCloses() {
        start(0);

        // ShadowToast keeps the last toast, and its text sits in the android.R.id.message view of
        // that toast.
        assertEquals("参数错误请重试", text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageRefusedInTheSystemDialogClosesThePlayer() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        start(courseId);
        // Answers the player's permission request with PERMISSION_DENIED.
        DownloadTestSupport.answerPermissions(activity, PackageManager.PERMISSION_DENIED);

        assertTrue(activity.isFinishing());
        // The course is never loaded when storage is refused.
        assertNull(viewModel.courseDetail);
    }

    @Test
    public void playsOnlyAfterTheNetworkAndPermissionChecks() {
        network(ConnectivityManager.TYPE_MOBILE);
        start(courseId);
        assertFalse(videoView.isPlaying());
        assertEquals("当前非Wi-Fi环境，继续播放将会被运营商收取流量费用", text(activity.getWindow().getDecorView(), R.id.tv_error));

        // 流量播放：用户同意后免费课时通过校验开始播放
        activity.replay.execute();
        idle();
        assertTrue(videoView.isPlaying());

        // 游客看收费课时：拒绝理由要求登录，打开登录页
        viewModel.currentPeriod.set(period(0, 1));
        idle();
        assertEquals("无权限播放:请登录后观看", text(activity.getWindow().getDecorView(), R.id.tv_error));
        // getNextStartedActivity also consumes the intent it returns.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidPeriodShowsTheBuyButtonToAUserWithoutTheCourse() {
        login(false);
        start(courseId);

        viewModel.currentPeriod.set(period(0, 1));
        idle();
        // findBinding walks up from the video view to the layout's binding, giving access to
        // tvBuy.
        PlayerActivityBinding binding = DataBindingUtil.findBinding(videoView);
        assertEquals("请购买课程后观看", text(activity.getWindow().getDecorView(), R.id.tv_error));
        assertEquals(View.VISIBLE, binding.tvBuy.getVisibility());
    }

    @Test
    public void reportsProgressEveryTwoSecondsAndPlaysTheNextPeriodOnCompletion() throws Exception {
        login(true);
        SPUtils.getInstance().put("COURSE_AUTO_PLAY_NEXT_PERIOD", true);
        start(courseId);
        assertTrue(videoView.isPlaying());

        // Two seconds of looper time lets the periodic progress report run at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        List<JSONObject> history = new ArrayList<>();
        // Reads the first page of learning history straight from the server to see what the player
        // reported.
        ApiRequest.<JSONObject>builder(MineApi.getInstance().learnHistoryUrl).addParam("index", 1)
                .setSuccessCallback(history::add).executeAs(JSONObject.class);
        idle();
        JSONObject record = history.get(0).getJSONArray("datas").getJSONObject(0);
        assertEquals((long) period(0, 0).getId(), record.getLong("lastLearnPeriodId"));
        // After two seconds of playback the reported position is past zero.
        assertTrue(record.getInt("lastPeriodWatchTo") > 0);

        // 已下载的第二课时播放 5 秒后结束，接着播放下一课时
        PeriodsVo second = period(0, 1);
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        dir.mkdirs();
        // The name follows the <vid>_<bitrate>.mp4 pattern in the PolyvDownloader stub, with
        // bitrate 3. The assertion below shows this 5000-byte file played with a 5000 ms duration.
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, second.getVid() + "_3.mp4"), "rw")) {
            file.setLength(5000);
        }
        viewModel.currentPeriod.set(second);
        idle();
        assertEquals(5000, videoView.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // Chapter 0 holds only two periods, so the period after (0, 1) is the first one of chapter
        // 1.
        assertEquals(period(1, 0), viewModel.currentPeriod.get());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void gesturesAndControlsDriveTheVideoView() {
        start(courseId);
        PlayerFunctionView functionView = activity.findViewById(R.id.function_view);

        float before = activity.getWindow().getAttributes().screenBrightness;
        // An upward swipe near the left edge, from y 300 to y 100, which changes the window
        // brightness.
        swipe(10, 300, 10, 100);
        assertNotEquals(before, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        functionView.getControlView().findViewById(R.id.iv_play).performClick();
        // A click on iv_play in the control view requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // In landscape, Back returns to portrait rather than closing the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        videoView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Four moves 10 ms apart, each a quarter of the way. From y 300 to 100 they land at 250,
        // 200, 150 and 100, and the up event follows at 50 ms.
        for (int step = 1; step <= 4; step++) {
            videoView.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0));
        }
        videoView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    @Test
    public void catalogPlaysAPeriodAndPicksTheDownloadBitrate() {
        start(courseId);

        activity.findViewById(R.id.course_category_more).performClick();
        idle();
        ExpandableListView chapters = activity.findViewById(R.id.expan_list);
        // With the chapters expanded, flat position 0 is chapter 0's header and positions 1 and 2
        // are its periods, so 2 picks period (0, 1).
        chapters.performItemClick(null, 2, 0);
        idle();
        assertEquals(period(0, 1), viewModel.currentPeriod.get());

        activity.findViewById(R.id.iv_close).performClick();
        activity.findViewById(R.id.iv_cache).performClick();
        idle();
        activity.findViewById(R.id.birnate).performClick();
        idle();
        // BitrateWindow 弹出后选超清
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.super_definition).performClick();
        idle();
        // 3 and "超清" match chaoQing in PolyvBitRate.
        assertEquals(3, PlayerActivity.bitrate);
        assertEquals("超清", text(activity.getWindow().getDecorView(), R.id.birnate));
    }

    @Test
    public void aClosedCatalogLeavesNoCallbackOnTheCurrentPeriod() throws Exception {
        start(courseId);
        // mCallbacks is BaseObservable's private registry of property-change listeners; the
        // current-period field inherits it.
        Field callbacks = BaseObservable.class.getDeclaredField("mCallbacks");
        callbacks.setAccessible(true);
        // copyCallbacks returns a copy, so counting it leaves the registry untouched.
        int before = ((CallbackRegistry<?, ?, ?>) callbacks.get(viewModel.currentPeriod)).copyCallbacks().size();

        activity.findViewById(R.id.course_category_more).performClick();
        idle();
        activity.findViewById(R.id.iv_close).performClick();
        // Idling a full second lets any delayed catalog teardown run before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, ((CallbackRegistry<?, ?, ?>) callbacks.get(viewModel.currentPeriod)).copyCallbacks().size());
    }
}
