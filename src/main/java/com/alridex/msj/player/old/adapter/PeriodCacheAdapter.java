/*
 * Lists the lessons of one downloaded course in a RecyclerView, reusing the course-row layout,
 * with each row showing that lesson's download state, progress or speed. Click listeners are
 * attached once per view holder in onCreateViewHolder. bindPeriod stores the row position in the
 * clickable views' tags so those shared listeners can find the lesson at click time. Outside edit
 * mode a row tap acts on the lesson according to its state through DownloadCacheManager, or opens
 * the player. In edit mode a tap toggles the lesson id in a selection list whose size is published
 * through an ObservableInt.
 */
package com.alridex.msj.player.old.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableInt;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.baselib.glide.ImageLoader;
import com.alridex.baselib.util.ActivityJumpUtils;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ItemDownloadCategoryBinding;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.download.DownloadConstants.DownloadState;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.msj.player.util.StorageUtil;

import java.util.ArrayList;

public class PeriodCacheAdapter extends RecyclerView.Adapter<PeriodCacheAdapter.PeriodViewHolder> {
    private Context context;
    private boolean editMode = false;
    private CourseEntity course;
    /**
     * Ids of checked lessons, shared with the owner through the getter and setter.
     */
    private ArrayList<Long> selectedPeriodIds = new ArrayList<>();
    private ObservableInt selectedCount = new ObservableInt();

    public PeriodCacheAdapter(Context context, CourseEntity course) {
        this.context = context;
        this.course = course;
    }

    @Override
    public PeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_category, parent, false);
        PeriodViewHolder holder = new PeriodViewHolder(view);
        // Listeners are bound here rather than in onBindViewHolder, so they are created once per
        // holder; they depend on the position tags set during binding.
        bindClickListeners(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(PeriodViewHolder holder, int position) {
        bindPeriod(holder.binding, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindClickListeners(PeriodViewHolder holder) {
        final ItemDownloadCategoryBinding binding = holder.binding;
        // The listener captures this holder's binding so a toggle can update the checkbox icon
        // directly without a rebind.
        View.OnClickListener listener = (v) -> onPeriodClick(binding, v);
        binding.lnCheckBox.setOnClickListener(listener);
        binding.container.setOnClickListener(listener);

        binding.enterPeriod.setOnClickListener((v) -> openPeriodPlayer(v));
    }

    private void onPeriodClick(ItemDownloadCategoryBinding binding, View v) {
        // A null tag means the row has not been bound yet, so the click is ignored.
        if (v.getTag() == null) return;
        int position = (int) v.getTag();
        PeriodEntity period = course.getPeriods().get(position);
        if (editMode) { // Check state
            if (selectedPeriodIds.contains(period.getPeriodId())) {
                selectedPeriodIds.remove(period.getPeriodId());
                binding.imCheck.setImageResource(R.mipmap.grey_circle);
            } else {
                selectedPeriodIds.add(period.getPeriodId());
                binding.imCheck.setImageResource(R.mipmap.cache_check);
            }
            selectedCount.set(selectedPeriodIds.size());
        } else {
            // Outside edit mode the tap depends on state: waiting or downloading pauses, paused or
            // failed starts again, damaged repairs, and finished opens the player; any other state
            // does nothing.
            if (period.getState() == DownloadState.WAIT.getValue() ||
                    period.getState() == DownloadState.DOWNLOADING.getValue()) { // Pause
                DownloadCacheManager.instance.pauseDownload(course, period);
            } else if (period.getState() == DownloadState.PAUSE.getValue() ||
                    period.getState() == DownloadState.FAILED.getValue()) { // Resume
                DownloadCacheManager.instance.startDownload(course, period);
            } else if (period.getState() == DownloadState.DAMAGE.getValue()) { // Repair
                DownloadCacheManager.instance.repair(course, period);
            } else if (period.getState() == DownloadState.SUCCESS.getValue()) { // Play
                // The player gets the course id under id and the lesson id under periodId, the
                // same pair openPeriodPlayer sends.
                Bundle bundle = new Bundle();
                bundle.putLong("id", period.getCourseId());
                bundle.putLong("periodId", period.getPeriodId());
                ActivityJumpUtils.startActivityWithBundle(context, PlayerActivity.class, false, bundle);
            }
        }
    }

    private void openPeriodPlayer(View v) {
        if (v.getTag() == null) return;
        int position = (int) v.getTag();
        PeriodEntity period = course.getPeriods().get(position);

        Bundle bundle = new Bundle();
        bundle.putLong("id", period.getCourseId());
        bundle.putLong("periodId", period.getPeriodId());
        ActivityJumpUtils.startActivityWithBundle(context, PlayerActivity.class, false, bundle);
    }

    /**
     * Recycled rows reset the shared parts first: the count and background are hidden, the badge
     * and progress bar shown, and the progress text greyed. Each state branch then sets its own
     * text, icon and progress. Example: a downloading lesson shows its progress on the bar and its
     * speed formatted by StorageUtil followed by /s.
     */
    private void bindPeriod(ItemDownloadCategoryBinding binding, int position) {
        PeriodEntity period = course.getPeriods().get(position);

        binding.imBg.setVisibility(View.GONE);
        binding.courseName.setText(period.getName());
        ImageLoader.getInstance().loadRoundedCorners(binding.im.getContext(), binding.im, course.getCoverImageUrl());
        binding.cacheCount.setVisibility(View.GONE);
        binding.cacheState.setVisibility(View.VISIBLE);
        binding.cacheProgress.setVisibility(View.VISIBLE);
        binding.tvProgress.setTextColor(ContextCompat.getColor(binding.tvProgress.getContext(), R.color.color_A3A6A8));

        if (period.getState() == DownloadState.WAIT.getValue()) {
            binding.tvProgress.setText("");
            binding.tvCache.setText("待开始");
            binding.imCache.setImageResource(R.mipmap.watting_cache);
        } else if (period.getState() == DownloadState.DOWNLOADING.getValue()) {
            binding.tvCache.setText("缓存中");
            binding.cacheProgress.setVisibility(View.VISIBLE);
            binding.cacheProgress.setProgress(period.getProgress());
            binding.imCache.setImageResource(R.mipmap.in_cache);
            binding.tvProgress.setText(StorageUtil.formatSize(period.getSpeed()) + "/s");
        } else if (period.getState() == DownloadState.PAUSE.getValue()) {
            binding.tvProgress.setText("");
            binding.tvCache.setText("已暂停");
            binding.cacheProgress.setProgress(period.getProgress());
            binding.imCache.setImageResource(R.mipmap.white_pause);
        } else if (period.getState() == DownloadState.FAILED.getValue()) {
            binding.tvProgress.setText("下载失败");
            binding.tvCache.setText("已暂停");
            binding.cacheProgress.setProgress(period.getProgress());
            binding.imCache.setImageResource(R.mipmap.white_pause);
        } else if (period.getState() == DownloadState.SUCCESS.getValue()) {
            binding.cacheProgress.setVisibility(View.GONE);
            binding.cacheState.setVisibility(View.GONE);
            binding.tvProgress.setText(StorageUtil.formatSize(period.getSize()));
        }

        if (editMode) {
            binding.lnCheckBox.setVisibility(View.VISIBLE);
        } else {
            binding.lnCheckBox.setVisibility(View.GONE);
        }

        if (selectedPeriodIds.contains(period.getPeriodId())) {
            binding.imCheck.setImageResource(R.mipmap.cache_check);
        } else {
            binding.imCheck.setImageResource(R.mipmap.grey_circle);
        }

        // Positions are stored on every clickable view because the listeners were bound once in
        // onCreateViewHolder and read the lesson through this tag.
        binding.lnCheckBox.setTag(position);
        binding.container.setTag(position);
        binding.enterPeriod.setTag(position);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Recreates an empty list if the setter was given null, so callers never receive null.
     */
    public ArrayList<Long> getSelectedPeriodIds() {
        if (selectedPeriodIds == null) {
            selectedPeriodIds = new ArrayList<>();
        }
        return selectedPeriodIds;
    }

    public void setSelectedPeriodIds(ArrayList<Long> selectedPeriodIds) {
        this.selectedPeriodIds = selectedPeriodIds;
    }

    public ObservableInt getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(ObservableInt selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Swapping the course redraws every row, and rebinding rewrites the position tags against the
     * new lesson list.
     */
    public void setCourse(CourseEntity course) {
        this.course = course;
        notifyDataSetChanged();
    }

    /**
     * A null course or a null lesson list counts as zero rows, so the adapter can be attached
     * before a course is set.
     */
    @Override
    public int getItemCount() {
        CourseEntity course = this.course;
        return course != null && course.getPeriods() != null ? this.course.getPeriods().size() : 0;
    }

    class PeriodViewHolder extends RecyclerView.ViewHolder {
        ItemDownloadCategoryBinding binding = null;

        public PeriodViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
