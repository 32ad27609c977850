/*
 * Drives two visibility rules from a PlayerFunctionView: the background image shows only while its
 * showPreview flag is true, and the view container is hidden while its showView flag is true.
 * setFunctionView, or setVariable with the matching id, stores the variable and marks it dirty.
 * executeBindings then reads both ObservableBoolean fields, registers listeners on them in slots 0
 * and 1, and applies visibility. When either observable changes, onFieldChange marks the matching
 * bit so the next pass recomputes only that view, and every flag read or write takes the binding's
 * own lock.
 */
package com.alridex.msj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alridex.msj.BR;
import com.alridex.msj.R;

public class ViewPlayerFunctionBindingImpl extends ViewPlayerFunctionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The id entries start at slot 3; slots 1 and 2, the container and the background, have no
        // entry here, yet the constructor still reads them from the mapped array.
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_value, 4);
        sViewsWithIds.put(R.id.controller, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }

    // 0x1: showPreview, 0x2: showView, 0x4: functionView, 0x8: invalidate all
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    private final android.widget.LinearLayout viewContainer;

    public ViewPlayerFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewPlayerFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observable slots 0 and 1 for showPreview and showView,
        // matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 2
                , (com.alridex.msj.player.widget.PolyvControlView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.TextView) bindings[4]
                );
        // Tags on the bound views and the root are cleared after mapping; setRootTag then stores
        // this binding on the root view.
        this.ivBackground.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewContainer = (android.widget.LinearLayout) bindings[1];
        this.viewContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x8 bit alone forces both visibility paths, because each mask used in
                // executeBindings, 0xd and 0xe, includes it.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Only BR.present maps to the function view; any other id leaves the state unchanged and
        // returns false.
        if (BR.present == variableId) {
            setFunctionView((com.alridex.msj.player.widget.PlayerFunctionView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFunctionView(@Nullable com.alridex.msj.player.widget.PlayerFunctionView FunctionView) {
        // Writes the field before taking the lock, then sets bit 0x4, notifies this binding's
        // property observers and schedules a rebind.
        this.mFunctionView = FunctionView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.present);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateRegistration, 0 for showPreview and 1 for showView; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeShowPreview((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShowView((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowPreview(androidx.databinding.ObservableBoolean ShowPreview, int fieldId) {
        // Only a change reported with BR._all marks bit 0x1 and returns true, which lets
        // ViewDataBinding schedule a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowView(androidx.databinding.ObservableBoolean ShowView, int fieldId) {
        // Same rule for showView, marking bit 0x2 instead.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variable once into a local so that both visibility paths see the same object
        // in this pass.
        com.alridex.msj.player.widget.PlayerFunctionView functionView = mFunctionView;
        androidx.databinding.ObservableBoolean showPreview = null;
        int ivBackgroundVisibility = 0;
        androidx.databinding.ObservableBoolean showView = null;
        int viewContainerVisibility = 0;
        boolean showPreviewGet = false;
        boolean showViewGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines showPreview (0x1), functionView (0x4) and full invalidation (0x8), so
            // the background is recomputed only when one of those bits is set.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (functionView != null) {
                        // read functionView.showPreview
                        showPreview = functionView.showPreview;
                    }
                    // Runs even when showPreview is null, so a listener left on a previous
                    // function view's observable is dropped when the variable changes.
                    updateRegistration(0, showPreview);


                    if ((dirtyFlags & 0xdL) != 0) {
                        if (showPreview != null) {
                            // read functionView.showPreview.get()
                            showPreviewGet = showPreview.get();
                        }
                        if((dirtyFlags & 0xdL) != 0) {
                            if(showPreviewGet) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }
                        // Example: showPreview true gives VISIBLE, while false, a null observable
                        // or a null functionView gives GONE.
                        ivBackgroundVisibility = ((showPreviewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }
            // 0xe combines showView (0x2), functionView and full invalidation, so a change to the
            // preview alone (0x1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (functionView != null) {
                        // read functionView.showView
                        showView = functionView.showView;
                    }
                    updateRegistration(1, showView);


                    if ((dirtyFlags & 0xeL) != 0) {
                        if (showView != null) {
                            // read functionView.showView.get()
                            showViewGet = showView.get();
                        }
                        if((dirtyFlags & 0xeL) != 0) {
                            if(showViewGet) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }
                        // The rule is inverted here: showView true gives GONE, while false, a null
                        // observable or a null functionView leaves the container VISIBLE.
                        viewContainerVisibility = ((showViewGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
            }
        }
        // Visibility is applied only for the paths whose bits were dirty; for example, flags of
        // 0x1 update ivBackground and leave viewContainer alone.
        if ((dirtyFlags & 0xdL) != 0) {

            this.ivBackground.setVisibility(ivBackgroundVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.viewContainer.setVisibility(viewContainerVisibility);
        }
    }

}
