/*
 * Declares the typed view handles for the history screen layout and the static methods that
 * inflate that layout or attach to a view already inflated from it. Each method either forwards
 * with the default binding component or passes R.layout.activity_my_history to the data binding
 * library. The library builds the concrete subclass and passes the mapped views into the protected
 * constructor, so the three public fields are set once and never reassigned.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.msj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MyHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout exception;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only a subclass calls this, after view mapping; _localFieldCount is the number of observable
   * slots the base class tracks.
   */
  protected MyHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout exception, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exception = exception;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Same as the four-argument form with the default component; root may be null, and attachToRoot
   * decides whether the inflated root is added to it.
   */
  @NonNull
  public static MyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MyHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_history, root, attachToRoot, component);
  }

  @NonNull
  public static MyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so no parent layout params are applied to the root.
   */
  @NonNull
  @Deprecated
  public static MyHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (MyHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_history, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_my_history instead of inflating a new one.
   */
  public static MyHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyHistoryBinding)bind(component, view, R.layout.activity_my_history);
  }
}
