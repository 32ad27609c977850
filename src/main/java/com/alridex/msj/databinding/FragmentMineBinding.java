/*
 * Exposes ten views of fragment_mine and supplies static factories that inflate the layout or bind
 * an existing one. The views are six ConstraintLayout rows, three images and a nickname TextView.
 * No binding variables are declared, so the class only holds view references. Component-free
 * overloads pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout aboutLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout cacheLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout courseLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout orderLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout serviceLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout historyLayout;

  @androidx.annotation.NonNull
  public final ImageView avatarImage;

  @androidx.annotation.NonNull
  public final ImageView backgroundImage;

  @androidx.annotation.NonNull
  public final ImageView settingIcon;

  @androidx.annotation.NonNull
  public final TextView nicknameText;

  /**
   * Views arrive in the same order as the fields and are stored once. A subclass must pass them in
   * this order, with aboutLayout first and nicknameText last.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout aboutLayout, ConstraintLayout cacheLayout,
      ConstraintLayout courseLayout, ConstraintLayout orderLayout,
      ConstraintLayout serviceLayout, ConstraintLayout historyLayout, ImageView avatarImage,
      ImageView backgroundImage, ImageView settingIcon, TextView nicknameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLayout = aboutLayout;
    this.cacheLayout = cacheLayout;
    this.courseLayout = courseLayout;
    this.orderLayout = orderLayout;
    this.serviceLayout = serviceLayout;
    this.historyLayout = historyLayout;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.settingIcon = settingIcon;
    this.nicknameText = nicknameText;
  }

  @androidx.annotation.NonNull
  public static FragmentMineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // component and the fragment_mine layout id go to inflateInternal, which returns this binding
    // type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentMineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Same as the overload below, using DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent and without attaching; the caller adds the root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@androidx.annotation.NonNull View view) {
    // Binds to an already inflated view using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a fragment_mine layout; the shared bind result is cast to this
    // type.
    return (FragmentMineBinding) bind(component, view, R.layout.fragment_mine);
  }
}
