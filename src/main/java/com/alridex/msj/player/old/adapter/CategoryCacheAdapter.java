/*
 * Lists downloaded or queued courses in a RecyclerView, one row per course, summarising the
 * download state of all its periods. bindCourse walks each course's periods to build the status
 * badge, the counts and the size line. It also wires click handlers that either toggle the
 * course's id in the selection list (edit mode) or open the per-course download page. The
 * selection list and the observable count are shared with the owner through getters and setters.
 * editMode is read on every bind and click, so rows must be rebound after it changes for the
 * checkbox column to appear or hide.
 */
package com.alridex.msj.player.old.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableInt;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.alridex.baselib.glide.ImageLoader;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ItemDownloadCategoryBinding;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.player.download.DownloadConstants.DownloadState;
import com.alridex.msj.player.old.DownLoadPeriodActivity;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.msj.player.util.StorageUtil;

import java.util.ArrayList;

public class CategoryCacheAdapter extends RecyclerView.Adapter<CategoryCacheAdapter.CategoryViewHolder> {
    private boolean editMode = false;
    /**
     * Held by reference; getItemCount and bindCourse read it directly, so changes the owner makes
     * show up only after a notify call.
     */
    private ArrayList<CourseEntity> courses;
    private ArrayList<Long> selectedCourseIds = new ArrayList<>();
    /**
     * Tracks selectedCourseIds.size(); only the row click listener updates it, so observers see
     * changes made by taps.
     */
    private ObservableInt selectedCount = new ObservableInt();
    private int containerWidth = ScreenUtils.getAppScreenWidth();

    public CategoryCacheAdapter(ArrayList<CourseEntity> courses) {
        this.courses = courses;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindCourse(holder.binding, position);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Row views are recycled, so the progress bar, badge and enter button are hidden first and
     * re-shown only if some period calls for them.
     */
    private void bindCourse(ItemDownloadCategoryBinding binding, int position) {
        final CourseEntity course = courses.get(position);

        binding.cacheProgress.setVisibility(View.GONE);
        binding.courseName.setText(course.getName());
        ImageLoader.getInstance().loadRoundedCorners(binding.im.getContext(), binding.im, course.getCoverImageUrl());
        binding.cacheState.setVisibility(View.GONE);
        binding.enterPeriod.setVisibility(View.GONE);

        long size = 0;
        boolean hasPause = false, hasDownloading = false;
        int cacheCount = 0, successCount = 0;
        // size sums every period; cacheCount counts paused, downloading and waiting periods, and
        // successCount counts finished ones. A downloading or waiting period sets the in-progress
        // badge at once, while the paused badge is applied after the loop only when nothing is
        // downloading, so in-progress wins. Example: periods PAUSE, SUCCESS, SUCCESS give
        // cacheCount 1, successCount 2, the paused badge, and a progress text counting 2 cached of
        // 3 videos.
        for (PeriodEntity period : course.getPeriods()) {
            size += period.getSize();
            if (period.getState() == DownloadState.PAUSE.getValue()) {
                cacheCount++;
                hasPause = true;
            } else if (period.getState() == DownloadState.DOWNLOADING.getValue() || period.getState() == DownloadState.WAIT.getValue()) {
                cacheCount++;
                hasDownloading = true;
                binding.tvCache.setText("缓存中");
                binding.cacheState.setVisibility(View.VISIBLE);
                binding.imCache.setImageResource(R.mipmap.in_cache);
            } else if (period.getState() == DownloadState.SUCCESS.getValue()) {
                binding.enterPeriod.setVisibility(View.VISIBLE);
                successCount++;
            }
        }

        if (hasPause && !hasDownloading) {
            binding.tvCache.setText("已暂停");
            binding.cacheState.setVisibility(View.VISIBLE);
            binding.imCache.setImageResource(R.mipmap.white_pause);
        }

        binding.cacheCount.setText(String.valueOf(cacheCount));
        // With any period still pending, show the finished count against the total; otherwise show
        // the total count and the combined size formatted by StorageUtil.formatSize.
        if (cacheCount > 0) {
            binding.tvProgress.setText("已缓存" + successCount + "个/共" + course.getPeriods().size() + "个视频");
        } else {
            binding.tvProgress.setText(course.getPeriods().size() + "个视频/" + StorageUtil.formatSize(size));
        }

        binding.enterPeriod.setOnClickListener((v) -> {
            openPlayer(course, v);
        });

        if (editMode) {
            binding.lnCheckBox.setVisibility(View.VISIBLE);
        } else {
            binding.lnCheckBox.setVisibility(View.GONE);
        }

        if (selectedCourseIds.contains(course.getCourseId())) {
            binding.imCheck.setImageResource(R.mipmap.cache_check);
        } else {
            binding.imCheck.setImageResource(R.mipmap.grey_circle);
        }

        // One listener serves both the checkbox area and the whole row; it is rebuilt on each bind
        // so it captures this position's course and binding. In edit mode it toggles the course id
        // and updates the icon and the count in place without a rebind; otherwise it opens
        // DownLoadPeriodActivity with the id under courseId.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Check state
                    if (selectedCourseIds.contains(course.getCourseId())) {
                        selectedCourseIds.remove(course.getCourseId());
                        binding.imCheck.setImageResource(R.mipmap.grey_circle);
                    } else {
                        selectedCourseIds.add(course.getCourseId());
                        binding.imCheck.setImageResource(R.mipmap.cache_check);
                    }
                    selectedCount.set(selectedCourseIds.size());
                } else {
                    // Jump to download page
                    Bundle bundle = new Bundle();
                    bundle.putLong("courseId", course.getCourseId());
                    ActivityUtils.startActivity(bundle, DownLoadPeriodActivity.class);
                }
            }
        };

        binding.lnCheckBox.setOnClickListener(listener);
        binding.container.setOnClickListener(listener);
    }

    /**
     * Opens PlayerActivity with the course id under the key id; reached from the enter button,
     * which is visible only when at least one period has finished.
     */
    private static void openPlayer(CourseEntity course, View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", course.getCourseId());
        ActivityUtils.startActivity(bundle, PlayerActivity.class);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; rows already on screen keep their checkbox visibility until they are
     * rebound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public ArrayList<Long> getSelectedCourseIds() {
        return selectedCourseIds;
    }

    /**
     * Replaces the list used for lookups and toggles; selectedCount is not recomputed here.
     */
    public void setSelectedCourseIds(ArrayList<Long> selectedCourseIds) {
        this.selectedCourseIds = selectedCourseIds;
    }

    public ObservableInt getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(ObservableInt selectedCount) {
        this.selectedCount = selectedCount;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ItemDownloadCategoryBinding binding = null;

        public CategoryViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
