/*
 * Typed handle for the activity_comm_web layout: it holds final references to the web view, top
 * image, close icon, refresh container, title text and frame, plus the bindable CommonWebActivity
 * variable. Every static inflate and bind overload reaches ViewDataBinding with
 * R.layout.activity_comm_web. The concrete subclass passes in the resolved views and implements
 * setActivity so that a new activity marks the bindings dirty.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.base.BaseWebView;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCommWebBinding extends ViewDataBinding {
  @NonNull
  public final BaseWebView webview;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Assigned in the subclass's setActivity, which also sets a dirty bit; getActivity returns it as
   * stored, null until set.
   */
  @Bindable
  protected CommonWebActivity activity;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the views arrive
   * already resolved from the inflated hierarchy.
   */
  protected ActivityCommWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseWebView webview, ImageView imageTop, ImageView ivClose, SmartRefreshLayout refreshLayout,
      TextView textTitle, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
    this.imageTop = imageTop;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.textTitle = textTitle;
    this.frameLayout = frameLayout;
  }

  public abstract void setActivity(CommonWebActivity activity);

  public CommonWebActivity getActivity() {
    return activity;
  }

  @NonNull
  public static ActivityCommWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil; with attachToRoot false the
    // parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCommWebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_comm_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return (ActivityCommWebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_comm_web, null, false, component);
  }

  public static ActivityCommWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout through the base class's static bind with the
    // layout id, then narrows the type.
    return (ActivityCommWebBinding)bind(component, view, R.layout.activity_comm_web);
  }
}
