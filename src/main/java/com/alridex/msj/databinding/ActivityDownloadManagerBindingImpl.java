/*
 * Drives two visibilities in activity_download_manager from the activity's showControl and
 * showPause flags. divider follows showControl, and bottomContainer shows only when showPause is
 * true and showControl is false. setActivity and changes to either ObservableBoolean set bits in
 * mDirtyFlags and request a rebind. executeBindings takes those bits under the lock, re-reads only
 * the flags the bits call for, re-registers listeners in slots 0 and 1, and sets a view only when
 * one of its inputs is dirty.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.msj.BR;
import com.alridex.msj.R;
import com.alridex.msj.player.old.DownLoadPeriodActivity;

public class ActivityDownloadManagerBindingImpl extends ActivityDownloadManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id fill slots 3 to 10; slot 0 is the root FrameLayout, and slots 1 and 2
        // are the tagged divider and bottomContainer.
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.list_download, 4);
        sViewsWithIds.put(R.id.space, 5);
        sViewsWithIds.put(R.id.ln_edit, 6);
        sViewsWithIds.put(R.id.left, 7);
        sViewsWithIds.put(R.id.right, 8);
        sViewsWithIds.put(R.id.im_pause, 9);
        sViewsWithIds.put(R.id.tv_pause, 10);
    }
    @NonNull
    private final FrameLayout rootLayout;

    public ActivityDownloadManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDownloadManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are used: 0 for showControl and 1 for showPause. The ids space,
        // left, right and tv_pause land in textSpace, textLeft, textRight and textPause.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[3]
            , (View) bindings[1]
            , (ImageView) bindings[9]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[6]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            );
        this.divider.setTag(null);
        // The root is kept in a private field because the base class exposes no field for it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit layout: 0x1 means showControl changed, 0x2 showPause changed, 0x4 a new activity
            // and 0x8 a full invalidate. The mask 0xf covers all four, and 0xd all but the
            // showPause bit.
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
        if (BR.present == variableId) {
            setActivity((DownLoadPeriodActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable DownLoadPeriodActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // 0x4 falls inside both masks, so a new activity re-reads both flags and updates both
            // views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.present);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot numbers match the updateRegistration calls in executeBindings.
                return onShowControlChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onShowPauseChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onShowControlChanged(ObservableBoolean ShowControl, int fieldId) {
        // Only BR._all, the id an ObservableBoolean reports on set, marks the bit; returning true
        // asks the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowPauseChanged(ObservableBoolean ShowPause, int fieldId) {
        if (fieldId == BR._all) {
            // Same rule as above for the showPause slot, with bit 0x2.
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
            // Copying and clearing under the lock means a change made during the pass raises new
            // bits instead of being lost.
            mDirtyFlags = 0;
        }
        int dividerVisibility = 0;
        int bottomContainerVisibility = 0;
        boolean showControlGet = false;
        boolean showPauseGet = false;
        boolean showPauseAndNotShowControl = false;
        ObservableBoolean showControl = null;
        ObservableBoolean showPause = null;
        DownLoadPeriodActivity activity = this.activity;

        if ((dirtyFlags & 0xfL) != 0) {
            // Skipped when only showPause changed (bit 0x2), so divider keeps its last visibility.
            if ((dirtyFlags & 0xdL) != 0) {
                if (activity != null) {
                    // read activity.showControl
                    showControl = activity.showControl;
                }
                // A null flag clears any listener left on a previous activity's showControl.
                updateRegistration(0, showControl);

                // read activity.showControl.get()
                if (showControl != null) {
                    showControlGet = showControl.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(showControlGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read activity.showControl.get() ? View.VISIBLE : View.GONE
                dividerVisibility = ((showControlGet) ? (View.VISIBLE) : (View.GONE));
            }
            if (activity != null) {
                // read activity.showPause
                showPause = activity.showPause;
            }
            // Reached for any dirty bit, so showPause is re-read and re-registered in slot 1 on
            // every pass.
            updateRegistration(1, showPause);

            // read activity.showPause.get()
            if (showPause != null) {
                showPauseGet = showPause.get();
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(showPauseGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // showControl is read here only when showPause is set
        if ((dirtyFlags & 0x20L) != 0) {
            // Example: only showPause changed, to true (dirty 0x2). The first block skipped
            // showControl, so it is read here; false gives showPauseAndNotShowControl true and
            // bottomContainer VISIBLE.
            if (activity != null) {
                showControl = activity.showControl;
            }
            updateRegistration(0, showControl);
            if (showControl != null) {
                showControlGet = showControl.get();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (showControlGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            showPauseAndNotShowControl = !showControlGet;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            if (!showPauseGet) {
                showPauseAndNotShowControl = false;
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (showPauseAndNotShowControl) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // read showPause.get() && !showControl.get() ? View.VISIBLE : View.GONE
            bottomContainerVisibility = ((showPauseAndNotShowControl) ? (View.VISIBLE) : (View.GONE));
        }
        // divider is updated only for bits 0x1, 0x4 or 0x8; bottomContainer is updated for any
        // bit, because it depends on both flags.
        if ((dirtyFlags & 0xdL) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.bottomContainer.setVisibility(bottomContainerVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
