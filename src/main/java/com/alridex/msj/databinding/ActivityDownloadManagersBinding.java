/*
 * Typed handle for the activity_download_managers layout. It holds final references to the bottom
 * bar, two dividers, the pause icon and row, the pause container, the download list and the all,
 * delete and pause texts. It declares no bindable variables. The static inflate and bind overloads
 * all reach ViewDataBinding with R.layout.activity_download_managers, and the subclass supplies
 * the views.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.msj.R;

public abstract class ActivityDownloadManagersBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividers;

  @NonNull
  public final ImageView imPauseIcon;

  @NonNull
  public final RecyclerView listDownload;

  @NonNull
  public final LinearLayout pause;

  @NonNull
  public final ConstraintLayout pauseContainer;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvPause;

  /**
   * Takes the views already resolved from the hierarchy; the subclass passes 0 for
   * _localFieldCount because it watches no observables.
   */
  protected ActivityDownloadManagersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottom, View divider, View dividers,
      ImageView imPauseIcon, RecyclerView listDownload, LinearLayout pause,
      ConstraintLayout pauseContainer, TextView tvAll, TextView tvDel, TextView tvPause) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.divider = divider;
    this.dividers = dividers;
    this.imPauseIcon = imPauseIcon;
    this.listDownload = listDownload;
    this.pause = pause;
    this.pauseContainer = pauseContainer;
    this.tvAll = tvAll;
    this.tvDel = tvDel;
    this.tvPause = tvPause;
  }

  @NonNull
  public static ActivityDownloadManagersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; attachToRoot decides whether the new root
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadManagersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityDownloadManagersBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_download_managers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadManagersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadManagersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container.
    return (ActivityDownloadManagersBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_download_managers, null, false, component);
  }

  public static ActivityDownloadManagersBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadManagersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the base class's static bind with this layout id, then narrows the type.
    return (ActivityDownloadManagersBinding)bind(component, view, R.layout.activity_download_managers);
  }
}
