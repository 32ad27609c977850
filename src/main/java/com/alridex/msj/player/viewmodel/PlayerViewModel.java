/*
 * Holds the player screen's state as observable fields for data binding and builds the course's
 * period list. loadCourse fetches the detail for videoId and passes the response to parseCourse.
 * parseCourse fills courseDetail, numbers each period name and picks the current period, either by
 * periodId or, when none is given, the first period. selectNextPeriod later walks the same
 * chapters to move currentPeriod forward, and returns at once until a response has been parsed.
 */
package com.alridex.msj.player.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.util.JsonUtils;
import com.alridex.msj.player.api.CourseApi;
import com.alridex.msj.player.old.entity.ChapterVo;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.PeriodsVo;

import java.util.Iterator;
import java.util.List;

public class PlayerViewModel extends BaseViewModel {

  public ObservableField<PeriodsVo> currentPeriod = new ObservableField<>();
  public ObservableBoolean chaptersUpdated = new ObservableBoolean();
  public ObservableBoolean controlsVisible = new ObservableBoolean();
  public ObservableBoolean errorVisible = new ObservableBoolean();
  public ObservableBoolean isFullscreen = new ObservableBoolean();
  public ObservableBoolean hasNextPeriod = new ObservableBoolean();

  public boolean mobileDataAllowed;
  public CourseDetailVo courseDetail;
  public String videoId;
  public long periodId;
  public boolean autoSelectFirst;
  public boolean playSequentially;
  public int startPosition;

  public PlayerViewModel(Application application) {
    super(application);
  }

  public void loadCourse() {
    CourseApi.getInstance().requestCourseDetail(videoId, s -> parseCourse(s));
  }

  private void parseCourse(String response) {
    courseDetail = JsonUtils.fromJson(response, CourseDetailVo.class);
    // chapterIndex counts from 1 across chapters and index restarts at 1 in each chapter, so a
    // period named Intro that is second in the first chapter becomes 1-2 Intro.
    int chapterIndex = 0;
    PeriodsVo first = null;
    for (ChapterVo chapterVo : courseDetail.getChapters()) {
      int index = 0;
      chapterIndex++;
      for (PeriodsVo period : chapterVo.getPeriods()) {
        index++;
        period.setCourseId(courseDetail.getId());
        period.setName(chapterIndex + "-" + index + " " + period.getName());
        if (periodId == period.getId()) {
          currentPeriod.set(period);
        }
        if (first == null) {
          //首个课时，没有指定课时时用于自动选中
          first = period;
        }
      }
    }
    // notifyChange fires bound listeners even though the boolean's value is unchanged, which set
    // alone would not do.
    chaptersUpdated.notifyChange();
    // A periodId of 0 means no period was requested; otherwise a matching id in the loop has
    // already set currentPeriod.
    if (periodId == 0
        && autoSelectFirst
        && first != null) {
      currentPeriod.set(first);
    }
  }

  public void selectNextPeriod() {
    if (courseDetail == null) return;
    PeriodsVo currentPeriod = this.currentPeriod.get();//当前播放的课程
    List<ChapterVo> chapters = courseDetail.getChapters();//课程章节列表
    if (chapters == null) {
      return;
    }
    for (ChapterVo chapter : chapters) {//遍历章节
      List<PeriodsVo> periods = chapter.getPeriods();//获得每章节的列表
      if (periods == null) {
        continue;
      }
      // With no current period, the first period of the first chapter with a non-null list is
      // taken. Otherwise the first period in list order with a larger id wins: with current id 12
      // and ids 10, 12, 15, it picks 15. With playSequentially off, or with no larger id,
      // currentPeriod stays as it is.
      for (PeriodsVo period : periods) {
        //当前播放的课程为空，则默认播放第一个课程
        if (currentPeriod == null) {
          this.currentPeriod.set(period);
          return;
        } else if (playSequentially) {
          //顺序连播
          if (period.getId() > currentPeriod.getId()) {
            this.currentPeriod.set(period);
            return;
          }
        }
      }
    }
  }
}
