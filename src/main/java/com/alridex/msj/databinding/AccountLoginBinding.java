/*
 * Abstract binding for the activity_account_login layout. It exposes six views as public fields
 * and two bindable variables, an AccountLoginModel and an AccountLoginActivity. The static inflate
 * and bind factories route through the default or a given component to inflateInternal or bind
 * with that layout id. The cast then yields the concrete subclass, such as
 * AccountLoginBindingImpl. Subclasses implement the two setters so that changing a variable marks
 * the binding dirty.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;
import com.alridex.msj.login.AccountLoginActivity;
import com.alridex.msj.login.viewmodel.AccountLoginModel;

public abstract class AccountLoginBinding extends ViewDataBinding {

    public final EditText accountInput;
    public final ImageView clearButton;
    public final TextView loginButton;
    public final EditText passwordInput;
    public final ImageView passwordToggle;
    public final TextView titleText;

    /**
     * Read by the subclass's executeBindings for its commands and observable fields. It holds null
     * until setViewModel is called.
     */
    @Bindable
    protected AccountLoginModel viewModel;

    /**
     * The source of the click and text-change commands that the subclass attaches to the views.
     */
    @Bindable
    protected AccountLoginActivity activity;

    /**
     * The parameter order (accountInput, passwordInput, clearButton, passwordToggle, loginButton,
     * titleText) differs from the field order. A subclass must pass the views in this parameter
     * order, or fields get the wrong view.
     */
    protected AccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText accountInput, EditText passwordInput, ImageView clearButton, ImageView passwordToggle, TextView loginButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountInput = accountInput;
        this.clearButton = clearButton;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
        this.passwordToggle = passwordToggle;
        this.titleText = titleText;
    }
    public abstract void setViewModel(AccountLoginModel viewModel);
    /**
     * Returns whatever was last stored through setViewModel, or null.
     */
    public AccountLoginModel getViewModel() {
        return viewModel;
    }
    public abstract void setActivity(AccountLoginActivity activity);
    public AccountLoginActivity getActivity() {
        return activity;
    }

    /**
     * Uses the app's default binding component and lets the caller choose the parent and whether
     * to attach to it.
     */
    public static AccountLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AccountLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates activity_account_login through the library, which builds the binding. The cast
        // assumes the result is this type's subclass.
        return (AccountLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_login, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root view
     * itself.
     */
    public static AccountLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AccountLoginBinding inflate(LayoutInflater inflater, Object component) {
        return (AccountLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_login, null, false, component);
    }
    /**
     * Wraps a view tree that is already inflated, using the default component.
     */
    public static AccountLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AccountLoginBinding bind(View view, Object component) {
        return (AccountLoginBinding)bind(component, view, R.layout.activity_account_login);
    }
}
