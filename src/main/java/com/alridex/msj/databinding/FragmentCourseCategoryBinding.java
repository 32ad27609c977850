/*
 * Exposes the nine views of fragment_course_category as final fields and holds one bindable
 * variable, player. Its setter is left to the subclass so that it can mark the bindings dirty.
 * Static inflate and bind factories create the binding from a LayoutInflater or from an existing
 * view, and the component-free overloads go through DataBindingUtil's default component. In
 * FragmentCourseCategoryBindingImpl, the isCache flag on player decides which of these views are
 * visible.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;
import com.alridex.msj.player.old.CourseDetailFragment;

public abstract class FragmentCourseCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView birnateText;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final TextView cacheCountText;

  @NonNull
  public final ExpandableListView expandList;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView cacheLabel;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected CourseDetailFragment player;

  protected FragmentCourseCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView birnateText, LinearLayout firstContainer, TextView cacheCountText,
      ExpandableListView expandList, ImageView closeIcon, LinearLayout secondContainer,
      TextView hintText, TextView cacheLabel, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birnateText = birnateText;
    this.firstContainer = firstContainer;
    this.cacheCountText = cacheCountText;
    this.expandList = expandList;
    this.closeIcon = closeIcon;
    this.secondContainer = secondContainer;
    this.hintText = hintText;
    this.cacheLabel = cacheLabel;
    this.footerText = footerText;
  }

  /**
   * Implementations store the fragment and schedule a rebind. Passing null is allowed; the bound
   * expressions then treat isCache as false.
   */
  public abstract void setPlayer(@Nullable CourseDetailFragment player);

  @Nullable
  public CourseDetailFragment getPlayer() {
    // Returns the last value given to setPlayer, or null if none was set.
    return player;
  }

  @NonNull
  public static FragmentCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_course_category into root when attachToRoot is true; root may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_course_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent, so the caller attaches it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_course_category, null, false, component);
  }

  public static FragmentCourseCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_course_category layout; the shared bind result is cast
    // to this type.
    return (FragmentCourseCategoryBinding)bind(component, view, R.layout.fragment_course_category);
  }
}
