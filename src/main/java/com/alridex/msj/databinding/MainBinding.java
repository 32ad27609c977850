/*
 * Gives typed access to three views of the activity_main layout and creates or attaches the
 * binding for that layout. Every inflate and bind overload resolves to the library's
 * inflateInternal or bind with R.layout.activity_main, and the short overloads pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.baselib.widget.NoScrollViewPager;
import com.alridex.msj.R;

public abstract class MainBinding extends ViewDataBinding {
  /**
   * Fields are set once by the subclass constructor from the views that mapBindings finds.
   */
  public final RecyclerView reTab;
  public final FrameLayout videoContainer;
  public final NoScrollViewPager viewPager;
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView reTab, FrameLayout videoContainer,
      NoScrollViewPager viewPager) {
    // Passes the local field count through to the base class, which sizes its observable
    // registrations from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.reTab = reTab;
    this.videoContainer = videoContainer;
    this.viewPager = viewPager;
  }
  public static MainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflates and binds in one step; attachToRoot decides whether the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static MainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static MainBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainBinding bind(View view, Object component) {
    // Fails with ClassCastException if the view was bound with a different layout's binding class.
    return (MainBinding)bind(component, view, R.layout.activity_main);
  }
}
