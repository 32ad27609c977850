/*
 * Lists the cached periods of one course, found through the courseId intent extra. It has the same
 * flag-and-timer refresh, edit mode and multi-select deletion as the course list, plus a bottom
 * bar that pauses or starts the course's downloads. initData loads the course and starts the
 * timer, and initEvent builds the adapter and wires the controls. On each refresh, checkPauseState
 * shows the bar and a title while any period is downloading, paused, failed or waiting. The bar's
 * label is taken from the first such period. The toolbar back button finishes with result code 88.
 */
package com.alridex.msj.player.old;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.listener.ConfirmListener;
import com.alridex.baselib.util.CountDownTimer;
import com.alridex.baselib.widget.MessageDialog;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ActivityDownloadManagerBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.download.DownloadConstants;
import com.alridex.msj.player.old.adapter.PeriodCacheAdapter;
import com.alridex.msj.player.util.StorageUtil;

import java.util.concurrent.TimeUnit;

public class DownLoadPeriodActivity extends BaseActivity<ActivityDownloadManagerBinding, BaseViewModel> {

    private PeriodCacheAdapter adapter;
    private CourseEntity courseEntity;
    private LinearLayoutManager manager;
    /**
     * Set by the download listener and cleared by the timer in initData before it refreshes.
     */
    private boolean needUpdate = false;
    private CountDownTimer rxTimer = new CountDownTimer();
    /**
     * Public because binding.setActivity(this) exposes the activity to the layout.
     */
    public ObservableBoolean showControl = new ObservableBoolean();
    /**
     * True while at least one period is in an active download state, so the bottom bar may be
     * offered.
     */
    public ObservableBoolean showPause = new ObservableBoolean();
    private TextView tvAppComTitle;
    private TextView ivAppComRight;

    private DownloadConstants listener = null;

    @Override
    protected int loadViewLayout(Bundle savedInstanceState) {
        return R.layout.activity_download_manager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the rows each time the screen returns to the foreground.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        View view = binding.getRoot();
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            // Result 88 is set only here; this class does not override the system back key.
            setResult(88);
            finish();
        });
        tvAppComTitle = view.findViewById(R.id.tv_title);
        ivAppComRight = view.findViewById(R.id.tv_right);
        ivAppComRight.setText("编辑");
        ivAppComRight.setVisibility(View.VISIBLE);
        ivAppComRight.setTextColor(getResources().getColor(R.color.color_ff5f3b));

    }

    @Override
    public void initEvent() {
        listener = (courseId, vid, progress, state, speed) -> {
            needUpdate = true;
        };
        DownloadCacheManager.INSTANCE.addListener(listener);
        showControl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (showControl.get()) {
                    ivAppComRight.setText("完成");
                    adapter.setEditMode(true);
                    binding.textSpace.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.VISIBLE);
                    binding.lnEdit.setVisibility(View.VISIBLE);
                    // The pause bar is hidden during editing so it does not sit beside the edit
                    // bar.
                    binding.bottomContainer.setVisibility(View.GONE);
                } else {
                    ivAppComRight.setText("编辑");
                    adapter.setEditMode(false);
                    binding.lnEdit.setVisibility(View.GONE);
                    // Leaving edit mode brings the pause bar back only if showPause is set.
                    binding.bottomContainer.setVisibility(showPause.get() ? View.VISIBLE : View.GONE);
                    binding.textSpace.setVisibility(View.VISIBLE);
                    binding.divider.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });

        ivAppComRight.setOnClickListener(v -> showControl.set(!showControl.get()));

        binding.textLeft.setOnClickListener(v -> {
            String name = binding.textLeft.getText().toString();
            adapter.getSelectedPeriodIds().clear();
            if ("全选".equals(name)) {
                // Select-all adds every period id of the course and sets the count to the number
                // of periods.
                for (PeriodEntity entity : courseEntity.getPeriods()) {
                    adapter.getSelectedPeriodIds().add(entity.getPeriodId());
                }
                adapter.getSelectedCount().set(courseEntity.getPeriods().size());
            } else {
                adapter.getSelectedCount().set(0);
            }
            adapter.notifyDataSetChanged();
        });

        binding.textRight.setOnClickListener(v -> {
            // The guard uses the size of the selected id set, so an empty selection never opens
            // the dialog.
            if (adapter.getSelectedPeriodIds().size() == 0) {
                return;
            }
            showDialog();
        });

        // Built with courseEntity as it stands when initEvent runs. initData later hands over the
        // looked-up course through setCourse if the adapter exists by then.
        adapter = new PeriodCacheAdapter(this, courseEntity);
        // Stable ids let the list keep rows matched to items across the frequent full
        // notifyDataSetChanged calls.
        adapter.setHasStableIds(true);

        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.listDownload.setLayoutManager(manager);
        binding.listDownload.setAdapter(adapter);

        adapter.getSelectedCount().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int count = adapter.getSelectedPeriodIds().size();
                if (showControl.get()) {
                    // For example, with 4 periods and 4 selected, the right label shows 4 and the
                    // left label turns to deselect-all.
                    binding.textRight.setText(count == 0 ? "删除" : "删除(" + count + ")");
                    binding.textLeft.setText(count == courseEntity.getPeriods().size() ? "全不选" : "全选");
                }
            }
        });

        initPause();
    }

    @Override
    public void initData() {
        super.initData();
        binding.setActivity(this);
        updateMemory();

        // 0 is the default, so a missing extra counts as an error and the screen closes.
        long courseId = getIntent().getLongExtra("courseId", 0L);
        if (courseId == 0L) {
            ToastUtils.showShort("参数错误,请重试");
            finish();
            return;
        }

        courseEntity = DownloadCacheManager.INSTANCE.getCourseEntity(courseId);

        if (adapter != null) {
            adapter.setCourse(courseEntity);
        }

        // A null result means the course is no longer in the cache, so the screen closes before
        // any code below dereferences it.
        if (courseEntity == null) {
            ToastUtils.showShort("缓存已被清理");
            finish();
            return;
        }

        checkEmpty();

        // Unlike the course list, this callback does not check the lifecycle state. It refreshes
        // pause state, storage, empty state and rows in that order.
        rxTimer.schedule(1000L, (timer) -> {
            if (needUpdate) {
                needUpdate = false;
                checkPauseState();
                updateMemory();
                checkEmpty();
                adapter.notifyDataSetChanged();
            }
        });
        // Sets the bar and title once immediately instead of waiting for the first download event.
        checkPauseState();

    }

    private void checkPauseState() {
        // Only the first active period decides the label. Periods in the order paused, downloading
        // give start-all, and in the order downloading, paused give pause-all.
        for (PeriodEntity entity : courseEntity.getPeriods()) {
            if (entity.getState() == DownloadConstants.DownloadState.DOWNLOADING.getValue()
                    || entity.getState() == DownloadConstants.DownloadState.PAUSE.getValue()
                    || entity.getState() == DownloadConstants.DownloadState.FAILED.getValue()
                    || entity.getState() == DownloadConstants.DownloadState.WAIT.getValue()) {
                updatePauseAllState(entity.getState() == DownloadConstants.DownloadState.PAUSE.getValue() ||
                        entity.getState() == DownloadConstants.DownloadState.FAILED.getValue());
                showPause.set(true);
                tvAppComTitle.setText("正在缓存");
                return;
            }
        }
        // With no active period the title is cleared and the pause bar is no longer offered.
        tvAppComTitle.setText("");
        showPause.set(false);
    }


    private void checkEmpty() {
        if (courseEntity.getPeriods().size() == 0) {
            showNoMore(binding.container, "没有缓存的课程呢！\n缓存课程后，没网时可以看哦");
            ivAppComRight.setVisibility(View.GONE);
            // An empty course also drops the pause bar and leaves edit mode.
            showPause.set(false);
            showControl.set(false);
        } else {
            ivAppComRight.setVisibility(View.VISIBLE);
            hideErrorView();
        }
    }


    private void updatePauseAllState(Boolean pause) {
        // True means downloads are stopped, so the bar offers start-all with the play icon.
        if (pause) {
            binding.textPause.setText("全部开始");
            binding.imPause.setBackgroundResource(R.mipmap.play);
        } else {
            binding.textPause.setText("全部暂停");
            binding.imPause.setBackgroundResource(R.mipmap.video_pause);
        }
    }

    private void showDialog() {
        new MessageDialog.Builder(this)
                .setMessage("请确认是否删除所选视频？")
                .setRightColor(R.color.color_2EB8D0)
                .setLeftText("取消")
                .setRightText("确认删除")
                .useWarmLayout()
                .setListener(new ConfirmListener() {
                    @Override
                    public void confirm(View v) {
                        executeDelete();
                    }

                    @Override
                    public void onDismiss(View v) {
                    }
                }).build().show();
    }

    private void executeDelete() {
        // Passes the selected period ids together with their course.
        DownloadCacheManager.INSTANCE.deletePeriods(adapter.getSelectedPeriodIds(), this.courseEntity);
    }

    private void initPause() {
        // clicks on the bottom bar toggle pause/start for the whole course, at most once per second
        RxView.clicks(binding.bottomContainer).throttleFirst(1L, TimeUnit.SECONDS).subscribe(obj -> {
            // The action comes from the current label. Pausing passes true, which flips the label
            // to start-all, and starting passes false, which flips it back.
            boolean pause = "全部暂停".equals(binding.textPause.getText().toString());
            if (pause) {
                DownloadCacheManager.INSTANCE.pauseDownload(courseEntity);
            } else {
                DownloadCacheManager.INSTANCE.startDownload(courseEntity);
            }
            updatePauseAllState(pause);
        });
    }

    private void updateMemory() {
        String totalSize = StorageUtil.formatSize(StorageUtil.getTotalSize());
        String available = StorageUtil.formatSize(StorageUtil.getAvailableSize());
        binding.textSpace.setText("已用" + totalSize + "/剩余" + available + "可用");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling before the listener is unregistered, and clears the listener reference.
        rxTimer.cancel();
        DownloadCacheManager.INSTANCE.removeListener(listener);
        listener = null;
    }
}
