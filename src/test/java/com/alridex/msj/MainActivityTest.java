package com.alridex.msj;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.baselib.adapter.MainPagerAdapter;
import com.alridex.msj.module.channel.ChannelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: four tabs over the view pager, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static TextView label(RecyclerView tabs, int position) {
        return tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_tab);
    }

    @Test
    public void tappingATabShowsItsPageAndHighlightsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs = activity.findViewById(R.id.re_tab);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getItem(1) instanceof ChannelFragment);

        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(2, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(activity, R.color.color_333333), label(tabs, 2).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.color_cccccc), label(tabs, 0).getCurrentTextColor());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
