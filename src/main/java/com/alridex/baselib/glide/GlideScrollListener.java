/*
 * Pauses Glide requests for the given context while an AbsListView flings, and resumes them when
 * the list goes idle or is dragged by touch, so loads only start when scrolling is slow. Attach it
 * to a list as its scroll listener; per-item scroll callbacks do nothing.
 */
package com.alridex.baselib.glide;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

public class GlideScrollListener implements AbsListView.OnScrollListener {
    private Context context;

    public GlideScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                Glide.with(context).resumeRequests();
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                Glide.with(context).resumeRequests();
                break;

            case SCROLL_STATE_FLING:
                Glide.with(context).pauseRequests();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
