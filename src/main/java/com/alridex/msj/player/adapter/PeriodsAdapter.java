/*
 * Lists course periods as rows, marking the one whose id matches the view model's current period
 * and showing a cache icon for periods flagged as cached. Tapping a row writes that period into
 * viewModel.currentPeriod. The adapter itself does not redraw, so highlighting follows only when
 * rows are bound again. With a null view model no row is highlighted and taps do nothing.
 */
package com.alridex.msj.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alridex.baselib.widget.adapter.BaseRecyclerAdapter;
import com.alridex.baselib.widget.adapter.BaseViewHolder;
import com.alridex.msj.R;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.viewmodel.PlayerViewModel;

import java.util.List;

public class PeriodsAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<PeriodsVo> periods;
    private PlayerViewModel viewModel;

    public PeriodsAdapter(Context context, List<PeriodsVo> periods, PlayerViewModel viewModel) {
        super(context, periods);
        this.periods = periods;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final PeriodsVo vo = periods.get(position);

        RelativeLayout container = holder.itemView.findViewById(R.id.container);
        TextView tvPeriods = holder.getTextView(R.id.periods);
        tvPeriods.setText(vo.getName());
        
        PeriodsVo curPeriod = viewModel != null ? viewModel.currentPeriod.get() : null;
        // Ids are compared with equals, so getId must be non-null for every listed period. Both
        // branches set the text color, the status label and the background, because recycled
        // holders keep whatever the previous row set.
        if (curPeriod != null && vo.getId().equals(curPeriod.getId())) {
            tvPeriods.setTextColor(context.getResources().getColor(R.color.color_FF623E));
            holder.getTextView(R.id.status).setVisibility(View.VISIBLE);
            container.setBackground(context.getResources().getDrawable(R.drawable.course_bg_0bd));
        } else {
            tvPeriods.setTextColor(context.getResources().getColor(R.color.color_A3A6A8));
            holder.getTextView(R.id.status).setVisibility(View.GONE);
            container.setBackground(context.getResources().getDrawable(R.drawable.course_bg_ccc));
        }

        ImageView ivCache = holder.getImageView(R.id.im_cache);
        // The period id is stored as the icon's tag, so code holding the list can find a given
        // period's icon with findViewWithTag.
        ivCache.setTag(vo.getId());
        if(vo.isCache()){
            ivCache.setVisibility(View.VISIBLE);
        }else{
            ivCache.setVisibility(View.GONE);
        }

        container.setOnClickListener(v -> onPeriodClick(position, v));
    }

    private void onPeriodClick(int position, View v) {
        if (viewModel != null) {
            viewModel.currentPeriod.set(periods.get(position));
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_course_hor;
    }
}
