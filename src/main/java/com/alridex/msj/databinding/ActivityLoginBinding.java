/*
 * Typed handle for the activity_login layout. It exposes the check box, the phone, code, password
 * and invite inputs, the clear, eye and close icons, the login row, and the forget, register,
 * login, agreement, title and send texts. It carries two bindable variables, a LoginViewModel and
 * a LoginActivity, each with a getter here and an abstract setter for the subclass. Every static
 * inflate and bind overload resolves through ViewDataBinding with R.layout.activity_login.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;
import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etInvite;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSend;

  /**
   * Both variables stay null until their setters run; the getters return them as stored.
   */
  @Bindable
  protected LoginViewModel viewModel;

  @Bindable
  protected LoginActivity activity;

  /**
   * The views come in field order, already resolved from the inflated hierarchy; _localFieldCount
   * is passed straight up.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, EditText etPhone, EditText etCode, EditText etPassword, EditText etInvite,
      ImageView ivClear, ImageView ivEye, ImageView ivClose, LinearLayout llLogin,
      TextView tvForget, TextView tvRegister, TextView tvLogin, TextView tvAgreement,
      TextView tvTitle, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etInvite = etInvite;
    this.ivClear = ivClear;
    this.ivEye = ivEye;
    this.ivClose = ivClose;
    this.llLogin = llLogin;
    this.tvForget = tvForget;
    this.tvRegister = tvRegister;
    this.tvLogin = tvLogin;
    this.tvAgreement = tvAgreement;
    this.tvTitle = tvTitle;
    this.tvSend = tvSend;
  }

  public abstract void setViewModel(LoginViewModel viewModel);

  public LoginViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setActivity(LoginActivity activity);

  public LoginActivity getActivity() {
    return activity;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, the root stays out of the parent but
    // still takes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated form with an explicit component, reached with a null parent.
    return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class's static bind looks up the binding for this layout id, and the cast narrows
    // it.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
