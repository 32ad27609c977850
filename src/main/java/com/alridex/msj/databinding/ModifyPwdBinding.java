/*
 * Gives typed access to the three labels and three edit texts of the activity_modify_pwd layout
 * for old, new and confirmed passwords. Every inflate and bind overload reaches the library's
 * inflateInternal or bind with R.layout.activity_modify_pwd, and the short overloads supply
 * DataBindingUtil.getDefaultComponent(); the two-argument forms marked @Deprecated take the
 * component from the caller.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;

public abstract class ModifyPwdBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and never reassigned.
   */
  public final EditText confirmPwdEdit;
  public final EditText newPwdEdit;
  public final EditText oldPwdEdit;
  public final TextView confirmPwdLabel;
  public final TextView newPwdLabel;
  public final TextView oldPwdLabel;
  protected ModifyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText confirmPwdEdit, EditText newPwdEdit,
      EditText oldPwdEdit, TextView confirmPwdLabel,
      TextView newPwdLabel, TextView oldPwdLabel) {
    // The subclass must pass the views in this parameter order; the edits come first, then the
    // labels, each group ordered confirm, new, old.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPwdEdit = confirmPwdEdit;
    this.newPwdEdit = newPwdEdit;
    this.oldPwdEdit = oldPwdEdit;
    this.confirmPwdLabel = confirmPwdLabel;
    this.newPwdLabel = newPwdLabel;
    this.oldPwdLabel = oldPwdLabel;
  }
  public static ModifyPwdBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ModifyPwdBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, root, attachToRoot, component);
  }

  public static ModifyPwdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModifyPwdBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<ModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, null, false, component);
  }

  public static ModifyPwdBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModifyPwdBinding bind(View view, Object component) {
    // Casts the result of the library bind, which fails if the view was bound with another
    // layout's binding class.
    return (ModifyPwdBinding)bind(component, view, R.layout.activity_modify_pwd);
  }
}
