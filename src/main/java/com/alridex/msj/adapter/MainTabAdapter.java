/*
 * Renders a row of bottom tabs in a RecyclerView, each built from a TabItem that holds a label and
 * a pair of icon resources. bindItem styles every row from two pieces of shared state.
 * selectedIndex gives one tab dark text and its second icon, and badgeCount puts a number on the
 * tab at PageIndex.THIRD_PAGE. The two setters change that state and then ask the adapter to
 * rebind.
 */
package com.alridex.msj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alridex.baselib.widget.adapter.BaseRecyclerAdapter;
import com.alridex.baselib.widget.adapter.BaseViewHolder;
import com.alridex.msj.PageIndex;
import com.alridex.msj.R;

import java.util.List;

public class MainTabAdapter extends BaseRecyclerAdapter {

    /**
     * Position of the highlighted tab. It starts at 0, so the first tab looks selected before
     * setSelectedIndex is called.
     */
    private int selectedIndex;
    private Context context;
    private List<TabItem> tabs;

    /**
     * A value of 0 or less hides the badge.
     */
    private int badgeCount;

    public MainTabAdapter(Context context, List<TabItem> list) {
        super(context, list);
        this.context = context;
        this.tabs = list;
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.item_main_tab;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        ImageView icon = holder.getImageView(R.id.im_tab);
        TextView label = holder.getTextView(R.id.tv_tab);
        TextView badgeView = holder.getTextView(R.id.tv_num);

        TabItem tabItem = tabs.get(position);
        label.setText(tabItem.getLabel());
        if (position == selectedIndex) {
            label.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            // iconIds must hold at least two entries: index 1 is the selected icon and index 0 the
            // normal one.
            icon.setBackgroundResource(tabItem.getIconIds().get(1));
        } else {
            label.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            icon.setBackgroundResource(tabItem.getIconIds().get(0));
        }

        // The badge shows only at this one position and only for a positive count; for example,
        // badgeCount 5 shows "5". Every other row is set to GONE, so a reused row view does not
        // keep an old badge.
        if (position == PageIndex.THIRD_PAGE && badgeCount > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(badgeCount));
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public static class TabItem {
        private String tag;
        private String label;
        private List<Integer> iconIds;

        /**
         * tag is not set here and stays null until setTag is called.
         */
        public TabItem(String label, List<Integer> iconIds) {
            this.label = label;
            this.iconIds = iconIds;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getLabel() {
            return label;
        }

        public List<Integer> getIconIds() {
            return iconIds;
        }
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        // Only the row at position 2 is rebound; the other rows keep their current badge state.
        this.notifyItemChanged(2);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row, because both the old and the new selected tab change their colour and
        // icon.
        this.notifyDataSetChanged();
    }
}
