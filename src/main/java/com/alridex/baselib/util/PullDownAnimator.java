/*
 * Plays frame-by-frame drawable animations on an ImageView by chaining postDelayed runnables, each
 * showing its frame and scheduling the next. Constructors pick one of four chains: fixed or
 * per-frame delays played once or repeated, or endless loops with an optional separate gap before
 * each new cycle. Pausing does not cancel the posted runnable; the next one to fire records its
 * chain and frame and stops, and resume restarts that chain from there. A FrameListener hears
 * onStart at every frame 0, onRepeat at each cycle end and onFinish when a non-repeating chain
 * ends.
 */
package com.alridex.baselib.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ImageView;

/**
 * 逐帧动画工具类
 */

public class PullDownAnimator {

    private ImageView imageView;
    private int[] frames;
    private int duration;
    private FrameListener listener;
    private int[] frameDurations;
    private boolean repeat;
    private int lastIndex;
    /**
     * Replaces the normal delay only for the frame 0 that opens a new looping cycle, and only when
     * positive.
     */
    private int overrideDuration;
    /**
     * Set just before the last frame schedules frame 0, so that scheduling call picks the cycle
     * gap; the next frame's run clears it.
     */
    private boolean cycleCompleted;
    private boolean paused;

    private static final int STATE_LOOP_ARRAY = 1;
    private static final int STATE_LOOP_FIXED = 2;
    private static final int STATE_ONCE_ARRAY = 3;
    private static final int STATE_ONCE_FIXED = 4;

    /**
     * pendingState holds one of the STATE_ constants, or 0 when nothing is waiting; pendingFrame
     * is the index the paused runnable was about to show.
     */
    private int pendingState;
    private int pendingFrame;

    public PullDownAnimator(ImageView image, int[] frameArray, int duration, boolean repeat) {
        this.imageView = image;
        this.frames = frameArray;
        this.duration = duration;
        lastIndex = frameArray.length - 1;
        this.repeat = repeat;
        playFixed(0);
    }

    /**
     * Only loads the frame ids and schedules nothing, so playback begins when playFixed is called.
     */
    public PullDownAnimator(Context context, ImageView image, int arrayId, int duration, boolean repeat) {
        this.imageView = image;
        this.duration = duration;
        frames = loadFrameIds(context, arrayId);
        lastIndex = frames.length - 1;
        this.repeat = repeat;
    }

    /**
     * frameDurations[i] is the delay before frame i, so it needs at least as many entries as
     * frames.
     */
    public PullDownAnimator(ImageView image, int[] frameArray, int[] frameDurations, boolean repeat) {
        this.imageView = image;
        this.frames = frameArray;
        this.frameDurations = frameDurations;
        lastIndex = frameArray.length - 1;
        this.repeat = repeat;
        playOnceDurations(0);
    }

    /**
     * This and the next constructor always loop, whatever the repeat field holds.
     */
    public PullDownAnimator(ImageView image, int[] frameArray, int duration, int fixedDuration) {
        this.imageView = image;
        this.frames = frameArray;
        this.duration = duration;
        overrideDuration = fixedDuration;
        lastIndex = frameArray.length - 1;
        playLoopingOverride(0);
    }

    public PullDownAnimator(ImageView image, int[] frameArray, int[] frameDurations, int fixedDuration) {
        this.imageView = image;
        this.frames = frameArray;
        this.frameDurations = frameDurations;
        overrideDuration = fixedDuration;
        lastIndex = frameArray.length - 1;
        playLoopingDurations(0);
    }

    private int[] loadFrameIds(Context context, int arrayId) {
        // Each typed-array item is read as a resource id, with -1 for items that are not
        // resources.
        TypedArray ta = context.getResources().obtainTypedArray(arrayId);
        int[] out = new int[ta.length()];
        for (int i = 0; i < out.length; i++)
            out[i] = ta.getResourceId(i, -1);
        ta.recycle();
        return out;
    }

    private void playLoopingDurations(final int i) {
        imageView.postDelayed(new Runnable() {
            public void run() {
                if (paused) {
                    pendingState = STATE_LOOP_ARRAY;
                    pendingFrame = i;
                    return;
                }
                cycleCompleted = false;
                if (i == 0 && listener != null) listener.onStart();
                imageView.setImageResource(frames[i]);

                if (i == lastIndex) {
                    if (listener != null) listener.onRepeat();
                    cycleCompleted = true;
                    playLoopingDurations(0);
                } else {
                    playLoopingDurations(i + 1);
                }
            }
        }, (cycleCompleted && overrideDuration > 0) ? overrideDuration : frameDurations[i]);
    }

    /**
     * Example: 3 frames, duration 100 and fixedDuration 500 show frames 0, 1 and 2 at 100 ms
     * steps, then wait 500 ms before frame 0 again; a fixedDuration of 0 or less keeps 100 ms
     * throughout. The first frame uses duration because cycleCompleted starts false.
     */
    private void playLoopingOverride(final int i) {
        imageView.postDelayed(new Runnable() {
            public void run() {
                if (paused) {
                    if (paused) {
                        pendingState = STATE_LOOP_FIXED;
                        pendingFrame = i;
                    }
                    return;
                }
                cycleCompleted = false;
                if (i == 0 && listener != null) listener.onStart();
                imageView.setImageResource(frames[i]);

                if (i == lastIndex) {
                    if (listener != null) listener.onRepeat();
                    cycleCompleted = true;
                    playLoopingOverride(0);
                } else {
                    playLoopingOverride(i + 1);
                }
            }
        }, (cycleCompleted && overrideDuration > 0) ? overrideDuration : duration);
    }

    private void playOnceDurations(final int i) {
        imageView.postDelayed(new Runnable() {
            public void run() {
                if (paused) {
                    if (paused) {
                        pendingState = STATE_ONCE_ARRAY;
                        pendingFrame = i;
                    }

                    return;
                }
                if (i == 0 && listener != null) listener.onStart();
                imageView.setImageResource(frames[i]);
                // repeat decides between restarting at frame 0 with onRepeat and stopping with
                // onFinish; after onFinish nothing is posted, so the last frame stays shown.
                if (i == lastIndex) {
                    if (repeat) {
                        if (listener != null) listener.onRepeat();
                        playOnceDurations(0);
                    } else {
                        if (listener != null) listener.onFinish();
                    }
                } else {
                    playOnceDurations(i + 1);
                }
            }
        }, frameDurations[i]);
    }

    /**
     * Public so a caller can start the fixed-delay chain at any index, as after the Context
     * constructor; each call begins its own chain.
     */
    public void playFixed(final int i) {
        imageView.postDelayed(new Runnable() {
            public void run() {
                if (paused) {
                    pendingState = STATE_ONCE_FIXED;
                    pendingFrame = i;
                    return;
                }
                if (i == 0 && listener != null) listener.onStart();
                imageView.setImageResource(frames[i]);
                if (i == lastIndex) {
                    if (repeat) {
                        if (listener != null) listener.onRepeat();
                        playFixed(0);
                    } else {
                        if (listener != null) listener.onFinish();
                    }
                } else {
                    playFixed(i + 1);
                }
            }
        }, duration);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * 暂停动画播放
     */
    public void pauseAnimation() {
        pause();
    }

    /**
     * 暂停动画
     */
    public void pause() {
        // Takes effect only when the next posted runnable fires, so the current frame stays and
        // exactly one scheduled step is recorded.
        this.paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        if (paused) {
            paused = false;
            // If resume comes before the posted runnable fires, pendingState is still 0 and
            // nothing is rescheduled; that runnable then finds paused false and carries on. After
            // a real pause, the recorded frame appears one full delay later.
            switch (pendingState) {
                case STATE_LOOP_ARRAY:
                    playLoopingDurations(pendingFrame);
                    break;
                case STATE_LOOP_FIXED:
                    playLoopingOverride(pendingFrame);
                    break;
                case STATE_ONCE_ARRAY:
                    playOnceDurations(pendingFrame);
                    break;
                case STATE_ONCE_FIXED:
                    playFixed(pendingFrame);
                    break;
            }
            // Clearing it stops a later pause and resume, made before any runnable fires, from
            // starting a second chain at a stale frame.
            pendingState = 0;
        }
    }

    /**
     * Callbacks run from the ImageView's posted runnables, so they arrive on the UI thread.
     */
    public interface FrameListener {
        void onStart();

        void onFinish();

        void onRepeat();
    }
}
