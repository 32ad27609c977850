/*
 * Holds typed references to the fifteen views of the item_download_category layout and offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Each factory without a component argument forwards to its deprecated twin with DataBindingUtil's
 * default component. Those twins call ViewDataBinding.inflateInternal or bind with the layout id
 * and cast the result. A concrete subclass finds the views in the tree and passes them to the
 * protected constructor, and the final fields stay fixed for the life of the binding.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;

public abstract class ItemDownloadCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView cacheCount;

  @NonNull
  public final ProgressBar cacheProgress;

  @NonNull
  public final RelativeLayout cacheState;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView enterPeriod;

  @NonNull
  public final ImageView im;

  @NonNull
  public final ImageView imBg;

  @NonNull
  public final ImageView imCache;

  @NonNull
  public final ImageView imCheck;

  @NonNull
  public final LinearLayout lnCheckBox;

  /**
   * Outer layout of the row; the subclass fills it from slot 0 of its mapped array, which has no
   * id entry.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout reIm;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvProgress;

  /**
   * Each argument lands in the field of the same name, and _localFieldCount goes to
   * ViewDataBinding to size the observable slots the binding can track.
   */
  protected ItemDownloadCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cacheCount, ProgressBar cacheProgress, RelativeLayout cacheState,
      RelativeLayout container, TextView courseName, TextView enterPeriod, ImageView im,
      ImageView imBg, ImageView imCache, ImageView imCheck, LinearLayout lnCheckBox,
      LinearLayout root, RelativeLayout reIm, TextView tvCache, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cacheCount = cacheCount;
    this.cacheProgress = cacheProgress;
    this.cacheState = cacheState;
    this.container = container;
    this.courseName = courseName;
    this.enterPeriod = enterPeriod;
    this.im = im;
    this.imBg = imBg;
    this.imCache = imCache;
    this.imCheck = imCheck;
    this.lnCheckBox = lnCheckBox;
    this.root = root;
    this.reIm = reIm;
    this.tvCache = tvCache;
    this.tvProgress = tvProgress;
  }

  /**
   * root becomes the parent only when attachToRoot is true; otherwise it only supplies layout
   * parameters for the new row.
   */
  @NonNull
  public static ItemDownloadCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDownloadCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadCategoryBinding>inflateInternal(inflater, R.layout.item_download_category, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout parameters until it is
   * added to a container.
   */
  @NonNull
  public static ItemDownloadCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDownloadCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadCategoryBinding>inflateInternal(inflater, R.layout.item_download_category, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_download_category, so the cast in the two-argument
   * bind succeeds.
   */
  @NonNull
  public static ItemDownloadCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDownloadCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDownloadCategoryBinding)bind(component, view, R.layout.item_download_category);
  }
}
