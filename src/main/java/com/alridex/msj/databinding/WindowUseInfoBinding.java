/*
 * Abstract binding for the window_use_info layout. It exposes an info text, a check box, and agree
 * and close texts as public fields, and declares no variables. The static factories inflate or
 * bind through the library with that layout id, using either the default component or one passed
 * in, and cast the result to this type.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;

public abstract class WindowUseInfoBinding extends ViewDataBinding {

    public final TextView agreeText;
    public final TextView closeText;
    public final CheckBox agreeCheck;
    public final TextView infoText;

    /**
     * The parameter order (agree, check, close, info) differs from the field order. A subclass
     * must pass the views in this order.
     */
    protected WindowUseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView agree, CheckBox check, TextView close, TextView info) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeText = agree;
        this.agreeCheck = check;
        this.closeText = close;
        this.infoText = info;
    }

    /**
     * Uses the default component and lets the caller choose the parent and whether to attach to
     * it.
     */
    public static WindowUseInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WindowUseInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast expects the library to return this type's subclass for window_use_info.
        return (WindowUseInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.window_use_info, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the caller places the returned root view.
     */
    public static WindowUseInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WindowUseInfoBinding inflate(LayoutInflater inflater, Object component) {
        return (WindowUseInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.window_use_info, null, false, component);
    }
    /**
     * Wraps a view tree that is already inflated, using the default component.
     */
    public static WindowUseInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WindowUseInfoBinding bind(View view, Object component) {
        return (WindowUseInfoBinding)bind(component, view, R.layout.window_use_info);
    }
}
