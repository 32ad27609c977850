/*
 * Gives typed access to the twelve views of fragment_course_detail and supplies static factories
 * to build the binding. The views include text fields, an avatar image, a RecyclerView and a
 * BaseWebView. No binding variables are declared, so the class only carries view references. The
 * component-free inflate and bind overloads forward DataBindingUtil's default component to the
 * deprecated overloads, which call ViewDataBinding.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.baselib.base.BaseWebView;
import com.alridex.msj.R;

public abstract class FragmentCourseDetailBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final TextView categoryMoreText;

  @androidx.annotation.NonNull
  public final TextView categoryTitleText;

  @androidx.annotation.NonNull
  public final TextView introduceTitleText;

  @androidx.annotation.NonNull
  public final TextView cacheIcon;

  @androidx.annotation.NonNull
  public final ImageView teacherAvatar;

  /**
   * The list of course entries in the layout; this class does not set its adapter or layout
   * manager.
   */
  @androidx.annotation.NonNull
  public final RecyclerView courseList;

  @androidx.annotation.NonNull
  public final TextView courseNameText;

  @androidx.annotation.NonNull
  public final TextView learnCountText;

  @androidx.annotation.NonNull
  public final TextView periodText;

  @androidx.annotation.NonNull
  public final TextView priceText;

  @androidx.annotation.NonNull
  public final TextView teacherNameText;

  @androidx.annotation.NonNull
  public final BaseWebView webView;

  /**
   * Parameters are in the same order as the fields, and a subclass must match that order when it
   * passes the views it finds in the layout.
   */
  protected FragmentCourseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryMoreText, TextView categoryTitleText, TextView introduceTitleText,
      TextView cacheIcon, ImageView teacherAvatar, RecyclerView courseList, TextView courseNameText,
      TextView learnCountText, TextView periodText, TextView priceText,
      TextView teacherNameText, BaseWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryMoreText = categoryMoreText;
    this.categoryTitleText = categoryTitleText;
    this.introduceTitleText = introduceTitleText;
    this.cacheIcon = cacheIcon;
    this.teacherAvatar = teacherAvatar;
    this.courseList = courseList;
    this.courseNameText = courseNameText;
    this.learnCountText = learnCountText;
    this.periodText = periodText;
    this.priceText = priceText;
    this.teacherNameText = teacherNameText;
    this.webView = webView;
  }

  @androidx.annotation.NonNull
  public static FragmentCourseDetailBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentCourseDetailBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // component is passed to inflateInternal with the layout id, so the result is this binding
    // type for fragment_course_detail.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_course_detail, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentCourseDetailBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static FragmentCourseDetailBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_course_detail, null, false, component);
  }

  public static FragmentCourseDetailBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseDetailBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a fragment_course_detail layout; the shared bind result is cast to
    // this type.
    return (FragmentCourseDetailBinding) bind(component, view, R.layout.fragment_course_detail);
  }
}
