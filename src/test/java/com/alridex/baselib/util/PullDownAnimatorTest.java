/*
 * Drives PullDownAnimator on an attached ImageView under Robolectric's paused main looper,
 * counting onRepeat calls to check how its loop is timed. The frames take 10 and 20 ms, and the
 * wait between cycles is 1000 ms.
 */
package com.alridex.baselib.util;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullDownAnimatorTest {

    @Test
    public void aLoopWaitsTheFixedDurationOnlyBeforeEachNewCycle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        activity.setContentView(image);
        // Idles once so the content view is attached before the animator starts on it.
        shadowOf(getMainLooper()).idle();
        // A one-element array lets the anonymous listener increment a counter it captures.
        int[] cycles = new int[1];

        // a cycle of 10 + 20 ms, a pause of 1000 ms, then the next cycle at the frames' own pace
        PullDownAnimator animator = new PullDownAnimator(image, new int[]{android.R.drawable.star_on, android.R.drawable.star_off},
                new int[]{10, 20}, 1000);
        animator.setListener(new PullDownAnimator.FrameListener() {
            public void onStart() {
            }

            public void onFinish() {
            }

            public void onRepeat() {
                cycles[0]++;
            }
        });
        // A 30 ms cycle, the 1000 ms wait and a second 30 ms cycle take about 1060 ms, and a third
        // cycle would need another full wait. So within 1500 ms the test expects exactly two
        // repeats, which holds only if the wait comes once per cycle rather than before every
        // frame.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(2, cycles[0]);
    }
}
