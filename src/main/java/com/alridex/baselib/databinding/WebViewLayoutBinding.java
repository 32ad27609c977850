/*
 * Holds the three view references of the webview_layout layout: an error view, a progress bar and
 * a WebView. The static factories inflate that layout or bind an existing root view to it. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call inflateInternal or bind with R.layout.webview_layout. Each
 * result is cast to this type, so the binding behind that layout id has to extend it.
 */
package com.alridex.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.R;
import com.alridex.baselib.widget.ExceptionView;

public abstract class WebViewLayoutBinding extends ViewDataBinding {

    /**
     * These fields are final and assigned only in the constructor, in the argument order
     * errorView, progressBar, webView.
     */
    @NonNull
    public final ExceptionView errorView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    protected WebViewLayoutBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, ExceptionView errorView, ProgressBar progressBar,
                                   WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout params and the view is not added.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               Object component) {
        return (WebViewLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.webview_layout, root, attachToRoot,
                component);
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root is not attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebViewLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return (WebViewLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.webview_layout, null, false, component);
    }

    /**
     * The view passed in must be the root of a webview_layout inflation.
     */
    public static WebViewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebViewLayoutBinding bind(View view, Object component) {
        return (WebViewLayoutBinding)bind(component, view, R.layout.webview_layout);
    }
}
