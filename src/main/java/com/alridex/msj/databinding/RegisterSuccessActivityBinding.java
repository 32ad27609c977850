/*
 * Abstract binding for the post-registration screen that carries one bindable variable, the
 * hosting activity, and four public view handles filled once by the subclass constructor. Callers
 * read the activity through getActivity and change it only through the abstract setActivity. Its
 * implementation marks the activity dirty and requests a rebind, so the layout's visibility and
 * click bindings follow the change. The static inflate and bind methods resolve
 * activity_register_success and leave construction to the data binding library.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;
import com.alridex.msj.login.RegisterSuccessActivity;

public abstract class RegisterSuccessActivityBinding extends ViewDataBinding {
  /**
   * Bindable so that listeners hear about replacements; the subclass's setVariable maps the id
   * present to this field.
   */
  @Bindable
  protected RegisterSuccessActivity activity;

  public RegisterSuccessActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable RegisterSuccessActivity activity);

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etQq;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvEnter;

  /**
   * Arguments arrive in the order in which the subclass casts its mapped slots.
   */
  protected RegisterSuccessActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etPhone, EditText etQq, ImageView ivBack, TextView tvEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etQq = etQq;
    this.ivBack = ivBack;
    this.tvEnter = tvEnter;
  }

  /**
   * Uses the default component; attachToRoot decides whether the root is added to root.
   */
  @NonNull
  public static RegisterSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegisterSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RegisterSuccessActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_success, root, attachToRoot, component);
  }

  @NonNull
  public static RegisterSuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, so no parent layout params are applied.
   */
  @NonNull
  @Deprecated
  public static RegisterSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RegisterSuccessActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_register_success, null, false, component);
  }

  /**
   * Attaches to an existing view inflated from activity_register_success.
   */
  public static RegisterSuccessActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegisterSuccessActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (RegisterSuccessActivityBinding)bind(component, view, R.layout.activity_register_success);
  }
}
