/*
 * Declares typed view references for the view_player_function layout plus a bindable
 * PlayerFunctionView variable whose state a subclass turns into view visibility. Callers set the
 * variable through setFunctionView, which the subclass implements, and read it back with
 * getFunctionView. The static factories inflate the layout or wrap an existing view. They forward
 * DataBindingUtil's default component to deprecated overloads that call inflateInternal or bind.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;
import com.alridex.msj.player.widget.PlayerFunctionView;
import com.alridex.msj.player.widget.PolyvControlView;

public abstract class ViewPlayerFunctionBinding extends ViewDataBinding {
  /**
   * Nested player control view; the subclass reads it from slot 5 of its mapped array.
   */
  @NonNull
  public final PolyvControlView controlView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvValue;

  /**
   * Backing field for the variable; it stays null until setFunctionView is called, and the
   * subclass reads it during executeBindings.
   */
  @Bindable
  protected PlayerFunctionView mFunctionView;

  protected ViewPlayerFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PolyvControlView controlView, ImageView ivIcon, ImageView ivBackground, ProgressBar loading,
      TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlView = controlView;
    this.ivIcon = ivIcon;
    this.ivBackground = ivBackground;
    this.loading = loading;
    this.tvValue = tvValue;
  }

  /**
   * The implementation stores the view, marks it dirty and schedules a rebind; a null value leaves
   * the bound views at their fallback visibility.
   */
  public abstract void setFunctionView(@Nullable PlayerFunctionView functionView);

  @Nullable
  public PlayerFunctionView getFunctionView() {
    return mFunctionView;
  }

  /**
   * Inflates with the default component; root becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static ViewPlayerFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPlayerFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPlayerFunctionBinding>inflateInternal(inflater, R.layout.view_player_function, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPlayerFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPlayerFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPlayerFunctionBinding>inflateInternal(inflater, R.layout.view_player_function, null, false, component);
  }

  /**
   * Wraps an existing view from view_player_function; visibility is applied only when the
   * scheduled rebind runs.
   */
  @NonNull
  public static ViewPlayerFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPlayerFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPlayerFunctionBinding)bind(component, view, R.layout.view_player_function);
  }
}
