/*
 * Shows a course's chapters and periods in an expandable list, either in download mode, with a
 * bitrate picker and free-storage text, or in plain mode. Course data and the playing period come
 * from the activity-scoped PlayerViewModel. Selecting a period writes to that model, and each
 * change of it expands and highlights the matching row. EventBus events update per-row download
 * icons and progress, the bitrate label, and a reload flag. A three-second IntervalTimer
 * recomputes the pending-download badge only when a download event has marked it dirty. onDestroy
 * removes the EventBus registration and the model callback made during setup.
 */
package com.alridex.msj.player.old;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.alridex.baselib.base.BaseFragments;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.utils.DensityUtils;
import com.alridex.baselib.utils.DeviceUtils;
import com.alridex.baselib.utils.IntervalTimer;
import com.alridex.msj.R;
import com.alridex.msj.databinding.FragmentCourseCategoryBinding;
import com.alridex.msj.player.utils.StorageUtils;
import com.alridex.msj.player.old.adapter.CourseExpandableAdapter;
import com.alridex.msj.player.old.event.BitrateChangeEvent;
import com.alridex.msj.player.old.event.DownloadEvent;
import com.alridex.msj.player.old.event.FlushDataEvent;
import com.alridex.msj.player.old.cache.DownloadRecordManager;
import com.alridex.msj.player.old.entity.ChapterVo;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.msj.player.viewmodel.PlayerViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//课程内容
public class CourseCategoryFragment extends BaseFragments<FragmentCourseCategoryBinding, BaseViewModel> implements IntervalTimer.TimerAction {
    /**
     * A new popup is built on each quality click.
     */
    private ClarityPopup popupWindow;

    private PlayerViewModel playerModel;
    private CourseExpandableAdapter adapter;
    //课程详情
    private CourseDetailVo courseDetail;

    //视频是否已经下载
    public ObservableBoolean isCache = new ObservableBoolean();
    /**
     * Set by FlushDataEvent; onResume then tells the adapter to redraw.
     */
    private boolean needsReload;
    /**
     * Starts true so the first timer tick builds the badge; each DownloadEvent sets it again and
     * updateDownloadBadge clears it.
     */
    private boolean downloadCountDirty = true;

    private IntervalTimer timer = new IntervalTimer();
    /**
     * Kept in a field so onDestroy can remove this same callback from playingPeriod.
     */
    private Observable.OnPropertyChangedCallback playingCallback;


    /**
     * initView reads only the isCache flag back from these arguments; the course itself comes from
     * the activity's PlayerViewModel.
     */
    public static CourseCategoryFragment newInstance(boolean isCache, CourseDetailVo courseDetail, String cid) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCache", isCache);
        bundle.putString("periodId", cid);
        bundle.putSerializable("courseDetail", courseDetail);
        CourseCategoryFragment fragment = new CourseCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        if (enter) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_in);
        } else {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_out);
        }
        return anim;
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens during layout lookup, so events arrive from view creation on;
        // onDestroy is the matching unregister.
        EventBus.getDefault().register(this);
        return R.layout.fragment_course_category;
    }

    @Override
    public void initView() {
        // Gives the layout access to this fragment, for example to read isCache.
        baseBinding.setFragment(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isCache.set(bundle.getBoolean("isCache"));
        }
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // Scoped to the activity, so this fragment shares playingPeriod with the player screen and
        // any other fragment using the same model.
        playerModel = ViewModelProviders.of(activity).get(PlayerViewModel.class);
        courseDetail = playerModel.courseDetail;
        if (isCache.get()) {
            //设置默认码率
            PlayerActivity.bitrate = SPUtils.getInstance().getInt("KEEP_BITRATE", 0);
            String bitRateName = PolyvBitRate.getBitRateName(PlayerActivity.bitrate);
            baseBinding.bitrateText.setText(bitRateName);


            refreshStorageText();
        } else {
            // In plain mode there is no bottom bar, so the list gets a 10dp bottom margin instead.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) baseBinding.courseList.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(activity, 10.0F);
            baseBinding.courseList.setLayoutParams(params);
        }
        // The adapter's mode is fixed here and does not follow later changes to isCache.
        adapter = new CourseExpandableAdapter(activity, isCache.get());
        baseBinding.courseList.setAdapter(adapter);
        // Passing null removes the list's default group arrow.
        baseBinding.courseList.setGroupIndicator(null);


        // Calls action every 3000 ms until onDestroy cancels the timer.
        timer.interval(3 * 1000, this);
    }


    //刷新剩余存储空间显示
    private void refreshStorageText() {
        long l = StorageUtils.getTotalSpace();
        StorageUtils.formatSize(l);
        l = StorageUtils.getFreeSpace();
        // Only the free space is shown.
        String s = StorageUtils.formatSize(l);
        baseBinding.storageText.setText("手机剩余存储空间为：" + s);
    }

    /**
     * Counts this course's records that are not deleted and below 100 percent. For example,
     * records at 100, 40 and 0, none deleted, give 2. The badge is hidden when the count is 0.
     */
    private void updateDownloadBadge() {
        if (courseDetail == null) return;
        LongSparseArray<PeriodsVo> map = DownloadRecordManager.getInstance().getCoursePeriods(courseDetail.getId());
        int count = 0;
        if (map != null) {
            for (int i = 0; i < map.size(); i++) {
                PeriodsVo pvo = map.valueAt(i);
                if (pvo.getIsDelete() == 0 && pvo.getDownloadProcess() < 100) {
                    count++;
                }
            }
        }
        // Cleared before the binding check, so after the view is gone the timer does not recompute
        // on every tick.
        downloadCountDirty = false;
        if (baseBinding == null) return;
        if (count == 0) {
            baseBinding.downloadCountText.setVisibility(View.GONE);
        } else {
            baseBinding.downloadCountText.setVisibility(View.VISIBLE);
        }
        baseBinding.downloadCountText.setText(count + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        bindViewModel();
    }

    /**
     * Runs after initView. With no playing period, the first chapter is expanded.
     */
    public void bindViewModel() {
        if (courseDetail == null) return;
        adapter.setCourseDetail(courseDetail);
        //展开默认章节
        PeriodsVo onPlayPeriod = playerModel.playingPeriod.get();
        if (onPlayPeriod != null) {
            expandToPeriod(onPlayPeriod.getId());
        } else {
            baseBinding.courseList.expandGroup(0, true);
        }
    }

    //展开到指定
    private void expandToPeriod(long periodId) {
        List<ChapterVo> chapters = courseDetail.getChapters();
        for (int i = 0; i < chapters.size(); ++i) {
            ChapterVo cvo = chapters.get(i);
            List<PeriodsVo> pvos = cvo.getPeriods();
            for (int j = 0; j < pvos.size(); ++j) {
                PeriodsVo pvo = pvos.get(j);
                if (pvo.getId().equals(periodId)) {
                    adapter.setSelectedGroup(i);
                    adapter.setSelectedChild(j);
                    adapter.notifyDataSetChanged();
                    if (baseBinding != null)
                        baseBinding.courseList.expandGroup(i, true);
                    break;
                }
            }
        }
    }

    @Override
    public void initEvent() {
        baseBinding.bitrateText.setOnClickListener(this::onSwitchQualityClick);
        baseBinding.closeButton.setOnClickListener(this::onCloseClick);
        baseBinding.downloadButton.setOnClickListener(this::openDownloadsAndDismiss);
        //监听播放课节变化
        playingCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                PeriodsVo p = playerModel.playingPeriod.get();
                if (p != null) expandToPeriod(p.getId());
            }
        };
        playerModel.playingPeriod.addOnPropertyChangedCallback(playingCallback);
        baseBinding.courseList.setOnChildClickListener(this::onPeriodClick);
    }

    //切换清晰度
    private void onSwitchQualityClick(View view) {
        // Some devices cannot change bitrate; a toast is shown and no popup opens.
        if (!DeviceUtils.canSwitchBitrate(view.getContext())) {
            ToastUtils.showShort("当前清晰度不可调节!");
            return;
        }
        popupWindow = new ClarityPopup(getContext());
        popupWindow.showAtLocation(baseBinding.bitrateText, Gravity.BOTTOM, 0, 0);
    }


    private void onCloseClick(View view) {
        dismiss();
    }

    private void openDownloadsAndDismiss(View view) {
        // Opens the download manager, then removes this panel.
        startActivity(new Intent(getContext(), DownLoadManagerActivity.class));
        dismiss();
    }

    //课节点击事件
    private boolean onPeriodClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //数据绑定
        if (playerModel != null && courseDetail != null) {
            ChapterVo chapter = courseDetail.getChapters().get(groupPosition);
            playerModel.playingPeriod.set(chapter.getPeriods().get(childPosition));
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadProcessEvent(DownloadEvent event) {
        // Marks the badge for the next timer tick, even when no row view is found below.
        downloadCountDirty = true;
        long cid = event.getPeriodId();
        ExpandableListView listView = baseBinding.courseList;
        // Rows are tagged with their period id. Rows not currently on screen have no view, so the
        // event stops here and the storage text is not refreshed.
        ImageView v = listView.findViewWithTag(cid);
        if (v == null) return;
        // Shows the icon first. The status branches below then either keep it visible or hide it
        // again.
        if (v.getVisibility() == View.INVISIBLE || v.getVisibility() == View.GONE) {
            v.setVisibility(View.VISIBLE);
        }
        if (event.getStatus() == DownloadEvent.DownloadStatus.SUCCESS) {
            //下载成功
            v.setImageResource(R.mipmap.cache_finish);
            v.setVisibility(View.VISIBLE);
            ViewParent parent = v.getParent();
            if (parent instanceof RelativeLayout) {
                // The third child of the row's RelativeLayout is taken as the progress text.
                View childview = ((RelativeLayout) parent).getChildAt(2);
                if (childview instanceof TextView) {
                    childview.setVisibility(View.GONE);
                }
            }
        } else if (event.getStatus() == DownloadEvent.DownloadStatus.ADD) {
            //开始下载
            v.setVisibility(View.GONE);
            ViewParent parent = v.getParent();
            if (parent instanceof RelativeLayout) {
                View childview = ((RelativeLayout) parent).getChildAt(2);
                if (childview instanceof TextView) {
                    TextView tv = (TextView) childview;
                    tv.setText(event.getProgress() + "%");
                    childview.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getStatus() == DownloadEvent.DownloadStatus.DELETE) {

        } else {
            //下载中或失败都隐藏完成进度
            v.setVisibility(View.GONE);
            ViewParent parent = v.getParent();
            if (parent instanceof RelativeLayout) {
                View childview = ((RelativeLayout) parent).getChildAt(2);
                if (childview instanceof TextView) {
                    TextView tv = (TextView) childview;
                    tv.setText(event.getProgress() + "%");
                    childview.setVisibility(View.VISIBLE);
                }
            }
        }
        // Free space changes as files are written or deleted, so it is reread after each handled
        // event.
        refreshStorageText();
    }

    //清晰度切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBirnate(BitrateChangeEvent event) {
        // Events arriving after the view is destroyed are ignored, and the static bitrate is not
        // updated either.
        if (baseBinding != null) {
            PlayerActivity.bitrate = event.getBitrate();
            String bitRateName = PolyvBitRate.getBitRateName(event.getBitrate());
            baseBinding.bitrateText.setText(bitRateName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushData(FlushDataEvent event) {
        // Never cleared here, so every later onResume redraws the list.
        needsReload = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the callback stops the shared model from calling back into this fragment after
        // it is destroyed.
        if (playerModel != null) {
            playerModel.playingPeriod.removeOnPropertyChangedCallback(playingCallback);
        }
        if (baseBinding != null) {
            // The timer is stopped only while the binding still exists.
            timer.cancel();
            timer = null;
            baseBinding.setFragment((CourseCategoryFragment) null);
            baseBinding.unbind();
            baseBinding = null;
        }
    }

    public void dismiss() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction().remove(this);
            // Allowing state loss lets the panel close even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void action(long elapsed) {
        // Runs every three seconds; the badge is recomputed only after a download event.
        if (downloadCountDirty) {
            updateDownloadBadge();
        }
    }


}
