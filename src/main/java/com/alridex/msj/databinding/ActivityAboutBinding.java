/*
 * Holds typed references to the four views of the activity_about layout. Static factories either
 * inflate that layout or attach to a view that is already inflated. The inflate and bind overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads, which do the real work through ViewDataBinding.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;

/**
 * 关于
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final TextView appNameText;

  @androidx.annotation.NonNull
  public final TextView versionText;

  @androidx.annotation.NonNull
  public final ImageView logoImage;

  @androidx.annotation.NonNull
  public final TextView copyrightText;

  /**
   * The view arguments arrive already found in the inflated hierarchy; they are stored once and
   * never reassigned.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appNameText, TextView versionText, ImageView logoImage, TextView copyrightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appNameText = appNameText;
    this.versionText = versionText;
    this.logoImage = logoImage;
    this.copyrightText = copyrightText;
  }

  @androidx.annotation.NonNull
  public static ActivityAboutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater rules: root may be null, and attachToRoot true
    // adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // component and the activity_about layout id go to inflateInternal, which returns this binding
    // type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ActivityAboutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent given, the layout is inflated detached, so the caller must add the root view
    // to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of an activity_about layout; the result of the shared bind is cast to
    // this type.
    return (ActivityAboutBinding) bind(component, view, R.layout.activity_about);
  }
}
