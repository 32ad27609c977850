/*
 * Only resolves the views of activity_download_managers. The constructor maps eleven slots, clears
 * the root's tag and runs invalidateAll. There are no variables or observables, so executeBindings
 * just clears the dirty bits and sets nothing on the views.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.msj.R;

public class ActivityDownloadManagersBindingImpl extends ActivityDownloadManagersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each child view is found by id and fills slots 1 to 10. Slot 0 is the root
        // ConstraintLayout, which is why the constructor clears only the root's tag.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.bottom, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.tv_all, 4);
        sViewsWithIds.put(R.id.tv_del, 5);
        sViewsWithIds.put(R.id.pauseContainer, 6);
        sViewsWithIds.put(R.id.dividers, 7);
        sViewsWithIds.put(R.id.im_pause, 8);
        sViewsWithIds.put(R.id.tv_pause, 9);
        sViewsWithIds.put(R.id.pause, 10);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityDownloadManagersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDownloadManagersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (View) bindings[3]
            , (View) bindings[7]
            , (ImageView) bindings[8]
            , (RecyclerView) bindings[1]
            , (LinearLayout) bindings[10]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit; it makes hasPendingBindings return true until the next pass
            // clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id without storing the value or requesting a rebind.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered here, so this returns false and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits is the whole pass, which ends the pending state set by
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
