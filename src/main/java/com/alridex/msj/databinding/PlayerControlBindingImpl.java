/*
 * Binds the player control overlay layout to a PolyvControlView. It shows or hides eight views
 * from three ObservableBoolean fields (show, showParams and land) and from the control view's
 * isLock() result. Observable callbacks set bits 0x1, 0x2 and 0x4, setControlView sets 0x8, and
 * invalidateAll sets 0x10. executeBindings takes the bits under the lock and derives combined
 * values such as show && !land. isLock() is not observed, so it is re-read only when the show,
 * control view or full-refresh bits are set.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.BR;
import com.alridex.msj.R;

public class PlayerControlBindingImpl extends ViewPolyvControlBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 16 hold views without expressions, found by id. Slots 0 to 8 come from the
        // views that carry expressions.
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.iv_play, 11);
        sViewsWithIds.put(R.id.tv_start, 12);
        sViewsWithIds.put(R.id.ln_right, 13);
        sViewsWithIds.put(R.id.tv_end, 14);
        sViewsWithIds.put(R.id.seekBar, 15);
        sViewsWithIds.put(R.id.paramList, 16);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    private final android.widget.FrameLayout frameRoot;

    public PlayerControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seventeen slots, indexes 0 to 16, matching the highest id entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PlayerControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 for show, 1 for showParams and 2 for land. These match
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.controlBar.setTag(null);
        this.ivNext.setTag(null);
        this.ivBack.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTime.setTag(null);
        this.ivLock.setTag(null);
        this.llSpeed.setTag(null);
        // The ConstraintLayout at slot 3 and the FrameLayout at slot 7 have no field in the parent
        // class, so they are held here.
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.constraintRoot.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[7];
        this.frameRoot.setTag(null);
        setRootTag(root);
        // 0x10 falls inside every mask tested below (0x1f, 0x1d, 0x1a, 0x1c and 0x19), so the
        // first pass sets all eight visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // BR.present is the only variable id accepted. Any other id returns false.
        if (BR.present == variableId) {
            setControlView((com.alridex.msj.player.widget.PolyvControlView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setControlView(com.alridex.msj.player.widget.PolyvControlView ControlView) {
        // The field is stored before bit 0x8 is set, so the next pass re-reads all three
        // observables from this control view and moves the registrations to them.
        this.mControlView = ControlView;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.present);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. An unknown id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeShow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShowParams((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLand((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShow(androidx.databinding.ObservableBoolean ShowObj, int fieldId) {
        // ObservableBoolean.set reports BR._all, so every change marks its bit and returns true.
        // Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowParams(androidx.databinding.ObservableBoolean ShowParamsObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLand(androidx.databinding.ObservableBoolean LandObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
        com.alridex.msj.player.widget.PolyvControlView controlView = this.mControlView;
        boolean controlViewShowGet;
        int controlViewShowParamsViewVISIBLEViewGONE;
        boolean controlViewLandGet;
        int controlViewLandViewVISIBLEViewGONE;
        int controlViewLandViewGONEViewVISIBLE;
        androidx.databinding.ObservableBoolean controlViewLand;

        // 0x1f means at least one of the five input bits is set. Without it, every value falls
        // back to its default below.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1d is show, land, the control view or a full refresh. land is included because
            // ivLock depends on both show and land.
            if ((dirtyFlags & 0x1dL) != 0) {
                // read controlView.show
                androidx.databinding.ObservableBoolean controlViewShow = (controlView != null) ? controlView.show : null;
                // Re-registering slot 0 follows the current control view. A null control view
                // unregisters the listener, and show then counts as false.
                updateRegistration(0, controlViewShow);
                controlViewShowGet = (controlViewShow != null) ? controlViewShow.get() : false;
                if((dirtyFlags & 0x1dL) != 0) {
                    // When show is true, 0x100 sends control into the land read further down. When
                    // show is false, land is not needed for ivLock.
                    if(controlViewShowGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // On the narrower 0x19 path (show, control view or full), a true show sets 0x4000,
                // which is the only way isLock() gets read.
                if((dirtyFlags & 0x19L) != 0) {
                    if(controlViewShowGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            else {
                controlViewShowGet = false;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                // read controlView.showParams
                androidx.databinding.ObservableBoolean controlViewShowParams = (controlView != null) ? controlView.showParams : null;
                // Slot 1 follows the current control view's showParams field. A null control view
                // gives false.
                updateRegistration(1, controlViewShowParams);
                boolean controlViewShowParamsGet = (controlViewShowParams != null) ? controlViewShowParams.get() : false;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(controlViewShowParamsGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // For example, showParams true gives frameRoot VISIBLE, and false gives GONE.
                controlViewShowParamsViewVISIBLEViewGONE = ((controlViewShowParamsGet) ? (View.VISIBLE) : (View.GONE));
            }
            else {
                controlViewShowParamsViewVISIBLEViewGONE = 0;
            }

            // 0x1c is land, the control view or a full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read controlView.land
                controlViewLand = (controlView != null) ? controlView.land : null;
                updateRegistration(2, controlViewLand);
                controlViewLandGet = (controlViewLand != null) ? controlViewLand.get() : false;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(controlViewLandGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // The two results are opposites. land true gives VISIBLE for ivNext, tvTitle and
                // tvTime and GONE for ivBack. land false gives the reverse.
                controlViewLandViewVISIBLEViewGONE = ((controlViewLandGet) ? (View.VISIBLE) : (View.GONE));
                controlViewLandViewGONEViewVISIBLE = ((controlViewLandGet) ? (View.GONE) : (View.VISIBLE));
            }
            else {
                controlViewLandViewVISIBLEViewGONE = 0;
                controlViewLandViewGONEViewVISIBLE = 0;
                controlViewLandGet = false;
                controlViewLand = null;
            }
        }
        else {
            controlViewShowGet = false;
            controlViewLandViewVISIBLEViewGONE = 0;
            controlViewShowParamsViewVISIBLEViewGONE = 0;
            controlViewLandViewGONEViewVISIBLE = 0;
            controlViewLandGet = false;
            controlViewLand = null;
        }

        boolean controlViewNotLocked;
        // Read only when show is true on the 0x19 path. A null control view would give true here,
        // but show is then false, so the value is cleared below.
        if ((dirtyFlags & 0x4000L) != 0) {
            // read !controlView.isLock()
            controlViewNotLocked = !((controlView != null) ? controlView.isLock() : false);
        }
        else {
            controlViewNotLocked = false;
        }
        boolean controlViewNotLand;
        // Needed when only show changed (dirty 0x1). That mask misses 0x1c, so land was not read
        // above and is fetched here, and slot 2 is registered again.
        if ((dirtyFlags & 0x100L) != 0) {
            // read controlView.land
            if (controlView != null) {
                controlViewLand = controlView.land;
            }
            updateRegistration(2, controlViewLand);
            if (controlViewLand != null) {
                controlViewLandGet = controlViewLand.get();
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(controlViewLandGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
            // notLand is only meaningful with show true. The next block forces it to false
            // otherwise.
            controlViewNotLand = !controlViewLandGet;
        }
        else {
            controlViewNotLand = false;
        }

        int controlViewShowNotLandViewVISIBLEViewGONE;
        // Folds show into the land result. show true with land false gives ivLock VISIBLE. show
        // true with land true, or show false, gives GONE.
        if ((dirtyFlags & 0x1dL) != 0) {
            // read controlView.show ? !controlView.land : false
            if (!controlViewShowGet) {
                controlViewNotLand = false;
            }
            if((dirtyFlags & 0x1dL) != 0) {
                if(controlViewNotLand) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            controlViewShowNotLandViewVISIBLEViewGONE = ((controlViewNotLand) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            controlViewShowNotLandViewVISIBLEViewGONE = 0;
        }
        int controlViewShowNotLockedViewVISIBLEViewGONE;
        // show true with isLock() false gives VISIBLE. Any other case gives GONE for llSpeed and
        // constraintRoot.
        if ((dirtyFlags & 0x19L) != 0) {
            // read controlView.show ? !controlView.isLock() : false
            if (!controlViewShowGet) {
                controlViewNotLocked = false;
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(controlViewNotLocked) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            controlViewShowNotLockedViewVISIBLEViewGONE = ((controlViewNotLocked) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            controlViewShowNotLockedViewVISIBLEViewGONE = 0;
        }

        // Each setVisibility runs only under the same mask that computed its value, so none of the
        // 0 defaults ever reaches a view.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.ivNext.setVisibility(controlViewLandViewVISIBLEViewGONE);
            this.ivBack.setVisibility(controlViewLandViewGONEViewVISIBLE);
            this.tvTitle.setVisibility(controlViewLandViewVISIBLEViewGONE);
            this.tvTime.setVisibility(controlViewLandViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.ivLock.setVisibility(controlViewShowNotLandViewVISIBLEViewGONE);
        }
        // A change in lock state alone sets no bit. These two views refresh only when show, the
        // control view or a full refresh sets a bit within 0x19.
        if ((dirtyFlags & 0x19L) != 0) {
            this.llSpeed.setVisibility(controlViewShowNotLockedViewVISIBLEViewGONE);
            this.constraintRoot.setVisibility(controlViewShowNotLockedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.frameRoot.setVisibility(controlViewShowParamsViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controlView.show
        flag 1 (0x2L): controlView.showParams
        flag 2 (0x4L): controlView.land
        flag 3 (0x8L): controlView
        flag 4 (0x10L): null
        flag 5 (0x20L): controlView.land ? View.VISIBLE : View.GONE
        flag 6 (0x40L): controlView.land ? View.VISIBLE : View.GONE
        flag 7 (0x80L): controlView.show ? !controlView.land : false
        flag 8 (0x100L): controlView.show ? !controlView.land : false
        flag 9 (0x200L): controlView.land ? View.GONE : View.VISIBLE
        flag 10 (0x400L): controlView.land ? View.GONE : View.VISIBLE
        flag 11 (0x800L): (controlView.show && !controlView.isLock()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): (controlView.show && !controlView.isLock()) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): controlView.show ? !controlView.isLock() : false
        flag 14 (0x4000L): controlView.show ? !controlView.isLock() : false
        flag 15 (0x8000L): (controlView.show && !controlView.land) ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): (controlView.show && !controlView.land) ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): controlView.showParams ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): controlView.showParams ? View.VISIBLE : View.GONE
    flag mapping end*/
}
