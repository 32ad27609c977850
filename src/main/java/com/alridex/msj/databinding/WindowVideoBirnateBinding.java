/*
 * Abstract binding for the window_video_birnate layout. It exposes a container LinearLayout and
 * four TextViews (cancel, fluency, high and super definition) as public fields, and declares no
 * variables. The static factories pass through the library with that layout id, using the default
 * component or one passed in, and cast the result to this type.
 */
package com.alridex.msj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.R;

public abstract class WindowVideoBirnateBinding extends ViewDataBinding {

    /**
     * The LinearLayout that holds the choice texts. It is set once in the constructor.
     */
    public final LinearLayout containerLayout;
    public final TextView cancelText;
    public final TextView fluencyText;
    public final TextView highDefinitionText;
    public final TextView superDefinitionText;

    /**
     * The parameter order (cancel, container, fluency, highDefinition, superDefinition) differs
     * from the field order, and a subclass must follow it.
     */
    protected WindowVideoBirnateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancel, LinearLayout container, TextView fluency, TextView highDefinition, TextView superDefinition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancel;
        this.containerLayout = container;
        this.fluencyText = fluency;
        this.highDefinitionText = highDefinition;
        this.superDefinitionText = superDefinition;
    }

    /**
     * Uses the default component and lets the caller choose the parent and whether to attach to
     * it.
     */
    public static WindowVideoBirnateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WindowVideoBirnateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast expects the library to return this type's subclass for window_video_birnate.
        return (WindowVideoBirnateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.window_video_birnate, root, attachToRoot, component);
    }
    /**
     * No parent and no attachment, so the caller must add the root view itself.
     */
    public static WindowVideoBirnateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WindowVideoBirnateBinding inflate(LayoutInflater inflater, Object component) {
        return (WindowVideoBirnateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.window_video_birnate, null, false, component);
    }
    /**
     * Wraps a view tree that is already inflated, using the default component.
     */
    public static WindowVideoBirnateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WindowVideoBirnateBinding bind(View view, Object component) {
        return (WindowVideoBirnateBinding)bind(component, view, R.layout.window_video_birnate);
    }
}
