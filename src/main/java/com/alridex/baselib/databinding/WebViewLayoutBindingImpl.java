/*
 * Binds webview_layout by mapping its root into a four-slot array. Slot 0 is the root FrameLayout,
 * and slots 1 to 3 come from the webView, pb_web and error_view ids. The constructor hands them up
 * as the typed fields. There are no variables or observable fields, so the only state is
 * mDirtyFlags. invalidateAll sets it to 1 and requests a rebind, and executeBindings resets it to
 * 0.
 */
package com.alridex.baselib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.R;
import com.alridex.baselib.widget.ExceptionView;

public class WebViewLayoutBindingImpl extends WebViewLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers fix the casts below: 1 to WebView, 2 (id pb_web) to ProgressBar, 3 to
        // ExceptionView.
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.pb_web, 2);
        sViewsWithIds.put(R.id.error_view, 3);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // pending-rebind flags
    private long mDirtyFlags = -1L;

    public WebViewLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root plus the three id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor order, so slot 3 comes first as errorView and
        // slot 1 last as webView.
        super(bindingComponent, root, 0
            , (ExceptionView) bindings[3]
            , (ProgressBar) bindings[2]
            , (WebView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root tag and then stores this binding on the root view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 1 under the lock marks a pending rebind, which hasPendingBindings
                // reports until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Any variable id is accepted and ignored.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int variableId) {
        switch (localFieldId) {
        }
        // Returns false because no local field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is never read; only the reset to 0 matters.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
