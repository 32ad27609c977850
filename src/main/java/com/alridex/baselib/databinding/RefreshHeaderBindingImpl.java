/*
 * Binds the refresh_header layout. mapBindings walks the root view into a two-slot array: slot 0
 * is the root FrameLayout and slot 1 is the view with id header, passed up as image. The layout
 * has no variables or observable fields, so setVariable and onFieldChange change nothing and
 * executeBindings only clears the dirty flag. mDirtyFlags starts at -1 and becomes 1 in
 * invalidateAll from the constructor, and a rebind is requested.
 */
package com.alridex.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.R;

public class RefreshHeaderBindingImpl extends RefreshHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The header id maps to slot 1, and the constructor casts that slot to ImageView, so the
        // header view must be an ImageView.
        sViewsWithIds.put(R.id.header, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // pending-rebind flags
    private long mDirtyFlags = -1L;

    public RefreshHeaderBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2 is the root plus the one view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RefreshHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared, then setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this lock; requestRebind runs outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        // No variables are declared, so every id is reported as accepted with no effect.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int variableId) {
        switch (localFieldId) {
        }
        // No observable fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock; with no bound expressions nothing
            // else runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
