/*
 * Holds the typed handles for the settings layout, a logout card and a modify text view, and the
 * static methods that inflate activity_setting or attach to a view already inflated from it. Each
 * method either supplies the default binding component or passes the layout id to the data binding
 * library. The library constructs the subclass and fills the two final fields through the
 * protected constructor.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;

public abstract class SettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardLogout;

  @NonNull
  public final TextView tvModify;

  /**
   * Only a subclass calls this, after mapping views; both fields are set once.
   */
  protected SettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardLogout, TextView tvModify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLogout = cardLogout;
    this.tvModify = tvModify;
  }

  /**
   * Delegates with the default component; attachToRoot controls whether the inflated root is added
   * to root.
   */
  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SettingActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SettingActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one.
   */
  public static SettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingActivityBinding)bind(component, view, R.layout.activity_setting);
  }
}
