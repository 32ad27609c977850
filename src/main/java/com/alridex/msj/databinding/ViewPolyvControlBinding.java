/*
 * Declares typed references to fifteen views of the view_polyv_control layout, including image
 * buttons, a seek bar, text fields and a RecyclerView, together with a bindable PolyvControlView
 * variable. A subclass fills the views through the protected constructor and implements
 * setControlView, and getControlView returns the stored value. The static factories inflate the
 * layout or wrap an existing view. They forward DataBindingUtil's default component to deprecated
 * overloads that call inflateInternal or bind.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.msj.R;
import com.alridex.msj.player.widget.PolyvControlView;

public abstract class ViewPolyvControlBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout controlBar;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final LinearLayout llSpeed;

  /**
   * This binding sets no adapter or layout manager on the list, so whoever holds the binding has
   * to attach them.
   */
  @NonNull
  public final RecyclerView rvDefinition;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Holds the variable passed to setControlView; it stays null until then, and getControlView
   * returns it as is.
   */
  @Bindable
  protected PolyvControlView mControlView;

  /**
   * Each argument lands in the field of the same name, and _localFieldCount goes up to size the
   * observable slots.
   */
  protected ViewPolyvControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout controlBar, ImageView ivPlay, ImageView ivNext, ImageView ivFullscreen,
      ImageView ivBack, TextView tvTitle, TextView tvTime, LinearLayout llBottom, ImageView ivLock,
      LinearLayout llSpeed, RecyclerView rvDefinition, SeekBar seekBar, TextView tvDuration,
      TextView tvCurrent, TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlBar = controlBar;
    this.ivPlay = ivPlay;
    this.ivNext = ivNext;
    this.ivFullscreen = ivFullscreen;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.llBottom = llBottom;
    this.ivLock = ivLock;
    this.llSpeed = llSpeed;
    this.rvDefinition = rvDefinition;
    this.seekBar = seekBar;
    this.tvDuration = tvDuration;
    this.tvCurrent = tvCurrent;
    this.tvSpeed = tvSpeed;
  }

  /**
   * The concrete binding decides how the value is stored in mControlView and when a rebind
   * follows.
   */
  public abstract void setControlView(@Nullable PolyvControlView controlView);

  @Nullable
  public PolyvControlView getControlView() {
    return mControlView;
  }

  /**
   * root becomes the parent only when attachToRoot is true; otherwise it only supplies layout
   * parameters.
   */
  @NonNull
  public static ViewPolyvControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPolyvControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPolyvControlBinding>inflateInternal(inflater, R.layout.view_polyv_control, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout parameters.
   */
  @NonNull
  public static ViewPolyvControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPolyvControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPolyvControlBinding>inflateInternal(inflater, R.layout.view_polyv_control, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_polyv_control without inflating it again.
   */
  @NonNull
  public static ViewPolyvControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPolyvControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPolyvControlBinding)bind(component, view, R.layout.view_polyv_control);
  }
}
