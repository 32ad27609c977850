/*
 * Renders learning-history records in a RecyclerView and opens the player where viewing stopped.
 * Each row shows the course name, a coloured "last watched" line built from the period name and
 * the formatted watch position, the last-learned time and a rounded cover. The adapter is the
 * click listener for every row: binding stores the row position as the view's tag, and onClick
 * reads it back to pick the record. The list is held by reference, so its owner changes it and
 * notifies the adapter.
 */
package com.alridex.msj.module.mine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.baselib.glide.ImageLoader;
import com.alridex.baselib.util.ActivityJumpUtils;
import com.alridex.msj.R;
import com.alridex.msj.module.mine.data.CourseHistory;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.msj.player.util.DateUtil;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private FragmentActivity activity;
    /**
     * The same list instance the caller passes in; this class only reads it.
     */
    private List<CourseHistory> courses;


    public HistoryAdapter(FragmentActivity activity, List<CourseHistory> models) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.courses = models;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CourseHistory model = courses.get(position);
        // The tag is rewritten on every bind, so onClick reads the position of the row's latest
        // binding.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(this);
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
        historyViewHolder.titleView.setText(model.getCourse().getName());
        // msg is the five-character label, a space at index 5, the period name, another space,
        // then the formatted duration; the span offsets below depend on this layout.
        String msg = "上次观看至 " + model.getLastLearnPeriodName() + " " + DateUtil.formatDuration("" + model.getLastPeriodWatchTo());

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#FE633F"));
        stringBuilder.setSpan(span1, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The orange range starts at the first space and ends just past the name. For a
        // four-character name it covers 5 to 10, and the gray tail then starts at 10 with the
        // second space. getLastLearnPeriodName() never returns null, so length() cannot throw
        // here.
        stringBuilder.setSpan(span2, 5, model.getLastLearnPeriodName().length() + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // a span object can only be attached once, so the trailing part needs its own
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), model.getLastLearnPeriodName().length() + 5 + 1, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        historyViewHolder.readCountView.setText(stringBuilder);
        historyViewHolder.timeView.setText(model.getLastLearnAt());
        ImageLoader.getInstance().loadRounded(activity, historyViewHolder.coverView, model.getCourse().getCoverImageUrl(), R.mipmap.img_picture_loading);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onClick(View v) {
        // Only the row root, whose id is item_history, is handled, and this listener is attached
        // only to itemView.
        if (v.getId() == R.id.item_history) {
            int position = (int) v.getTag();
            CourseHistory model = courses.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("id", model.getCourseId());
            bundle.putLong("periodId", model.getLastLearnPeriodId());
            // These extra keys must match the ones PlayerActivity reads.
            bundle.putInt("position", model.getLastPeriodWatchTo());
            ActivityJumpUtils.startActivityWithBundle(activity, PlayerActivity.class, false, bundle);
        }
    }


    /**
     * Looks up the row's four views once per holder, so binding doesn't repeat findViewById.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView readCountView;
        private TextView titleView;
        private ImageView coverView;
        private TextView timeView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            readCountView = itemView.findViewById(R.id.tv_history_read_count);
            titleView = itemView.findViewById(R.id.tv_history_title);
            coverView = itemView.findViewById(R.id.iv_history_img);
            timeView = itemView.findViewById(R.id.tv_history_time);
        }
    }
}
