/*
 * Playback control bar over a Polyv video view, with play/pause, a seek bar showing elapsed and
 * total time, a fullscreen toggle and a lock. The buttons act only after setVideoView, which
 * installs the play/pause listener that drives showProgress. During playback showProgress reposts
 * itself each second. clear() cancels that repost and drops the binding and the references.
 */
package com.alridex.msj.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ViewPolyvControlBinding;
import com.alridex.msj.player.util.DateUtil;

/**
 * 说明：播放控制栏（播放/暂停、进度、全屏、锁屏）<br>
 */
public class PolyvControlView extends FrameLayout {
  public ObservableBoolean show = new ObservableBoolean(true);
  public ObservableBoolean showParams = new ObservableBoolean();
  public ObservableBoolean land = new ObservableBoolean();
  private ViewPolyvControlBinding binding;
  private PolyvVideoView videoView;
  private IPolyvOnPlayPauseListener playPauseListener;
  private boolean lock;
  /**
   * A single Runnable instance, so removeCallbacks(progressTask) can cancel the exact tick that
   * postDelayed queued.
   */
  private final Runnable progressTask = this::showProgress;

  public PolyvControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    View view = inflate(context, R.layout.view_polyv_control, null);
    binding = DataBindingUtil.bind(view);
    binding.setControlView(this);
    addView(view);

    binding.ivPlay.setOnClickListener(v -> playOrPause());
    binding.ivFullscreen.setOnClickListener(v -> {
      // The direction follows the land flag, not the activity's current orientation, so a rotation
      // made elsewhere is not seen here.
      if (land.get()) {
        changeToPortrait();
      } else {
        changeToLandscape();
      }
    });
    binding.ivLock.setOnClickListener(v -> {
      lock = !lock;
      binding.ivLock.setSelected(lock);
      // show keeps its value; notifyChange only makes bindings that read it run again, so they can
      // pick up the new lock state.
      show.notifyChange();
    });
    binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the finger lifts. The bar's max is the duration, so its progress is
        // already a position the video view accepts.
        if (videoView != null) {
          videoView.seekTo(seekBar.getProgress());
          showProgress();
        }
      }
    });
  }

  public boolean isLock() {
    return lock;
  }

  public void setVideoView(PolyvVideoView videoView) {
    this.videoView = videoView;
    // This replaces any play/pause listener already on the video view; an outer listener is
    // reached through setPlayPauselistener instead.
    videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
      @Override
      public void onPlay() {
        if (playPauseListener != null) {
          playPauseListener.onPlay();
        }
        showPlaying(true);
      }

      @Override
      public void onPause() {
        showPlaying(false);
        if (playPauseListener != null) {
          playPauseListener.onPause();
        }
      }

      @Override
      public void onCompletion() {
        showPlaying(false);
        if (playPauseListener != null) {
          playPauseListener.onCompletion();
        }
      }
    });
  }

  public void setPlayPauselistener(IPolyvOnPlayPauseListener listener) {
    this.playPauseListener = listener;
  }

  public void setTitle(String title) {
    binding.tvTitle.setText(title);
  }

  private void showPlaying(boolean playing) {
    // binding is null after clear(), so callbacks that still arrive from the video view do
    // nothing.
    if (binding != null) {
      binding.ivPlay.setSelected(playing);
      showProgress();
    }
  }

  private void playOrPause() {
    if (videoView == null) {
      return;
    }
    if (videoView.isPlaying()) {
      videoView.pause();
    } else {
      videoView.start();
    }
  }

  // 刷新进度条与时间，播放中每秒一次
  private void showProgress() {
    // Cancels any queued tick first, so at most one stays pending however often this is called.
    removeCallbacks(progressTask);
    if (binding == null || videoView == null) {
      return;
    }
    int duration = videoView.getDuration();
    int position = videoView.getCurrentPosition();
    // For example, a duration of 120000 and a position of 30000 put the thumb a quarter of the way
    // along.
    binding.seekBar.setMax(duration);
    binding.seekBar.setProgress(position);
    binding.tvCurrent.setText(DateUtil.formatDuration(position));
    binding.tvDuration.setText(DateUtil.formatDuration(duration));
    // There is no repost when paused or finished, so the last call leaves no tick queued.
    if (videoView.isPlaying()) {
      postDelayed(progressTask, 1000);
    }
  }

  private void changeToLandscape() {
    land.set(true);
    if (getContext() instanceof Activity) {
      ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }

  public void changeToPortrait() {
    land.set(false);
    if (getContext() instanceof Activity) {
      ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  public void clear() {
    // After this, binding and videoView are null, so showPlaying, showProgress and playOrPause
    // return early.
    removeCallbacks(progressTask);
    if (binding != null) {
      binding.setControlView(null);
      binding.unbind();
      binding = null;
    }
    videoView = null;
    playPauseListener = null;
  }
}
