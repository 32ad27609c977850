/*
 * Fills the fragment_find binding. The root SmartRefreshLayout takes slot 0 of the array from
 * mapBindings, and the web view, found by id, takes slot 1. With no variables or expressions, the
 * dirty mask only signals a pending pass that writes nothing.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.base.BaseWebView;
import com.alridex.msj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentFindBindingImpl extends FragmentFindBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the web view needs an id entry because the root takes slot 0, which gives the size
        // of 2 used below.
        viewsWithIds.put(R.id.web, 1);
    }

    private long dirtyFlags = -1L;

    public FragmentFindBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private FragmentFindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; refreshLayout is the root view itself.
        super(bindingComponent, root, 0
                , (SmartRefreshLayout) bindings[0]
                , (BaseWebView) bindings[1]
        );
        // Clears the root's marker tag before setRootTag links this binding to the root.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag, so hasPendingBindings reports true until executeBindings
            // clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Evaluates whether the bindings are dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Reports every variable id as handled, although no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
