/*
 * Shows a course's chapters and their lessons in an expandable list, merging the course detail
 * with locally cached download records so each lesson shows its download state. loadCourse builds
 * the chapter list on an IO thread and swaps it in on the main thread. While that runs, the
 * loading flag makes the list report no groups or children. In edit mode, group rows get a
 * download-whole-chapter button and child rows queue a single lesson when tapped. Both taps go
 * through this adapter's onClick, which tells them apart by view id and reads what binding stored
 * in the view tag.
 */
package com.alridex.msj.player.old.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alridex.baselib.listener.ConfirmListener;
import com.alridex.baselib.widget.MessageDialog;
import com.alridex.msj.R;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.download.DownloadConstants;
import com.alridex.msj.player.download.DownloadConstants.DownloadState;
import com.alridex.msj.player.old.entity.ChapterVo;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.ui.PlayerActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChapterCacheAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private CourseDetailVo courseDetail;
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * Position of the lesson highlighted as playing; both start at 0, so the first lesson of the
     * first chapter is highlighted until the owner sets them.
     */
    private int playingGroup, playingChild;
    /**
     * True from the start of loadCourse until the new list arrives; the count methods return 0
     * meanwhile, so the view shows nothing instead of the previous chapters.
     */
    private boolean loading = false;
    private boolean editMode;
    private Context context;

    /**
     * Group index of the last whole-chapter download tap, read from the button's tag.
     */
    private int clickedGroup;

    /**
     * editMode has no setter in this class, so the value given here decides for the adapter's
     * lifetime whether download controls appear.
     */
    public ChapterCacheAdapter(Context context, Boolean editMode) {
        this.editMode = editMode;
        this.context = context;
    }

    /**
     * A chapter title plus its lessons in display order; each lesson is either the cached record
     * or a placeholder built from the course detail.
     */
    class Chapter {
        public String title = "";
        public ArrayList<PeriodEntity> periods = new ArrayList<>();
        public Chapter(String title) {
            this.title = title;
        }
    }

    public void setPlayingGroup(int groupPosition) {
        this.playingGroup = groupPosition;
    }

    public void setPlayingChild(int childPosition) {
        this.playingChild = childPosition;
    }

    /**
     * A null course is ignored and leaves the current list in place. Only the swap and the notify
     * run on the main thread; the build itself runs on Schedulers.io().
     */
    public void loadCourse(CourseDetailVo course) {
        if (course == null) return;
        loading = true;
        // Build a new chapter list in the background, then swap it in and refresh on the main thread
        Observable.<List<Chapter>>create(emitter -> {
            emitter.onNext(buildChapters(course));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    chapters = list;
                    loading = false;
                    notifyDataSetChanged();
                });
    }

    /**
     * Runs on the IO thread and also stores the course in courseDetail for later download calls.
     * It finds the cached course by id, then, for each lesson, looks for a cached period with the
     * same vid. A lesson with no match gets a new PeriodEntity built from its id, name and vid and
     * the course id, with the other fields zero, so unstarted lessons still appear and can be
     * queued. Example: a chapter with lessons A and B where only B was cached yields a new entity
     * for A followed by cached B.
     */
    private List<Chapter> buildChapters(CourseDetailVo course) {
        this.courseDetail = course;
        CourseEntity courseCache = null;
        for (CourseEntity item : DownloadCacheManager.instance.getCourses()) {
            // getId() is an object whose longValue() is compared with the cached long course id.
            if (item.getCourseId() == course.getId().longValue()) {
                courseCache = item;
                break;
            }
        }
        ArrayList<PeriodEntity> periodsCache = courseCache == null ? null : courseCache.getPeriods();
        List<Chapter> list = new ArrayList<>();
        for (ChapterVo c : course.getChapters()) {
            Chapter ch = new Chapter(c.getName());
            for (PeriodsVo p : c.getPeriods()) {
                PeriodEntity periodCache = null;
                if (periodsCache != null) {
                    for (PeriodEntity pc : periodsCache) {
                        if (pc.getVid().equals(p.getVid())) {
                            periodCache = pc;
                            break;
                        }
                    }
                }
                if (periodCache == null) {
                    periodCache = new PeriodEntity(0, p.getId(), p.getName(), p.getVid(),
                            0, 0, 0, course.getId(), 0, 0);
                }
                ch.periods.add(periodCache);
            }
            list.add(ch);
        }
        return list;
    }

    @Override
    public int getGroupCount() {
        if (loading)
            return 0;
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (loading)
            return 0;
        return chapters.get(groupPosition).periods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).periods.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // findViewById runs only when a row is first inflated; recycled rows carry their holder in
        // the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cache_group, parent, false);
            holder = new GroupViewHolder();

            holder.numberText = convertView.findViewById(R.id.number);

            holder.categoryNameText = convertView.findViewById(R.id.categoryName);
            holder.moreLayout = convertView.findViewById(R.id.download_more);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        Chapter c = chapters.get(groupPosition);

        // In edit mode the chapter's download button gets this adapter as its listener and the
        // group index as its tag, which onClick reads back to find the chapter.
        if(editMode){
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setOnClickListener(this);
            holder.moreLayout.setTag(groupPosition);
        }else{
            holder.moreLayout.setVisibility(View.GONE);
        }

        // Two-digit chapter number: index 0 shows 01, index 8 shows 09 and index 9 shows 10.
        holder.numberText.setText((groupPosition < 9 ? "0" : "") + (groupPosition + 1));
        holder.categoryNameText.setText(c.title);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cache_child, parent, false);
            holder = new ChildViewHolder();

            holder.playStateIcon = convertView.findViewById(R.id.iv_playState);
            holder.stateIcon = convertView.findViewById(R.id.iv_state);
            holder.stateText = convertView.findViewById(R.id.tv_state);
            holder.periodName = convertView.findViewById(R.id.tv_peroid_name);
            holder.childContainer = convertView.findViewById(R.id.childContainer);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // 播放状态标记
        if (groupPosition == playingGroup && childPosition == playingChild) {
            holder.playStateIcon.setImageResource(R.mipmap.icon_video);
            holder.periodName.setTextColor(Color.parseColor("#FF5E3A"));
        }else{
            holder.playStateIcon.setImageResource(R.mipmap.icon_play_1);
            holder.periodName.setTextColor(Color.parseColor("#A8A8A8"));
        }

        // The lesson label uses the 1-based position within its chapter, so numbering restarts at
        // 1 in each chapter.
        PeriodEntity period = chapters.get(groupPosition).periods.get(childPosition);
        holder.periodName.setText("课时" + (childPosition + 1) + " " + period.getName());

        // The row tag holds the PeriodEntity itself, which onClick casts back to start a single
        // download.
        if(editMode){
            holder.childContainer.setOnClickListener(this);
            holder.childContainer.setTag(period);
            holder.stateIcon.setTag(period.getId());
            holder.stateIcon.setVisibility(View.VISIBLE);
        }else{
            holder.stateIcon.setVisibility(View.GONE);
        }

        // Edit mode shows either a percentage or an icon: waiting and failed lessons show 0%,
        // downloading ones their current progress, finished ones the done icon, and any other
        // state shows neither.
        if(editMode){
            if(period.getState() == DownloadState.WAIT.getValue() || period.getState() == DownloadState.FAILED.getValue()){
                holder.stateIcon.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("0%");
            }else if(period.getState() == DownloadState.DOWNLOADING.getValue()){
                holder.stateIcon.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(period.getProgress() + "%");
            }else if(period.getState() == DownloadState.SUCCESS.getValue()){
                holder.stateIcon.setImageResource(R.mipmap.cache_finish);  // 完成状态
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateText.setVisibility(View.GONE);
            }else{
                holder.stateIcon.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.GONE);
            }
        }else{
            holder.stateIcon.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class GroupViewHolder{
        private TextView numberText;
        private TextView categoryNameText;
        private LinearLayout moreLayout;
    }

    static class ChildViewHolder{
        private ImageView playStateIcon;
        private ImageView stateIcon;
        private TextView stateText;
        private TextView periodName;
        private RelativeLayout childContainer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.download_more) { // 全部下载到手机上
            // The tag is the group index that getGroupView set as a boxed Integer.
            clickedGroup = (int) v.getTag();
            confirmDownloadChapter(context, chapters.get(clickedGroup).periods);
        } else if (id == R.id.childContainer) { // 部分下载
            // The tag is the PeriodEntity set in getChildView; lessons already finished,
            // downloading or waiting are ignored.
            PeriodEntity item = (PeriodEntity) v.getTag();
            if(item.getState() != DownloadConstants.DownloadState.SUCCESS.getValue() &&
                    item.getState() != DownloadConstants.DownloadState.DOWNLOADING.getValue() &&
                    item.getState() != DownloadConstants.DownloadState.WAIT.getValue()){
                downloadPeriod(item);
            }
        }
    }

    /**
     * Repeats the state check so this method refuses to requeue a lesson whatever the caller. It
     * sets the current player bitrate on the period, then hands it to DownloadCacheManager
     * together with courseDetail.
     */
    private void downloadPeriod(PeriodEntity period) {
        if (period.getState() == DownloadConstants.DownloadState.SUCCESS.getValue() ||
                period.getState() == DownloadConstants.DownloadState.DOWNLOADING.getValue() ||
                period.getState() == DownloadConstants.DownloadState.WAIT.getValue()) {
            return;
        }
        period.setBitrate(PlayerActivity.bitrate);
        DownloadCacheManager.instance.startDownload(courseDetail, period);
    }

    /**
     * Asks for confirmation before queueing a whole chapter; the right button confirms and
     * dismissing does nothing.
     */
    private void confirmDownloadChapter(Context context, ArrayList<PeriodEntity> periods) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage("你正在缓存整章的课程视频 请在确认手机空间足够后继续");
        builder.setRightColor(R.color.color_2EB8D0).setLeftText("稍后继续").setRightText("确认缓存");
        builder.useWarmLayout();

        builder.setListener(new ConfirmListener() {
            @Override
            public void confirm(View view) {
                // Lessons already waiting, downloading or finished are skipped. The rest get the
                // player bitrate and are marked WAIT before the list goes to startDownloadList, so
                // a second tap skips them. An empty list is still passed when every lesson was
                // skipped.
                ArrayList<PeriodEntity> toDownload = new ArrayList<>();
                for (PeriodEntity period : periods) {
                    if (period.getState() == DownloadConstants.DownloadState.WAIT.getValue() ||
                            period.getState() == DownloadConstants.DownloadState.DOWNLOADING.getValue() ||
                            period.getState() == DownloadConstants.DownloadState.SUCCESS.getValue()) {
                        continue;
                    }
                    period.setBitrate(PlayerActivity.bitrate);
                    period.setState(DownloadConstants.DownloadState.WAIT.getValue());
                    toDownload.add(period);
                }
                DownloadCacheManager.instance.startDownloadList(courseDetail, toDownload);
            }

            @Override
            public void onDismiss(View view) { }
        });

        builder.build().show();
    }
}
