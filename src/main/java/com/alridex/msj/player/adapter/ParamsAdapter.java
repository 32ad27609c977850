/*
 * Shows a list of strings as tappable rows and reports taps to an OnParamSelectListener. The row
 * at selectedIndex gets the accent color and every other row gets white. A tap calls onSelect when
 * edit mode is on and onDeselect when it is off, passing the row position.
 */
package com.alridex.msj.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alridex.baselib.widget.adapter.BaseRecyclerAdapter;
import com.alridex.baselib.widget.adapter.BaseViewHolder;
import com.alridex.msj.R;

import java.util.List;

public class ParamsAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<String> items;
    private boolean editMode;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;
    private OnParamSelectListener listener;

    public ParamsAdapter(Context context, List<String> items, OnParamSelectListener listener) {
        super(context, items);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Rebinds every visible row from the new list, which also reapplies the current selection
        // color.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        TextView tvParams = holder.getTextView(R.id.tv_params);
        tvParams.setText(items.get(position));
        if (position == selectedIndex) {
            tvParams.setTextColor(context.getResources().getColor(R.color.color_2EB8D0));
        } else {
            tvParams.setTextColor(context.getResources().getColor(R.color.white));
        }
        // The lambda captures the position from this bind, so each tap reports the index the row
        // had when it was last bound.
        holder.itemView.findViewById(R.id.fr_container).setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        if (editMode) {
            listener.onSelect(position);
        } else {
            listener.onDeselect(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_video_params;
    }

    /**
     * Only stores the index. Colors change when rows are next bound, for example after setItems.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    public interface OnParamSelectListener {
        void onSelect(int position);
        void onDeselect(int position);
    }

}
