/*
 * Shows the course information tab of the player screen, using the same PlayerViewModel as its
 * activity. When chaptersUpdated fires, it fills in the name, price, learner count, teacher and an
 * intro web page. It then flattens every chapter's periods into one horizontal list, flagging as
 * cached each period whose download record has the SUCCESS state. When currentPeriod changes, the
 * list is redrawn and scrolled to the playing period. Two buttons layer the older
 * CourseDetailFragment over fr_container, in catalog or detail mode, and onDestroy removes both
 * view-model callbacks.
 */
package com.alridex.msj.player.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.alridex.baselib.base.BaseBindingFragment;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.api.AppUrls;
import com.alridex.baselib.glide.ImageLoader;
import com.alridex.msj.R;
import com.alridex.msj.databinding.FragmentCourseDetailBinding;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.player.adapter.PeriodsAdapter;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.download.DownloadConstants.DownloadState;
import com.alridex.msj.player.old.entity.ChapterVo;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.viewmodel.PlayerViewModel;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailFragment extends BaseBindingFragment<FragmentCourseDetailBinding, BaseViewModel> {
    /**
     * Taken from the activity's ViewModelProvider, so this fragment and PlayerActivity read and
     * write the same course, chapters and current period.
     */
    private PlayerViewModel playerViewModel;
    private PeriodsAdapter adapter;
    private Observable.OnPropertyChangedCallback chaptersCallback;
    private Observable.OnPropertyChangedCallback periodCallback;

    /**
     * Holds all periods of all chapters in chapter order, and is cleared and refilled in place
     * rather than reassigned, so it stays the list reference handed to PeriodsAdapter.
     */
    private List<PeriodsVo> periods = new ArrayList<>();

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_course_detail;
    }

    @Override
    public void initView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Scoping to the activity rather than the fragment is what makes the instance shared;
        // initEvent relies on this field being set here first.
        playerViewModel = new ViewModelProvider(activity).get(PlayerViewModel.class);
        chaptersCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                bindCourseDetail();
            }
        };
        // Each notification rebinds every course view from playerViewModel.courseDetail.
        playerViewModel.chaptersUpdated.addOnPropertyChangedCallback(chaptersCallback);
    }

    @Override
    public void initEvent() {
        // Redraws all rows and brings the newly current period into view, including when
        // PlayerActivity re-fires currentPeriod with notifyChange.
        periodCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                scrollToCurrentPeriod();
            }
        };
        playerViewModel.currentPeriod.addOnPropertyChangedCallback(periodCallback);
        // The cache icon opens the old fragment in catalog mode, and the "more" text opens it in
        // detail mode.
        binding.cacheIcon.setOnClickListener(v -> onShowCatalogClick(v));
        binding.categoryMoreText.setOnClickListener(v -> onShowDetailClick(v));
    }

    private void onShowCatalogClick(View v) {
        showCatalog(true);
    }

    private void onShowDetailClick(View v) {
        showCatalog(false);
    }

    /**
     * Scans linearly and compares ids with equals, scrolling to each matching index; for example,
     * if the current id sits at index 3, the list scrolls to position 3. If there is no current
     * period or no match, the scroll is left unchanged.
     */
    private void scrollToCurrentPeriod() {
        if (playerViewModel != null) {
            PeriodsVo currentPeriod = playerViewModel.currentPeriod.get();

            if (currentPeriod != null) {
                for (int i = 0; i < periods.size(); i++) {
                    if (periods.get(i).getId().equals(currentPeriod.getId())) {
                        binding.courseList.scrollToPosition(i);
                    }
                }
            }
        }
    }

    /**
     * Does nothing until courseDetail has been loaded; show is true for the catalog and false for
     * the detail view.
     */
    private void showCatalog(boolean show) {
        CourseDetailVo courseDetailVo = playerViewModel.courseDetail;
        if (courseDetailVo == null) {
            return;
        }

        PeriodsVo currentPeriod = playerViewModel.currentPeriod.get();
        // "0" is passed as the selected id when no period is current.
        String selectId = "0";
        if (currentPeriod != null) {
            selectId = currentPeriod.getId() + "";
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            com.alridex.msj.player.old.CourseDetailFragment fragment = com.alridex.msj.player.old.CourseDetailFragment
                    .newInstance(show, courseDetailVo, selectId);
            FragmentTransaction transaction = activity.getSupportFragmentManager()
                    .beginTransaction();
            // add layers the fragment over fr_container instead of replacing its content, and
            // commitAllowingStateLoss avoids an exception when the commit happens after state has
            // been saved.
            transaction.add(R.id.fr_container, fragment).commitAllowingStateLoss();
        }
    }

    private void bindCourseDetail() {
        if (playerViewModel.courseDetail == null) {
            return;
        }
        CourseDetailVo courseDetail = playerViewModel.courseDetail;

        binding.courseNameText.setText(courseDetail.getName());
        // replaceAll treats ":id" as a regex with no special characters, so it is a plain
        // substitution; a course with id 15 gets "15" in place of ":id".
        String navigationString = AppUrls.courseIntroduce.replaceAll(":id", courseDetail.getId() + "");
        binding.webView.loadUrl(navigationString);

        binding.priceText.setText("¥ " + courseDetail.getPrice());
        binding.learnCountText.setText(courseDetail.getBuyCount() + "人在学");
        binding.teacherNameText.setText(courseDetail.getTeacherName());
        ImageLoader.getInstance().loadAvatar(getContext(), binding.teacherAvatar, courseDetail.getTeacherFaceUrl());

        List<ChapterVo> chapters = playerViewModel.courseDetail.getChapters();
        // When chapters is null, the previous period list and adapter are left as they were.
        if (chapters != null) {
            periods.clear();
            for (ChapterVo chapterVo : chapters) {
                List<PeriodsVo> chapterPeriods = chapterVo.getPeriods();
                // Chapters with 2 and 3 periods give 5 list entries, at indexes 0 to 4.
                periods.addAll(chapterPeriods);
            }
            loadPeriods();
        }
    }

    private void loadPeriods() {
        // 标记已缓存的课时
        if (!StringUtils.isEmpty(playerViewModel.videoId) && !"0".equals(playerViewModel.videoId)) {
            // The cache lookup only runs for a real course id, which means videoId is neither
            // empty nor "0"; PlayerActivity stores the intent's course id there as a string.
            CourseEntity courseEntity = null;
            for (CourseEntity entity : DownloadCacheManager.instance.getCourses()) {
                if (entity.getCourseId() == Long.parseLong(playerViewModel.videoId)) {
                    courseEntity = entity;
                    break;
                }
            }
            if (courseEntity != null) {
                ArrayList<PeriodEntity> periodEntities = courseEntity.getPeriods();

                // Each period takes the state of its first matching download record; periods with
                // no record keep whatever cache flag they already had.
                for (PeriodsVo vo : periods) {
                    for (PeriodEntity entity : periodEntities) {
                        if (entity.getPeriodId() == vo.getId()) {
                            // Only a finished download counts as cached; records in any other
                            // state set the flag to false.
                            vo.setCache(entity.getState() == DownloadState.SUCCESS.getValue() ? true : false);
                            break;
                        }
                    }
                }
            }
        }


        // The first call creates the adapter and a horizontal LinearLayoutManager, and later calls
        // only notify the existing adapter.
        if (adapter == null) {
            adapter = new PeriodsAdapter(getContext(), periods, playerViewModel);
            binding.courseList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.courseList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        scrollToCurrentPeriod();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared view model can outlive this fragment, so both callbacks are detached here;
        // the null check covers initView returning before the view model was fetched.
        if (playerViewModel != null) {
            playerViewModel.chaptersUpdated.removeOnPropertyChangedCallback(chaptersCallback);
            playerViewModel.currentPeriod.removeOnPropertyChangedCallback(periodCallback);
        }
    }
}
