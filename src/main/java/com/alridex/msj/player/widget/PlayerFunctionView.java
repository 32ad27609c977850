/*
 * Overlays a PolyvVideoView, turning its swipe gestures into brightness, volume and seek changes
 * and showing the new value with an icon in a small indicator. setVideoView must be called after
 * construction: it configures the player and, through initVideoView, routes each gesture callback
 * to showLight, showVolume or showProgressView. These change the player and then write the text
 * through a showView overload. The showView and showPreview fields are bound into the inflated
 * layout. clear unbinds the layout and drops the player, after which the null-checked methods
 * return early.
 */
package com.alridex.msj.player.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.alridex.baselib.glide.ImageLoader;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ViewPlayerFunctionBinding;
import com.alridex.msj.player.util.DateUtil;

/**
 * 说明：播放器功能控制视图<br>
 */
public class PlayerFunctionView extends FrameLayout {
  private final String TAG = PlayerFunctionView.class.getSimpleName();
  /**
   * Set true at construction, then set to each gesture's end flag, so it is false while a swipe is
   * still in progress.
   */
  public ObservableBoolean showView = new ObservableBoolean();
  public ObservableBoolean showPreview = new ObservableBoolean();
  private ViewPlayerFunctionBinding binding;
  private PolyvVideoView videoView;
  /**
   * Seek target in milliseconds, carried across the callbacks of one swipe while getPosition is
   * false.
   */
  private int position;
  private boolean getPosition = true; //是否重新获取当前进度

  public PlayerFunctionView(Context context) {
    this(context, null);
  }

  public PlayerFunctionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlayerFunctionView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = inflate(context, R.layout.view_player_function, null);
    // bind returns null when the layout is not a data binding layout, which is why later methods
    // check binding.
    binding = DataBindingUtil.bind(view);
    if (binding != null) {
      binding.setFunctionView(this);
    }
    addView(view);
    showView.set(true);
  }

  public boolean isLand() {
    return binding.controlView.land.get();
  }

  /**
   * 亮度
   *
   * @param up     是否上滑
   * @param finish 是否手滑结束
   */
  public void showLight(boolean finish, boolean up) {
    if (binding == null) {
      return;
    }
    // The icon changes before the lock check, so a locked control still shows the brightness icon
    // but leaves brightness unchanged.
    binding.ivIcon.setImageResource(R.mipmap.polyv_ic_light);
    if (binding.controlView.isLock()) {
      return;
    }
    if (videoView == null || !(videoView.getContext() instanceof Activity)) {
      return;
    }
    Activity activity = (Activity) videoView.getContext();
    int light = videoView.getBrightness(activity);
    // Each callback moves brightness by 2 and clamps it to 0..100, so 99 swiped up gives 101,
    // which is stored as 100.
    light = up ? light + 2 : light - 2;
    light = light < 0 ? 0 : light;
    light = light > 100 ? 100 : light;
    videoView.setBrightness(activity, light);
    showView(light, finish);
  }

  /**
   * 音量
   *
   * @param up     是否上滑
   * @param finish 是否手滑结束
   */
  public void showVolume(boolean finish, boolean up) {
    if (binding == null) {
      return;
    }
    binding.ivIcon.setImageResource(R.mipmap.polyv_ic_volume);
    if (binding.controlView.isLock()) {
      return;
    }
    if (videoView == null || !(videoView.getContext() instanceof Activity)) {
      return;
    }
    int volume = videoView.getVolume();
    // Volume moves in steps of 10 with the same clamp: 95 up gives 100 and 5 down gives 0.
    volume = up ? volume + 10 : volume - 10;
    volume = volume < 0 ? 0 : volume;
    volume = volume > 100 ? 100 : volume;
    videoView.setVolume(volume);
    showView(volume, finish);
  }

  private void showView(int percent, boolean finish) {
    showView.set(finish);
    if (binding != null) {
      binding.tvValue.setText(percent + "%");
    }
  }

  public void showProgressView(boolean isEnd, boolean up, int time) {
    if (videoView == null || binding == null) {
      return;
    }
    binding.ivIcon.setImageResource(up ? R.mipmap.polyv_ic_right : R.mipmap.polyv_ic_left);
    if (binding.controlView.isLock() || videoView == null) {
      return;
    }

    if (getPosition) {
      position = videoView.getCurrentPosition(); //获取当前播放进度，单位为毫秒
      getPosition = false;
    }

    // time is in seconds, and each callback shifts the stored position by it; at 30000 ms, a
    // backward callback with time 5 leaves 25000 ms.
    if (!up) {
      position -= time * 1000;
    } else {
      position += time * 1000;
    }
    Log.i(TAG, "showProgressView " + position);

    // Resetting here makes the next swipe start from the player's actual position, while the clamp
    // below still applies to this final value.
    if (isEnd) getPosition = true;//手势松开后，下次操作重新获取当前进度

    int duration = videoView.getDuration(); //获取视频时长，单位为毫秒
    position = position < 0 ? 0 : position;
    // A backward swipe past the start lands at 0 and a forward one past the end lands at duration.
    position = position > duration ? duration : position;

    String positionString = DateUtil.formatDuration(position);
    String durationString = DateUtil.formatDuration(duration);

    showView(positionString + " / " + durationString, isEnd);
    // The player seeks only when the gesture ends; earlier callbacks only update the indicator
    // text.
    if (isEnd) {
      videoView.seekTo(position);
      if (videoView.isCompletedState()) {
        //如果处于播放完成状态则重新开始播放
        videoView.start();
      }
    }
  }

  /**
   * 显示
   */
  private void showView(String duration, boolean finish) {
    showView.set(finish);
    if (binding != null) {
      binding.tvValue.setText(duration);
    }
  }

  /**
   * Shows the preview layer and loads the image at url into the background view.
   */
  public void showPreview(String url) {
    showPreview.set(true);
    if (binding != null) {
      ImageLoader.getInstance().loadSimple(binding.getRoot().getContext(), binding.ivBackground,
          url);
    }
  }

  public void hidePreview() {
    showPreview.set(false);
  }

  public void setVideoView(PolyvVideoView videoView) {
    this.videoView = videoView;
    // videoView must not be null because it is used immediately; the control view and gesture
    // listeners are wired up only when binding exists.
    videoView.setOpenPreload(true, 2);//视频预加载
    videoView.setAutoContinue(true);//自动续播
    videoView.setNeedGestureDetector(true);//是否需要滑动调节进度、音量、亮度等功能
    videoView.setOpenMarquee(true);//支持跑马灯播放

    if (binding != null) {
      binding.controlView.setVideoView(videoView);
      initVideoView(videoView);
    }
  }

  public void changeToPortrait() {
    if (binding != null) {
      binding.controlView.changeToPortrait();
    }
  }

  /**
   * Each listener ignores isStart and passes isEnd as the finish flag, with the direction fixed
   * per listener.
   */
  private void initVideoView(PolyvVideoView videoView) {
    videoView.setPlayerBufferingIndicator(binding.loading);//加载中效果，例如转圈
    videoView.setMediaBufferingIndicator(binding.loading);//加载中效果，例如转圈
    // 设置左侧上滑手势，调节亮度
    videoView.setOnGestureLeftUpListener(
        (isStart, isEnd) -> showLight(isEnd, true));
    // 设置左侧下滑手势，调节亮度
    videoView.setOnGestureLeftDownListener(
        (isStart, isEnd) -> showLight(isEnd, false));
    // 设置右侧上滑手势，调节音量
    videoView.setOnGestureRightUpListener(
        (isStart, isEnd) -> showVolume(isEnd, true));
    // 设置右侧下滑手势，调节音量
    videoView.setOnGestureRightDownListener(
        (isStart, isEnd) -> showVolume(isEnd, false));
    // 设置左划手势，快退
    videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
      @Override
      public void callback(boolean isStart, int times, boolean isEnd) {
        showProgressView(isEnd, false, times);
      }
    });
    // 设置右划手势，快进
    videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
      @Override
      public void callback(boolean isStart, int times, boolean isEnd) {
        showProgressView(isEnd, true, times);
      }
    });
  }

  /**
   * Clears the nested control view before unbinding; afterwards getControlView returns null.
   */
  public void clear() {
    if (binding != null) {
      binding.controlView.clear();
      binding.unbind();
      binding = null;
    }
    videoView = null;
  }

  public PolyvControlView getControlView() {
    return binding != null ? binding.controlView : null;
  }
}
