/*
 * Abstract binding for the player screen that holds two bindable variables, a view model and the
 * hosting activity, plus fourteen public view handles. The concrete subclass passes those handles
 * in once, after mapping the layout. Callers read the variables through the getters but can change
 * them only through the abstract setters. The subclass implements those setters so that a change
 * also marks dirty flags and schedules a rebind. The static inflate and bind methods resolve
 * activity_player and leave creation to the data binding library.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.alridex.msj.R;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.msj.player.viewmodel.PlayerViewModel;
import com.alridex.msj.player.widget.PlayerFunctionView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PlayerActivityBinding extends ViewDataBinding {
  /**
   * Marked bindable so property-change listeners hear when it is replaced; it is written only
   * through setViewModel.
   */
  @Bindable
  protected PlayerViewModel viewModel;

  public PlayerViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implementations must also schedule a rebind, because the visibility expressions read this
   * model's observable fields.
   */
  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  /**
   * The subclass's setVariable maps the variable id present to this field.
   */
  @Bindable
  protected PlayerActivity activity;

  public PlayerActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable PlayerActivity activity);

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final PlayerFunctionView functionView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PolyvMarqueeView marqueeView;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvConsult;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvReplay;

  @NonNull
  public final PolyvVideoView videoView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order must match the order in which the subclass casts its mapped views; a mismatch
   * would bind a view to the wrong field or fail the cast.
   */
  protected PlayerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ConstraintLayout constraintLayout, FrameLayout frameLayout,
      PlayerFunctionView functionView, ImageView ivBack, ImageView ivStart,
      SmartRefreshLayout refreshLayout, PolyvMarqueeView marqueeView, TextView tvBuy,
      TextView tvConsult, TextView tvError, TextView tvReplay, PolyvVideoView videoView,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.constraintLayout = constraintLayout;
    this.frameLayout = frameLayout;
    this.functionView = functionView;
    this.ivBack = ivBack;
    this.ivStart = ivStart;
    this.refreshLayout = refreshLayout;
    this.marqueeView = marqueeView;
    this.tvBuy = tvBuy;
    this.tvConsult = tvConsult;
    this.tvError = tvError;
    this.tvReplay = tvReplay;
    this.videoView = videoView;
    this.viewPager = viewPager;
  }

  /**
   * Delegates with the default component; root may be null.
   */
  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PlayerActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates a detached root, which the caller must add to a hierarchy or set as content.
   */
  @NonNull
  @Deprecated
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (PlayerActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_player, null, false, component);
  }

  /**
   * Use this when the view was already inflated from activity_player by other means.
   */
  public static PlayerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerActivityBinding)bind(component, view, R.layout.activity_player);
  }
}
