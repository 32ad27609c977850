/*
 * Typed handle for the activity_download_manager layout. It holds final references to the
 * container, divider, pause icon, the left, right, space and pause texts, the download list, the
 * edit row and the bottom bar, plus the bindable DownLoadPeriodActivity. Every static inflate and
 * bind overload resolves to ViewDataBinding with R.layout.activity_download_manager. The subclass
 * passes in the resolved views and implements setActivity to mark the bindings dirty.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.msj.R;
import com.alridex.msj.player.old.DownLoadPeriodActivity;

public abstract class ActivityDownloadManagerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imPause;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final RecyclerView listDownload;

  @NonNull
  public final LinearLayout lnEdit;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView textSpace;

  @NonNull
  public final TextView textPause;

  /**
   * Null until the subclass's setActivity runs; the binding pass reads showControl and showPause
   * from it.
   */
  @Bindable
  protected DownLoadPeriodActivity activity;

  /**
   * The views are passed in the same order as the fields; _localFieldCount is the number of
   * observables the subclass watches.
   */
  protected ActivityDownloadManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, View divider, ImageView imPause,
      TextView textLeft, RecyclerView listDownload, LinearLayout lnEdit,
      ConstraintLayout bottomContainer, TextView textRight, TextView textSpace, TextView textPause) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.imPause = imPause;
    this.textLeft = textLeft;
    this.listDownload = listDownload;
    this.lnEdit = lnEdit;
    this.bottomContainer = bottomContainer;
    this.textRight = textRight;
    this.textSpace = textSpace;
    this.textPause = textPause;
  }

  public abstract void setActivity(DownLoadPeriodActivity activity);

  public DownLoadPeriodActivity getActivity() {
    return activity;
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component variant; the deprecated overload below takes an explicit component
    // instead.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityDownloadManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_download_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to size the root against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDownloadManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_download_manager, null, false, component);
  }

  public static ActivityDownloadManagerBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class's static bind does the lookup with this layout id, and the cast narrows the
    // result.
    return (ActivityDownloadManagerBinding)bind(component, view, R.layout.activity_download_manager);
  }
}
