/*
 * Plays course videos. It reads the course id, an optional period id and a start second from the
 * Intent into the activity-scoped PlayerViewModel, then asks it to load the course once storage
 * permission is held. Any change or re-notification of viewModel.currentPeriod calls play(), which
 * checks the network or a local download, validates the period with CourseValidator and hands its
 * vid to the video view. Errors and network gates pause playback and show a message with a button
 * bound to the replay command. A timer started with 2000 ms drives action(), which reports the
 * playing position. Login-change events re-fire currentPeriod, and onDestroy cancels the timer,
 * removes the callbacks and releases the binding and video view.
 */
package com.alridex.msj.player.ui;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alridex.baselib.api.AppUrls;
import com.alridex.baselib.constants.AppConstants;
import com.alridex.baselib.util.ActivityJumpUtils;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.util.CountDownTimer;
import com.alridex.baselib.util.permission.PermissionCallback;
import com.alridex.baselib.util.permission.PermissionManager;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.BR;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.R;
import com.alridex.msj.adapter.FragmentListAdapter;
import com.alridex.msj.databinding.PlayerActivityBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.model.LoginApiPair;
import com.alridex.msj.obox.BoxManager;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.player.api.CourseApi;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.old.download.CourseValidator;
import com.alridex.msj.player.old.entity.ChapterVo;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.old.entity.PeriodsVoEntity;
import com.alridex.msj.player.old.event.Marker;
import com.alridex.msj.player.util.PlayerErrorMessages;
import com.alridex.msj.player.util.PlayerInitializer;
import com.alridex.msj.player.viewmodel.PlayerViewModel;
import com.alridex.msj.player.widget.PolyvControlView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends BaseActivity<PlayerActivityBinding, PlayerViewModel> implements CountDownTimer.CountdownListener {

    public static int bitrate = 0;

    // 播放进度上报定时器
    private CountDownTimer recodedTimer = new CountDownTimer();

    /**
     * Set by an account-change event and consumed once by flushPlay(), which re-notifies
     * currentPeriod so the period is validated again under the new login.
     */
    boolean flushPlay;
    /**
     * Pages for viewPager; initView adds only the CourseDetailFragment.
     */
    List<Fragment> fragments = new ArrayList<>();
    private String TAG = PlayerActivity.class.getSimpleName();
    /**
     * Kept in fields so that onDestroy removes the exact instances that were registered.
     */
    private Observable.OnPropertyChangedCallback chaptersCallback;
    private Observable.OnPropertyChangedCallback periodCallback;

    // 购买课程
    public BindingCommand<Object> buy = new BindingCommand<>(() -> {
        // Needs courseDetail to be loaded; both placeholders are replaced with regex replaceAll,
        // and the command is reached from the layout through binding.setActivity(this).
        String url = AppUrls.confirmOrder.replaceAll(":id", "" + viewModel.courseDetail.getId())
                .replaceAll(":type", "" + AppConstants.OrderType.COURSE);
        Bundle bundle = new Bundle();
        bundle.putString("CommonWebActivity_weburl", url);
        bundle.putString("CommonWebActivity_title", "订单");
        ActivityJumpUtils.startActivityWithBundle(this, CommonWebActivity.class, false, bundle);
    });

    // 咨询
    public BindingCommand<Object> consult = new BindingCommand<>(() -> CommonUtils.openConsult(this));

    // 登录
    public BindingCommand<Object> login = new BindingCommand<>(() -> ActivityUtils.startActivity(LoginActivity.class));

    // 重新播放
    public BindingCommand<Object> replay = new BindingCommand<>(() -> {
        // When offline, replay only proceeds if the current period has a local download record. On
        // mobile data, pressing the button counts as consent, so mobileDataAllowed stops
        // checkNetwork from blocking. A paused video is resumed; otherwise play() runs validation
        // from the start.
        boolean connected = CommonUtils.isNetworkConnected(this);
        boolean wifi = CommonUtils.isWifiConnected(this);
        if (!connected) {
            if (!checkLocalPlay()) {
                return;
            }
        } else if (!wifi) {
            // 用户确认使用流量播放
            viewModel.mobileDataAllowed = true;
        }
        viewModel.controlsVisible.set(false);
        if (binding.videoView.isPauseState()) {
            binding.videoView.start();
            return;
        }
        play();
    });

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 设置沉浸栏
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .fullScreen(true)
                .keyboardEnable(false)
                .statusBarColor(R.color.black)
                .init();

        // Links the function view to the video view it controls.
        binding.functionView.setVideoView(binding.videoView);
        PlayerInitializer.init(this);

        // 跑马灯
        PolyvMarqueeItem marqueeItem = new PolyvMarqueeItem();
        marqueeItem.setReappearTime(120000);// 循环的间隔时间
        marqueeItem.setTextAlpha(40);// 透明度

        binding.videoView.setMarqueeView(binding.marqueeView, marqueeItem);

        fragments.add(new CourseDetailFragment());
        binding.viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));

        // Each timer tick calls action(times) on this activity, which reports the playing
        // progress.
        recodedTimer.start(2000L, this);

        // <=============================== 下拉刷新 ====================================>
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableOverScrollDrag(true);
        binding.refreshLayout.setEnableOverScrollBounce(true);
        // If no course is loaded, pull-to-refresh loads it again; otherwise it replays only when
        // an account change is pending.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            binding.refreshLayout.finishRefresh(300);
            if (viewModel.courseDetail == null) {
                viewModel.loadCourse();
            } else {
                flushPlay();
            }
        });
        // <================================ 刷新结束 ======================================>

        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // The download cache is initialised only once storage access is granted and
                    // the cache is not already ready; checkLocalPlay and CourseDetailFragment both
                    // read it.
                    if (granted && !DownloadCacheManager.instance.isReady()) {
                        DownloadCacheManager.instance.initCache(this);
                    }
                });
    }

    @Override
    public void initData() {
        // 获取课程
        long id = getIntent().getLongExtra("id", 0);
        // A missing or zero course id ends the screen before anything else is loaded.
        if (id == 0) {
            ToastUtils.showShort("参数错误请重试");
            finish();
            return;
        }

        // Auto-play preferences are read here and read again on every completion.
        viewModel.autoSelectFirst = SPUtils.getInstance().getBoolean("COURSE_AUTO_PLAY");
        viewModel.playSequentially = SPUtils.getInstance().getBoolean("COURSE_AUTO_PLAY_NEXT_PERIOD");
        // Kept as a string; play() and CourseDetailFragment treat an empty string or "0" as
        // meaning there is no course.
        viewModel.videoId = id + "";
        viewModel.periodId = getIntent().getLongExtra("periodId", 0);
        // Given in seconds and converted to milliseconds in onPlay.
        viewModel.startPosition = getIntent().getIntExtra("position", 0);

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The course is loaded only once storage permission is held, and a denial closes the
        // activity.
        if (!PermissionManager.getInstance().hasPermissions(this, perms)) {

            PermissionManager.getInstance().requestPermissions(this, perms, new PermissionCallback() {
                @Override
                public void onGranted() {
                    viewModel.loadCourse();
                }

                @Override
                public void onDenied(String message) {
                    finish();
                }
            });
        } else {
            viewModel.loadCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountChange(LoginApiPair pair) {
        flushPlay = true;
        if (AppManager.isTopActivity(this)) {
            flushPlay();
        }
    }

    /**
     * Runs at most once per pending flag; notifyChange fires the currentPeriod callbacks without
     * changing the value, so both play() and the fragment's list refresh run again.
     */
    private void flushPlay() {
        if (flushPlay) {
            flushPlay = false;
            viewModel.currentPeriod.notifyChange();
        }
    }

    @Override
    public void initEvent() {
        // Exposes the buy, consult, login and replay commands to the layout.
        binding.setActivity(this);

        // Maps the SDK error reason to text through PlayerErrorMessages, then pauses with a replay
        // button.
        binding.videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) errorReason -> {
            setPause("重新播放", PlayerErrorMessages.getErrorMessage(errorReason));
            return true;
        });

        binding.videoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // Preferences are read again here so that a change made mid-session applies to
                // this completion.
                viewModel.autoSelectFirst = SPUtils.getInstance().getBoolean("COURSE_AUTO_PLAY");
                viewModel.playSequentially = SPUtils.getInstance().getBoolean("COURSE_AUTO_PLAY_NEXT_PERIOD");

                if (binding != null) {
                    // The start button reappears so the finished period can be replayed.
                    binding.ivStart.setVisibility(View.VISIBLE);
                }
                if (viewModel.playSequentially) {
                    // Moves to the next period only when sequential play is enabled.
                    viewModel.selectNextPeriod();
                }
            }
        });

        binding.ivBack.setOnClickListener(view -> exit());

        chaptersCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shows the cover preview while no period is selected, and assumes courseDetail is
                // already set when chaptersUpdated fires.
                flushView();
            }
        };
        viewModel.chaptersUpdated.addOnPropertyChangedCallback(chaptersCallback);

        periodCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every set or re-notification of currentPeriod starts playback of that period.
                play();
            }
        };
        viewModel.currentPeriod.addOnPropertyChangedCallback(periodCallback);

        // With a current period, this restarts it from 0. Otherwise it selects the first period of
        // the first chapter, which fires periodCallback and plays it. When there are no chapters
        // or the first chapter is empty, nothing plays, although the button has already been
        // hidden.
        binding.ivStart.setOnClickListener(view -> {
            CourseDetailVo courseDetail = viewModel.courseDetail;
            if (courseDetail == null) {
                return;
            }
            binding.ivStart.setVisibility(View.GONE);
            PeriodsVo currentPeriod = viewModel.currentPeriod.get();
            if (currentPeriod != null) {
                binding.videoView.seekTo(0);
                binding.videoView.start();
            } else {
                List<ChapterVo> chapters = courseDetail.getChapters();
                if (chapters != null && chapters.size() > 0) {
                    List<PeriodsVo> periods = chapters.get(0).getPeriods();
                    if (periods != null && periods.size() > 0) {
                        PeriodsVo periodsVo = periods.get(0);
                        viewModel.currentPeriod.set(periodsVo);
                    }
                }
            }
        });

        // 指定播放位置
        PolyvControlView contrller = binding.functionView.getControlView();
        if (contrller != null) {
            contrller.setPlayPauselistener(new IPolyvOnPlayPauseListener() {
                @Override
                public void onPlay() {
                    // Converts the requested start time from seconds to milliseconds, so 90
                    // becomes seekTo(90000), and then clears it so that only the first play seeks.
                    int time = viewModel.startPosition;
                    if (time > 0) {
                        binding.videoView.seekTo(time * 1000);
                        viewModel.startPosition = 0;
                    }

                }

                @Override
                public void onCompletion() {
                }

                @Override
                public void onPause() {
                }
            });
        }
    }

    private void flushView() {
        if (viewModel.currentPeriod.get() == null) {
            binding.functionView.showPreview(viewModel.courseDetail.getCoverImageUrl());
        }
    }

    private void play() {
        PeriodsVo periodsVo = viewModel.currentPeriod.get();
        // Nothing happens without a current period or a real course id.
        if (periodsVo == null || StringUtils.isEmpty(viewModel.videoId)
                || "0".equals(viewModel.videoId)) {
            return;
        }

        binding.ivStart.setVisibility(View.GONE);
        // A false result has already paused playback and shown the network message, so validation
        // is skipped.
        if (!checkNetwork()) {
            return;
        }

        binding.functionView.hidePreview();
        binding.functionView.getControlView().setTitle(periodsVo.getName());

        // 校验课时是否可以播放
        CourseValidator.validateCourse(this, Long.parseLong(viewModel.videoId), periodsVo.getId(), result -> {
            // On success the overlays are cleared, the saved KEEP_BITRATE is read (default 0), and
            // the local-download result is passed so the video view knows whether a local copy
            // exists.
            viewModel.errorVisible.set(false);
            viewModel.controlsVisible.set(false);

            int bitrate = SPUtils.getInstance().getInt("KEEP_BITRATE", 0);
            binding.videoView.setVidWithViewerId(periodsVo
                    .getVid(), bitrate, checkLocalPlay(), "0");
        }, message -> error(message));
    }


    /**
     * Returns true when DownloadCacheManager holds a period record with the current period's id
     * under that period's course; having a record is enough.
     */
    private boolean checkLocalPlay() {
        if (viewModel != null) {
            PeriodsVo currentPeriod = viewModel.currentPeriod.get();
            if (currentPeriod == null) {
                return false;
            }
            CourseEntity courseEntity = DownloadCacheManager.instance.getCourseEntity(currentPeriod
                    .getCourseId());
            if (courseEntity != null) {
                List<PeriodEntity> periods = courseEntity.getPeriods();
                for (PeriodEntity periodEntity : periods) {
                    if (periodEntity.getPeriodId() == currentPeriod.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Empty messages are ignored. A message containing the login wording shows the error overlay
     * and opens LoginActivity. Text that starts with "{" is parsed as JSON: a non-empty "reason"
     * replaces the shown text, and code "notBuy" sets isFullscreen. For example,
     * {"code":"notBuy","reason":"X"} shows X. Text that fails to parse is shown unchanged.
     */
    private void error(String er) {
        if (StringUtils.isEmpty(er)) {
            return;
        }
        String err = er;

        if (err.contains("登录")) {
            viewModel.errorVisible.set(true);
            viewModel.controlsVisible.set(false);
            binding.tvError.setText(er);
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            viewModel.errorVisible.set(false);
            if (err.startsWith("{")) {
                JSONObject object = null;
                try {
                    object = new JSONObject(err);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    String re = object.optString("reason");
                    if (!StringUtils.isEmpty(re)) {
                        err = re;
                    }
                    String code = object.optString("code");
                    if ("notBuy".equals(code)) {
                        viewModel.isFullscreen.set(true);
                    }
                }
            }


            viewModel.controlsVisible.set(true);
            binding.tvError.setText(err);
            binding.tvReplay.setText("重新播放");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChange(Marker status) {
        // Each network-change event re-runs the same gate that play() uses.
        checkNetwork();
    }

    private boolean checkNetwork() {
        // A local download skips all network checks, and once onDestroy has cleared the binding,
        // no views are touched.
        if (checkLocalPlay()) {
            return true;
        }
        if (binding == null) {
            return true;
        }

        boolean connected = CommonUtils.isNetworkConnected(this);
        if (connected) {
            // Connected on Wi-Fi, or with mobile data allowed, a paused video resumes. On mobile
            // data without consent, playback pauses and a data-charge prompt appears. With no
            // connection, the replay prompt is shown. Both false results stop play() from
            // continuing.
            if (viewModel.mobileDataAllowed || CommonUtils.isWifiConnected(this)) {
                if (binding.videoView.isPauseState()) {
                    viewModel.controlsVisible.set(false);
                    binding.videoView.start();
                }
            } else {
                setPause("流量播放", "当前非Wi-Fi环境，继续播放将会被运营商收取流量费用");
                return false;
            }
        } else {
            setPause("重新播放", "无法连接网络,请连接网络后播放");
            return false;
        }
        return true;
    }

    private boolean checkLocal() {
        if (viewModel != null) {
            PeriodsVo currentPeriod = viewModel.currentPeriod.get();
            PeriodsVo periodsVo = BoxManager.getInstance().getPeriodsBox().query()
                    .equal(PeriodsVoEntity.id, currentPeriod.getId())
                    .build()
                    .findFirst();
            if (periodsVo != null && periodsVo.getDownloadProcess() == 100 && periodsVo.getIsDelete() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses only if playing, then shows the controls with the given button label and message; the
     * replay command decides what to do from the network state, not from the label.
     */
    private void setPause(String button, String msg) {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
        viewModel.controlsVisible.set(true);
        binding.tvReplay.setText(button);
        binding.tvError.setText(msg);
    }

    @Override
    public PlayerViewModel initViewModel() {
        // Activity scope gives CourseDetailFragment the same instance.
        return new ViewModelProvider(this).get(PlayerViewModel.class);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (binding != null) {
            ImmersionBar bar = ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .fullScreen(true)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .keyboardEnable(false)
                    .statusBarColor(R.color.black);
            // In landscape the bar stops fitting system windows and pull-to-refresh is disabled;
            // portrait turns refresh back on.
            viewModel.hasNextPeriod.set(binding.functionView.isLand());
            if (binding.functionView.isLand()) {
                bar.fitsSystemWindows(false);
                binding.refreshLayout.setEnabled(false);
            } else {
                binding.refreshLayout.setEnabled(true);
            }
            bar.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoView.onActivityResume();

        // A login change that happened while the activity was in the background replays the
        // current period here.
        flushPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.videoView.onActivityStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, and exit() decides between leaving landscape and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // In landscape the first back press returns to portrait, and only a press in portrait
        // finishes the activity.
        if (!PlayerInitializer.isPortrait(this)) {
            binding.functionView.changeToPortrait();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and nulled so action() stops being called.
        if (recodedTimer != null) {
            recodedTimer.cancel();
            recodedTimer = null;
        }
        // Removes the callbacks from the view model, which can outlive this activity.
        viewModel.chaptersUpdated.removeOnPropertyChangedCallback(chaptersCallback);
        viewModel.currentPeriod.removeOnPropertyChangedCallback(periodCallback);
        if (binding != null) {
            binding.functionView.clear();
            binding.setActivity(null);
            binding.unbind();
            binding.videoView.destroy();
            // action() and checkNetwork test for the cleared binding before touching any view.
            binding = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int loadViewLayout(Bundle bundle) {
        return R.layout.activity_player;
    }

    // 定时上报播放进度
    @Override
    public void action(long times) {
        // Skipped when offline, after the binding is released, or with no current period. The
        // position is converted from milliseconds to whole seconds by integer division, so 75500
        // becomes 75, and the completed state is sent with it.
        if (!CommonUtils.isNetworkConnected(this)) {
            return;
        }

        if (binding == null || viewModel == null) {
            return;
        }
        PeriodsVo periodsVo = viewModel.currentPeriod.get();
        if (periodsVo == null) {
            return;
        }
        int s = binding.videoView.getCurrentPosition() / 1000;

        CourseApi.getInstance().reportPlayRecord(periodsVo.getId(), s, binding.videoView.isCompletedState());
    }
}
