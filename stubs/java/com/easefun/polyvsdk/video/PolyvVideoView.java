// Stand-in for the Polyv SDK's video view (com.easefun.polyvsdk.video.PolyvVideoView, not served). A renderer is not
// rebuilt: this plain view keeps the vid, the position, the duration and the play/pause/completion state, turns
// touches into the SDK's gesture callbacks and calls the project's listeners. It has no Polyv cloud and no decoder:
// a video downloaded into PolyvSDKClient's download folder (<vid>_<bitrate>.mp4) plays for as many milliseconds as
// its file has bytes; a stream has no known length (duration 0) and plays until paused.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvPlayErrorReason;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;

import java.io.File;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final int GESTURE_NONE = 0, GESTURE_LEFT = 1, GESTURE_RIGHT = 2, GESTURE_SWIPE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private final GestureDetector gestureDetector;
    private String vid;
    private int duration;
    private int position;
    private long playingSince = -1;
    private boolean paused;
    private boolean completed;
    private boolean resumeOnActivityResume;
    private boolean needGestureDetector;
    private int gesture = GESTURE_NONE;
    private boolean gestureStart;
    private boolean gestureUp;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                gesture = GESTURE_NONE;
                gestureStart = true;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (gesture == GESTURE_NONE) {
                    gesture = Math.abs(distanceX) > Math.abs(distanceY) ? GESTURE_SWIPE
                            : e1.getX() < getWidth() / 2f ? GESTURE_LEFT : GESTURE_RIGHT;
                }
                if (gesture == GESTURE_SWIPE) {
                    gestureUp = distanceX < 0;
                    swipe(Math.max(1, (int) Math.abs(distanceX) / 10), false);
                } else {
                    gestureUp = distanceY > 0;
                    slide(false);
                }
                gestureStart = false;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gesture != GESTURE_NONE) {
            if (gesture == GESTURE_SWIPE) {
                swipe(0, true);
            } else {
                slide(true);
            }
            gesture = GESTURE_NONE;
        }
        return true;
    }

    private void slide(boolean end) {
        if (gesture == GESTURE_LEFT && gestureUp && onGestureLeftUpListener != null) {
            onGestureLeftUpListener.callback(gestureStart, end);
        } else if (gesture == GESTURE_LEFT && !gestureUp && onGestureLeftDownListener != null) {
            onGestureLeftDownListener.callback(gestureStart, end);
        } else if (gesture == GESTURE_RIGHT && gestureUp && onGestureRightUpListener != null) {
            onGestureRightUpListener.callback(gestureStart, end);
        } else if (gesture == GESTURE_RIGHT && !gestureUp && onGestureRightDownListener != null) {
            onGestureRightDownListener.callback(gestureStart, end);
        }
    }

    private void swipe(int times, boolean end) {
        if (gestureUp && onGestureSwipeRightListener != null) {
            onGestureSwipeRightListener.callback(gestureStart, times, end);
        } else if (!gestureUp && onGestureSwipeLeftListener != null) {
            onGestureSwipeLeftListener.callback(gestureStart, times, end);
        }
    }

    public void setVidWithViewerId(String vid, int bitrate, boolean mustFromLocal, String viewerId) {
        handler.removeCallbacks(completion);
        this.vid = null;
        position = 0;
        playingSince = -1;
        paused = false;
        completed = false;
        if (TextUtils.isEmpty(vid)) {
            error(PolyvPlayErrorReason.VID_ERROR);
            return;
        }
        File file = localFile(vid);
        if (file == null && mustFromLocal) {
            error(PolyvPlayErrorReason.LOCAL_VIEWO_ERROR);
            return;
        }
        this.vid = vid;
        duration = file == null ? 0 : (int) file.length();
        start();
    }

    private File localFile(String vid) {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.startsWith(vid + "_"));
        return files == null || files.length == 0 ? null : files[0];
    }

    private void error(int reason) {
        if (onVideoPlayErrorListener != null) {
            onVideoPlayErrorListener.onVideoPlayError(reason);
        }
    }

    public void start() {
        if (vid == null || isPlaying()) {
            return;
        }
        if (completed && position >= duration) {
            position = 0;
        }
        completed = false;
        paused = false;
        playingSince = SystemClock.uptimeMillis();
        if (duration > 0) {
            handler.postDelayed(completion, duration - position);
        }
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPlay();
        }
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        position = getCurrentPosition();
        playingSince = -1;
        paused = true;
        handler.removeCallbacks(completion);
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPause();
        }
    }

    private void complete() {
        position = duration;
        playingSince = -1;
        completed = true;
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onCompletion();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    public void seekTo(int ms) {
        boolean playing = isPlaying();
        handler.removeCallbacks(completion);
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            if (duration > 0) {
                handler.postDelayed(completion, duration - position);
            }
        }
    }

    public int getCurrentPosition() {
        if (playingSince < 0) {
            return position;
        }
        int current = position + (int) (SystemClock.uptimeMillis() - playingSince);
        return duration > 0 ? Math.min(current, duration) : current;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playingSince >= 0;
    }

    public boolean isPauseState() {
        return paused;
    }

    public boolean isCompletedState() {
        return completed;
    }

    public void onActivityResume() {
        if (resumeOnActivityResume) {
            resumeOnActivityResume = false;
            start();
        }
    }

    public void onActivityStop() {
        if (isPlaying()) {
            pause();
            resumeOnActivityResume = true;
        }
    }

    public void destroy() {
        handler.removeCallbacks(completion);
        playingSince = -1;
        vid = null;
    }

    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127) * 100 / 255;
        }
        return (int) (brightness * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    public int getVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
    }

    public void setNeedGestureDetector(boolean needGestureDetector) {
        this.needGestureDetector = needGestureDetector;
    }

    // the stand-in never buffers
    public void setPlayerBufferingIndicator(View view) {
        view.setVisibility(View.GONE);
    }

    public void setMediaBufferingIndicator(View view) {
        view.setVisibility(View.GONE);
    }

    // preload, resume and marquee: the stand-in decodes and draws nothing, so these settings have no work
    public void setOpenPreload(boolean open, int seconds) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setMarqueeView(PolyvMarqueeView marqueeView, PolyvMarqueeItem marqueeItem) {
    }
}
