/*
 * Lists a course's chapters and periods in an expandable list, in either cache mode (bitrate
 * selector, free storage text and a badge counting unfinished downloads) or plain mode. The course
 * and current period come from the activity-scoped PlayerViewModel. Tapping a period sets
 * currentPeriod, and a property callback on that field expands and marks the matching chapter.
 * Counter events from BitrateWindow update the bitrate label, and Stub events mark the list for
 * refresh on resume. Download callbacks only set a flag, which the CountDownTimer callback
 * action() consumes while the fragment is resumed.
 */
package com.alridex.msj.player.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.alridex.baselib.base.BaseBindingFragment;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.util.CountDownTimer;
import com.alridex.baselib.util.DensityUtils;
import com.alridex.msj.R;
import com.alridex.msj.databinding.FragmentCourseCategoryBinding;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.download.DownloadConstants;
import com.alridex.msj.player.old.adapter.ChapterCacheAdapter;
import com.alridex.msj.player.old.event.Counter;
import com.alridex.msj.player.old.event.Stub;
import com.alridex.msj.player.old.entity.ChapterVo;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.msj.player.util.StorageUtil;
import com.alridex.msj.player.viewmodel.PlayerViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailFragment extends BaseBindingFragment<FragmentCourseCategoryBinding, BaseViewModel> implements CountDownTimer.CountdownListener {

    private boolean firstLoad = true;
    private BitrateWindow bitrateWindow;
    /**
     * Observable because the layout binds to this fragment through setPlayer. It is set from the
     * "isCache" argument in initView.
     */
    public ObservableBoolean isCache = new ObservableBoolean();
    private PlayerViewModel playerViewModel;
    private CourseDetailVo courseDetail;
    private ChapterCacheAdapter chapterAdapter;
    /**
     * Set by a Stub event and never cleared here, so once set, every later onResume redraws the
     * list.
     */
    private boolean refreshOnResume;
    private CountDownTimer countDownTimer = new CountDownTimer();
    /**
     * Written by download callbacks and consumed by action(), so any number of updates between
     * ticks cause one refresh.
     */
    private boolean needRefreshDownload = false;
    private DownloadConstants downloadListener = null;
    private Observable.OnPropertyChangedCallback periodCallback;

    /**
     * initView reads back the "isCache" entry, while the course shown is taken from
     * PlayerViewModel.
     */
    public static CourseDetailFragment newInstance(boolean isCache, CourseDetailVo courseDetailVo, String periodId) {
        Bundle args = new Bundle();

        args.putBoolean("isCache", isCache);
        args.putString("periodId", periodId);
        args.putSerializable("courseDetail", courseDetailVo);

        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_out);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes to Counter and Stub events, and onDestroy unsubscribes.
        EventBus.getDefault().register(this); //订阅事件源
        return R.layout.fragment_course_category;
    }

    @Override
    public void initView() {

        binding.setPlayer(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            isCache.set(arguments.getBoolean("isCache"));
        }

        FragmentActivity activity = getActivity();
        // The activity-scoped ViewModel cannot be obtained without an activity, so the rest of
        // setup is skipped.
        if (activity == null) return;

        playerViewModel = new ViewModelProvider(activity).get(PlayerViewModel.class);
        courseDetail = playerViewModel.courseDetail;

        if (isCache.get()) {

            // Restores the saved bitrate, with 0 when "KEEP_BITRATE" was never stored, into the
            // static field that BitrateWindow reads to pick its highlighted option.
            PlayerActivity.bitrate = SPUtils.getInstance().getInt("KEEP_BITRATE", 0);
            String bitRateTxt = PolyvBitRate.getBitRateName(PlayerActivity.bitrate);

            binding.birnateText.setText(bitRateTxt);
            refreshDownloadStatus();
        } else {
            // Plain mode shows no footer, so the list only gets a 10 dp bottom margin.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.expandList.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(activity, 10.0F);
            binding.expandList.setLayoutParams(layoutParams);
        }

        chapterAdapter = new ChapterCacheAdapter(activity, isCache.get());
        binding.expandList.setAdapter(chapterAdapter);
        binding.expandList.setGroupIndicator(null);

        // Registers this fragment as the timer's listener, so action() receives its ticks until
        // onDestroy stops it.
        countDownTimer.start(1000L, this);
    }

    /**
     * Shows free storage and counts the periods of the cached course matching courseDetail that
     * are in WAIT, DOWNLOADING or PAUSE state. For example, periods in DOWNLOADING, PAUSE and one
     * other state give a badge of "2".
     */
    private void refreshDownloadStatus() {
        String totalText = StorageUtil.formatSize(StorageUtil.getTotalSize());
        String leftText = StorageUtil.formatSize(StorageUtil.getAvailableSize());
        binding.footerText.setText("手机剩余存储空间为：" + leftText);

        // Hidden first so the badge stays hidden when no cached course matches.
        binding.cacheCountText.setVisibility(View.GONE);

        List<CourseEntity> cacheCourses = DownloadCacheManager.instance.getCourses();
        for (CourseEntity cacheCourse : cacheCourses) {
            if (cacheCourse.getCourseId() != courseDetail.getId()) continue;

            int cacheCount = 0;
            List<PeriodEntity> periods = cacheCourse.getPeriods();
            for (PeriodEntity period : periods) {
                if (period.getState() == DownloadConstants.DownloadState.WAIT.getValue()||
                        period.getState() == DownloadConstants.DownloadState.DOWNLOADING.getValue()||
                        period.getState() == DownloadConstants.DownloadState.PAUSE.getValue()){
                    cacheCount++;
                }
            }

            if (cacheCount > 0) {
                binding.cacheCountText.setVisibility(View.VISIBLE);
                binding.cacheCountText.setText(String.valueOf(cacheCount));
            } else {
                binding.cacheCountText.setVisibility(View.GONE);
            }
            // Only the first matching cached course is counted.
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            chapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        initViewModel();
    }

    /**
     * Loads the course into the adapter, then expands the current period's chapter, or the first
     * chapter when nothing is playing. It needs chapterAdapter, which initView creates.
     */
    public void initViewModel() {
        if (courseDetail == null) return;

        chapterAdapter.loadCourse(courseDetail);

        PeriodsVo currentPeriod = playerViewModel.currentPeriod.get();
        if (currentPeriod != null) {
            expandPeriod(currentPeriod.getId());
        } else {
            binding.expandList.expandGroup(0, true);
        }
    }

    /**
     * Scans the chapters in order for the period with periodId. On a match it records the chapter
     * index and the period's position as the playing group and child, redraws, and expands that
     * chapter. For example, a match as the 2nd period of the 3rd chapter gives group 2, child 1.
     */
    private void expandPeriod(long periodId) {

        List<ChapterVo> chapters = courseDetail.getChapters();
        for (int i = 0; i < chapters.size(); i++) {
            ChapterVo chapter = chapters.get(i);
            List<PeriodsVo> periods = chapter.getPeriods();
            for (int j = 0; j < periods.size(); j++) {
                PeriodsVo period = periods.get(j);
                if (period.getId().equals(periodId)) {
                    chapterAdapter.setPlayingGroup(i);
                    chapterAdapter.setPlayingChild(j);
                    chapterAdapter.notifyDataSetChanged();

                    // binding is set to null in onDestroy.
                    if (binding != null) {
                        binding.expandList.expandGroup(i, true);
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void initEvent() {
        binding.birnateText.setOnClickListener(this::showBitrateMenu);
        binding.closeIcon.setOnClickListener(this::onBackClick);
        binding.secondContainer.setOnClickListener(this::openDownloadManager);

        // Runs whenever currentPeriod changes, including changes made by onPeriodClick, so a
        // tapped period is also marked as playing.
        periodCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                PeriodsVo currentPeriod = playerViewModel.currentPeriod.get();
                if (currentPeriod != null) {
                    expandPeriod(currentPeriod.getId());
                }
            }
        };
        playerViewModel.currentPeriod.addOnPropertyChangedCallback(periodCallback);

        binding.expandList.setOnChildClickListener(this::onPeriodClick);

        // Only raises the flag, so the storage query and list redraw happen at most once per timer
        // tick in action().
        downloadListener = (courseId, vid, progress, state, speed) -> {
            onDownloadUpdate(courseId, vid, progress, state, speed);
        };
        DownloadCacheManager.instance.addListener(downloadListener);
    }

    private void showBitrateMenu(View view) {
        // Without a network connection, a toast is shown and no popup opens.
        if (!CommonUtils.isNetworkConnected(view.getContext())) {
            ToastUtils.showShort("当前清晰度不可调节!");
            return;
        }
        // A new popup is created on each tap, and it reads the current static bitrate when it is
        // built.
        bitrateWindow = new BitrateWindow(getContext());
        bitrateWindow.showAtLocation(binding.birnateText, Gravity.BOTTOM, 0, 0);
    }

    private void onBackClick(View view) {

        popFragment();
    }

    private void openDownloadManager(View view) {
        // Opens the download manager and removes this fragment in the same step.
        startActivity(new Intent(getContext(), DownLoadManagerActivity.class));
        popFragment();
    }

    private boolean onPeriodClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Maps the tapped group and child positions straight to chapter and period indices. The
        // list rows must therefore follow courseDetail's order.
        if (playerViewModel != null && courseDetail != null) {

            ChapterVo chapterVo = courseDetail.getChapters().get(groupPosition);
            PeriodsVo periodsVo = chapterVo.getPeriods().get(childPosition);
            playerViewModel.currentPeriod.set(periodsVo);
        }

        // Reports the click as not handled, so the list's default child-click handling still runs.
        return false;
    }

    private void onDownloadUpdate(long courseId, String vid, int progress, DownloadConstants.DownloadState state, int speed) {
        needRefreshDownload = true;
    }

    /**
     * Delivered on the main thread. It stores the chosen bitrate in the static field so the next
     * BitrateWindow highlights it, then shows its name. Nothing changes once the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBirnate(Counter pEvent) {
        if (binding != null) {
            PlayerActivity.bitrate = pEvent.getValue();
            //视频清晰度改变
            String bitRateTxt = PolyvBitRate.getBitRateName(pEvent.getValue());
            binding.birnateText.setText(bitRateTxt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushData(Stub event) {
        refreshOnResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing first stops events from reaching handlers after binding is cleared below.
        EventBus.getDefault().unregister(this);//取消订阅
        if (playerViewModel != null) {
            // The ViewModel is activity-scoped and can outlive this fragment, so the callback is
            // detached here.
            playerViewModel.currentPeriod.removeOnPropertyChangedCallback(periodCallback);
        }

        if (binding != null) {
            // The timer is stopped and dropped only when binding is still set.
            countDownTimer.stop();
            countDownTimer = null;

            binding.setPlayer(null);
            binding.unbind();
            binding = null;
        }

        // Detaches from the shared DownloadCacheManager so no more download updates reach this
        // fragment.
        DownloadCacheManager.instance.removeListener(downloadListener);
        downloadListener = null;
    }

    public void popFragment() {

        FragmentManager fm = this.getFragmentManager();
        if (fm != null) {

            // Allows state loss so the removal can still be committed after the activity's state
            // has been saved.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Timer callback. It ignores ticks unless the fragment is RESUMED, so updates flagged while
     * paused are applied on the first tick after resuming. The flag is cleared before refreshing.
     */
    @Override
    public void action(long times) {

        Lifecycle lifecycle = getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.RESUMED) return; //在resumed状态才调用

        if (needRefreshDownload) {
            needRefreshDownload = false;

            refreshDownloadStatus();
            chapterAdapter.notifyDataSetChanged();
        }
    }
}
