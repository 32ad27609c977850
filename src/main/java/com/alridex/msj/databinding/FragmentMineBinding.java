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
  public final ConstraintLayout headerLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout ordersLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout favoritesLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout historyLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout settingsLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout feedbackLayout;

  @androidx.annotation.NonNull
  public final ImageView avatarImage;

  @androidx.annotation.NonNull
  public final ImageView vipIcon;

  @androidx.annotation.NonNull
  public final ImageView arrowIcon;

  @androidx.annotation.NonNull
  public final TextView nicknameText;

  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerLayout, ConstraintLayout ordersLayout,
      ConstraintLayout favoritesLayout, ConstraintLayout historyLayout,
      ConstraintLayout settingsLayout, ConstraintLayout feedbackLayout, ImageView avatarImage,
      ImageView vipIcon, ImageView arrowIcon, TextView nicknameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.ordersLayout = ordersLayout;
    this.favoritesLayout = favoritesLayout;
    this.historyLayout = historyLayout;
    this.settingsLayout = settingsLayout;
    this.feedbackLayout = feedbackLayout;
    this.avatarImage = avatarImage;
    this.vipIcon = vipIcon;
    this.arrowIcon = arrowIcon;
    this.nicknameText = nicknameText;
  }

  @androidx.annotation.NonNull
  public static FragmentMineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentMineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (FragmentMineBinding) bind(component, view, R.layout.fragment_mine);
  }
}
