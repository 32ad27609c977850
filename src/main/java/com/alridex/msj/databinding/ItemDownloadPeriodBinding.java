/*
 * Holds typed references to eleven views of the item_download_period layout and exposes static
 * factories to inflate that layout or wrap an existing view. The short factories pass
 * DataBindingUtil's default component to deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with this layout's id and cast the result. A subclass
 * finds the views and fills them through the protected constructor; no field here refers to the
 * outer layout, so the subclass keeps that view itself.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;

public abstract class ItemDownloadPeriodBinding extends ViewDataBinding {
  @NonNull
  public final TextView cacheCount;

  @NonNull
  public final ProgressBar cacheProgress;

  /**
   * Typed as ConstraintLayout, unlike the RelativeLayout container of the category row, so code
   * written against one container type does not fit the other unchanged.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView enterPeriod;

  @NonNull
  public final FrameLayout frCache;

  @NonNull
  public final ImageView im;

  @NonNull
  public final ImageView imCache;

  @NonNull
  public final ImageView imCheck;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  /**
   * Each parameter position is tied to one slot index cast in the subclass constructor, and
   * _localFieldCount goes to ViewDataBinding.
   */
  protected ItemDownloadPeriodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cacheCount, ProgressBar cacheProgress, ConstraintLayout container,
      TextView enterPeriod, FrameLayout frCache, ImageView im, ImageView imCache,
      ImageView imCheck, TextView tvCache, TextView tvName, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cacheCount = cacheCount;
    this.cacheProgress = cacheProgress;
    this.container = container;
    this.enterPeriod = enterPeriod;
    this.frCache = frCache;
    this.im = im;
    this.imCache = imCache;
    this.imCheck = imCheck;
    this.tvCache = tvCache;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
  }

  /**
   * Delegates with the default component; attachToRoot decides whether the new row is added to
   * root.
   */
  @NonNull
  public static ItemDownloadPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDownloadPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadPeriodBinding>inflateInternal(inflater, R.layout.item_download_period, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row is inflated detached and without parent layout parameters.
   */
  @NonNull
  public static ItemDownloadPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDownloadPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadPeriodBinding>inflateInternal(inflater, R.layout.item_download_period, null, false, component);
  }

  /**
   * Wraps a view inflated elsewhere from item_download_period, reusing its existing children
   * instead of inflating new ones.
   */
  @NonNull
  public static ItemDownloadPeriodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDownloadPeriodBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDownloadPeriodBinding)bind(component, view, R.layout.item_download_period);
  }
}
