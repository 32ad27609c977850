/*
 * Holds the view reference for the refresh_header layout and static factories that create it,
 * either by inflating the layout or by wrapping a view that is already inflated. Each overload
 * without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). The result of inflateInternal or bind is cast to this
 * type, so the binding registered for R.layout.refresh_header must be a subclass of it, or the
 * cast throws ClassCastException.
 */
package com.alridex.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.R;

public abstract class RefreshHeaderBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the mapped view array and never reassigned.
     */
    @NonNull
    public final ImageView image;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; RefreshHeaderBindingImpl
     * passes 0.
     */
    protected RefreshHeaderBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    @NonNull
    public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root; when false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RefreshHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               Object component) {
        return (RefreshHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.refresh_header, root, attachToRoot,
                component);
    }

    @NonNull
    public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's own root layout params are not resolved against
        // any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RefreshHeaderBinding inflate(LayoutInflater inflater, Object component) {
        return (RefreshHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.refresh_header, null, false,
                component);
    }

    /**
     * The view must be the root of an inflated refresh_header layout.
     */
    public static RefreshHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RefreshHeaderBinding bind(View view, Object component) {
        return (RefreshHeaderBinding)bind(component, view, R.layout.refresh_header);
    }
}
