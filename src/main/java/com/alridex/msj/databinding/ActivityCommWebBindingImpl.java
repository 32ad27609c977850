/*
 * Keeps the title image, title text and frame of activity_comm_web in step with the activity's
 * showTop flag. The constructor resolves six views from the hierarchy, clears the tags on four of
 * them and calls invalidateAll. After that, setActivity and any change to the observed
 * ObservableBoolean set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, re-reads activity.showTop, re-registers the listener on it and
 * applies the visibilities.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.base.BaseWebView;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.BR;
import com.alridex.msj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityCommWebBindingImpl extends ActivityCommWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id fill slots 4 and 5 of the bindings array; slots 0 to 3 hold the root
        // refreshLayout and the tagged imageTop, textTitle and frameLayout.
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.common_webview, 5);
    }

    public ActivityCommWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCommWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, which executeBindings uses for showTop.
        super(bindingComponent, root, 1
            , (BaseWebView) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (SmartRefreshLayout) bindings[0]
            , (TextView) bindings[2]
            , (FrameLayout) bindings[3]
            );
        // Resets the tags that mapBindings used to locate these views.
        this.imageTop.setTag(null);
        this.refreshLayout.setTag(null);
        this.textTitle.setTag(null);
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the visibilities are applied even before any
        // activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidate bit, 0x1 marks a showTop change and 0x2 a new activity;
            // executeBindings treats all three alike through the mask 0x7.
            mDirtyFlags = 0x4L;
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
        // A variable id equal to BR.present is routed to setActivity; any other id is reported as
        // not handled.
        if (BR.present == variableId) {
            setActivity((CommonWebActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable CommonWebActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.present);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShowTopChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onShowTopChanged(ObservableBoolean ShowTop, int fieldId) {
        // Only a whole-object change (BR._all, the id an ObservableBoolean reports on set) marks
        // bit 0x1; returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits in one locked step means a change that arrives during
            // the pass raises fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // imageTop and textTitle show with the top bar, frameLayout takes its place otherwise
        int showTopVisibility = 0;
        int frameLayoutVisibility = 0;
        boolean showTopGet = false;
        CommonWebActivity activity = this.activity;
        ObservableBoolean showTop = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // read activity.showTop
            if (activity != null) {
                showTop = activity.showTop;
            }
            // Called even when showTop is null, which drops any listener left on a previous
            // activity's flag; a non-null flag gets a listener in slot 0.
            updateRegistration(0, showTop);

            // read showTop.get()
            if (showTop != null) {
                showTopGet = showTop.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(showTopGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // read showTop.get() ? View.VISIBLE : View.GONE
            showTopVisibility = ((showTopGet) ? (View.VISIBLE) : (View.GONE));
            // read showTop.get() ? View.GONE : View.VISIBLE
            frameLayoutVisibility = ((showTopGet) ? (View.GONE) : (View.VISIBLE));
        }
        // Example: with a null activity or showTop false, showTopGet stays false, so imageTop and
        // textTitle get GONE and frameLayout gets VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.imageTop.setVisibility(showTopVisibility);
            this.textTitle.setVisibility(showTopVisibility);
            this.frameLayout.setVisibility(frameLayoutVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
