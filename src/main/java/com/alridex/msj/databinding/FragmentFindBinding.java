/*
 * Binds fragment_find to a SmartRefreshLayout and a BaseWebView. Static inflate and bind factories
 * create the binding from a LayoutInflater or from an inflated view. Overloads without a component
 * use DataBindingUtil's default component and delegate to the deprecated ones.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.base.BaseWebView;
import com.alridex.msj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentFindBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final SmartRefreshLayout refreshLayout;

  @androidx.annotation.NonNull
  public final BaseWebView webView;

  /**
   * The two views are stored once; a subclass passes them in this order.
   */
  protected FragmentFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, BaseWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  @androidx.annotation.NonNull
  public static FragmentFindBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot true adds the inflated layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentFindBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // component goes to inflateInternal together with the layout id of fragment_find.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_find, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentFindBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentFindBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and does not attach; the caller adds the root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_find, null, false, component);
  }

  public static FragmentFindBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFindBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a fragment_find layout; the shared bind result is cast to this
    // type.
    return (FragmentFindBinding) bind(component, view, R.layout.fragment_find);
  }
}
