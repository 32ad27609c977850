/*
 * Shows the cached courses held by DownloadCacheManager in a list, with a storage-usage line, an
 * empty state and an edit mode for deleting several courses at once. The download listener only
 * raises needUpdate. A timer with a 1000 ms period polls that flag and, while the screen is
 * resumed, refreshes the storage text, the rows and the empty state, so a burst of progress events
 * costs at most one redraw per tick. showControl switches edit mode, and the adapter's selected
 * count drives the delete and select-all labels. If the cache manager reports a file move in
 * progress, a progress dialog stays up until the move ends.
 */
package com.alridex.msj.player.old;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.listener.ConfirmListener;
import com.alridex.baselib.util.CountDownTimer;
import com.alridex.baselib.widget.MessageDialog;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ActivityDownloadManagerBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.download.DownloadConstants;
import com.alridex.msj.player.old.adapter.CategoryCacheAdapter;
import com.alridex.msj.player.old.event.CacheManagerExitEvent;
import com.alridex.msj.player.util.StorageUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DownLoadManagerActivity extends BaseActivity<ActivityDownloadManagerBinding, BaseViewModel> {

    private CategoryCacheAdapter adapter;
    private LinearLayoutManager manager;
    private TextView ivAppComRight;
    private CountDownTimer rxTimer = new CountDownTimer();
    /**
     * Set by the download listener and cleared by the timer callback, which redraws only when it
     * finds the flag set.
     */
    private boolean needUpdate = false;
    private Dialog dialog;
    private DownloadConstants listener = null;
    /**
     * The same list object goes to the adapter and is used for select-all and for count
     * comparisons, so the rows and those checks work on one list.
     */
    private ArrayList<CourseEntity> courses = DownloadCacheManager.INSTANCE.getCourses();

    /**
     * True while in edit mode; changes are handled by the callback registered in initEvent.
     */
    private ObservableBoolean showControl = new ObservableBoolean();

    @Override
    protected int loadViewLayout(Bundle savedInstanceState) {
        return R.layout.activity_download_manager;
    }

    @Override
    public void initView() {
        // Checked first so the move dialog opens before the rest of the screen is set up.
        if (DownloadCacheManager.INSTANCE.getMoveState()) {
            showMoveDialog();
        }

        View view = binding.getRoot();
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            // Only the toolbar back button posts the exit event; the hardware back key in
            // onKeyDown finishes without posting it.
            EventBus.getDefault().post(new CacheManagerExitEvent());
            finish();
        });
        ((TextView) view.findViewById(R.id.tv_title)).setText("缓存管理");
        ivAppComRight = view.findViewById(R.id.tv_right);
        ivAppComRight.setText("编辑");
        ivAppComRight.setTextColor(getResources().getColor(R.color.color_ff5f3b));
        ivAppComRight.setVisibility(View.VISIBLE);

        adapter = new CategoryCacheAdapter(courses);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.listDownload.setLayoutManager(manager);
        binding.listDownload.setAdapter(adapter);

        // Fills the storage text and empty state right away instead of waiting for the first timer
        // tick.
        updateMemory();
        updateEmpty();
        rxTimer.schedule(1000L, (timer) -> {
            // Skipping while not resumed leaves needUpdate set, so the skipped refresh runs on the
            // first tick after the screen resumes.
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                return;
            }
            if (needUpdate) {
                needUpdate = false;
                updateMemory();
                adapter.notifyDataSetChanged();
                updateEmpty();
            }
        });
    }

    @Override
    public void initEvent() {
        // Every callback argument is ignored; any download event just marks the screen stale.
        listener = (courseId, vid, progress, state, speed) -> {
            needUpdate = true;
        };
        DownloadCacheManager.INSTANCE.addListener(listener);
        showControl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Entering edit mode swaps the header label, hides the storage text and shows the
                // divider and the edit bar; leaving it does the reverse.
                if (showControl.get()) {
                    ivAppComRight.setText("完成");
                    adapter.setEditMode(true);
                    binding.textSpace.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.VISIBLE);
                    binding.lnEdit.setVisibility(View.VISIBLE);
                } else {
                    ivAppComRight.setText("编辑");
                    adapter.setEditMode(false);
                    binding.textSpace.setVisibility(View.VISIBLE);
                    binding.divider.setVisibility(View.GONE);
                    binding.lnEdit.setVisibility(View.GONE);
                }
                // Rebinds every row so rows can follow the adapter's new edit mode.
                adapter.notifyDataSetChanged();
            }
        });

        adapter.getSelectedCount().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Both branches give the size of the selected id set, so count is simply that
                // size.
                int count;
                if (adapter.getSelectedCourseIds().size() == 0) {
                    count = 0;
                } else {
                    count = adapter.getSelectedCourseIds().size();
                }
                // Labels only change in edit mode. For example, with 3 courses and 3 selected, the
                // right label shows the count 3 and the left label switches to deselect-all; with
                // 2 selected it shows 2 and stays select-all.
                if (showControl.get()) {
                    if (count == 0) {
                        binding.textRight.setText("删除");
                    } else {
                        binding.textRight.setText("删除(" + count + ")");
                    }
                    if (count == courses.size()) {
                        binding.textLeft.setText("全不选");
                    } else {
                        binding.textLeft.setText("全选");
                    }
                }
            }
        });

        ivAppComRight.setOnClickListener(v -> showControl.set(!showControl.get()));

        binding.textLeft.setOnClickListener(v -> {
            String name = binding.textLeft.getText().toString();
            // The selection is cleared in both branches. Select-all then adds every course id and
            // sets the count to courses.size(); otherwise the count is set to 0.
            adapter.getSelectedCourseIds().clear();
            if ("全选".equals(name)) {
                for (CourseEntity entity : courses) {
                    adapter.getSelectedCourseIds().add(entity.getCourseId());
                }
                adapter.getSelectedCount().set(courses.size());
            } else {
                adapter.getSelectedCount().set(0);
            }
            adapter.notifyDataSetChanged();
        });

        binding.textRight.setOnClickListener(v -> {
            // With nothing selected the delete button does nothing and shows no dialog.
            if (adapter.getSelectedCount().get() == 0) {
                return;
            }
            showDialog();
        });

    }

    private void showDialog() {
        new MessageDialog.Builder(this)
                .setMessage("请确认是否删除所选视频？")
                .setRightColor(R.color.color_ff5f3b)
                .setLeftText("取消")
                .setRightText("确认删除")
                .useWarmLayout()
                .setListener(new ConfirmListener() {
                    @Override
                    public void confirm(View v) {

                        // Deletion runs only after the user confirms; dismissing the dialog does
                        // nothing.
                        executeDelete();
                    }

                    @Override
                    public void onDismiss(View v) {
                    }
                }).build().show();
    }

    private void executeDelete() {
        // Hands the adapter's selected course id collection to the cache manager.
        DownloadCacheManager.INSTANCE.deleteCourses(adapter.getSelectedCourseIds());
    }

    private void updateMemory() {
        // Builds the storage line from the formatted total and available sizes.
        String totalSize = StorageUtil.formatSize(StorageUtil.getTotalSize());
        String available = StorageUtil.formatSize(StorageUtil.getAvailableSize());
        binding.textSpace.setText("已用" + totalSize + "/剩余" + available + "可用");

    }

    private void updateEmpty() {
        // A null or empty list shows the empty view, hides the edit button and forces edit mode
        // off, which also hides the edit bar.
        if (courses == null || courses.size() == 0) {
            showNoMore(binding.container, "没有缓存的课程呢！\n缓存课程后，没网时可以看哦");
            ivAppComRight.setVisibility(View.GONE);
            showControl.set(false);

        } else {
            ivAppComRight.setVisibility(View.VISIBLE);
            hideErrorView();
        }
    }

    private void showMoveDialog() {
        // Touching outside the dialog does not close it, so the scan progress stays visible.
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);

        // A BitmapDrawable with no bitmap draws nothing, so only the inflated layout shows.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_move_file, null);
        TextView tvContain = view.findViewById(R.id.tv_count);
        dialog.setContentView(view);
        CountDownTimer timer = new CountDownTimer();
        // On each tick the dialog shows current versus total moved files; once the move state
        // clears, it stops the timer and closes itself.
        timer.schedule(1000L, (CB) -> {
            if (DownloadCacheManager.INSTANCE.getMoveState()) {
                tvContain.setText("文件正在扫描" + DownloadCacheManager.INSTANCE.getCurrentMoveFileNum() + "/" + DownloadCacheManager.INSTANCE.getAllMoveFileNum());
            } else {
                timer.cancel();
                dialog.dismiss();
            }
        });
        // Stops the polling timer however the dialog closes, including through onDestroy.
        dialog.setOnDismissListener(d -> timer.cancel());
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //事件拦截，return super不调用原有方法
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh timer and closes a move dialog that may still be open.
        rxTimer.cancel();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Unregisters the same listener instance that was added in initEvent.
        DownloadCacheManager.INSTANCE.removeListener(listener);
        listener = null;
    }
}
