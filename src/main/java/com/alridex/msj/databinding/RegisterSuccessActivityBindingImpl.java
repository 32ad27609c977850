/*
 * Concrete binding for the post-registration screen that drives two views' visibility from the
 * activity's showInvite observable and wires three click commands from the activity. Bit 0x1 marks
 * a showInvite change, 0x2 a new activity, and 0x4 a full rebind. The setter and the observable
 * callback only set these bits and request a rebind; executeBindings then recomputes only what the
 * bits require.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.widget.binding.BindingAdapters;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.BR;
import com.alridex.msj.R;
import com.alridex.msj.login.RegisterSuccessActivity;

public class RegisterSuccessActivityBindingImpl extends RegisterSuccessActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only et_qq is mapped by id; the other six slots are found through their layout tags.
    sViewsWithIds.put(R.id.et_qq, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout clRoot;
  @NonNull
  private final TextView tvBack;
  @NonNull
  private final View viewInvite;

  public RegisterSuccessActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, indexes 0 to 6; the 1 passed below is the single observable slot, used for
    // showInvite.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private RegisterSuccessActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (EditText) bindings[3]
        , (EditText) bindings[6]
        , (ImageView) bindings[1]
        , (TextView) bindings[5]
        );
    this.etPhone.setTag(null);
    this.ivBack.setTag(null);
    // The root and two other views take part in bindings but have no public field.
    this.clRoot = (ConstraintLayout) bindings[0];
    this.clRoot.setTag(null);
    this.tvBack = (TextView) bindings[2];
    this.tvBack.setTag(null);
    this.viewInvite = (View) bindings[4];
    this.viewInvite.setTag(null);
    this.tvEnter.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 lies in both masks tested later, 0x7 and 0x6, so everything is recomputed.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than present is rejected with false.
    if (BR.present == variableId) {
      setActivity((com.alridex.msj.login.RegisterSuccessActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable RegisterSuccessActivity _activity) {
    this.activity = _activity;
    synchronized(this) {
      // A new activity sets 0x2, which re-reads both the commands and showInvite, because
      // showInvite belongs to the activity.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.present);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is showInvite, which is registered in executeBindings.
        return onChangeActivityShowInvite((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeActivityShowInvite(ObservableBoolean ActivityShowInvite, int fieldId) {
    switch (fieldId) {
      // Only the general change id 0 sets the flag; other field ids are ignored.
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    com.alridex.msj.login.RegisterSuccessActivity activity = this.activity;
    BindingCommand<Object> activityBack = null;
    int activityShowInviteViewVISIBLEViewGONE = 0;
    BindingCommand<Object> activityEnter = null;
    androidx.databinding.ObservableBoolean activityShowInvite = null;
    boolean activityShowInviteGet = false;

    // Example: a showInvite toggle sets only 0x1, so this block runs but the command read under
    // 0x6 is skipped and the click handlers stay as they are.
    if ((dirtyFlags & 0x7L) != 0) {

        if ((dirtyFlags & 0x6L) != 0) {
            if (activity != null) {
                // read activity.back
                activityBack = activity.back;
                // read activity.enter
                activityEnter = activity.enter;
            }
        }
        if (activity != null) {
            // read activity.showInvite
            activityShowInvite = activity.showInvite;
        }
        // Moves the listener to the current activity's observable; with a null activity it drops
        // the registration, and showInvite reads as false, which hides both views.
        updateRegistration(0, activityShowInvite);


        if (activityShowInvite != null) {
            // read activity.showInvite.get()
            activityShowInviteGet = activityShowInvite.get();
        }
    // Branch bits 0x8 and 0x10 are recorded in the local copy only and are not tested later.
    if((dirtyFlags & 0x7L) != 0) {
        if(activityShowInviteGet) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
    }
        // read activity.showInvite ? View.VISIBLE : View.GONE
        activityShowInviteViewVISIBLEViewGONE = ((activityShowInviteGet) ? (View.VISIBLE) : (View.GONE));
    }
    if((dirtyFlags & 0x7L) != 0) {

        // The phone field and viewInvite are VISIBLE together when showInvite is true and GONE
        // otherwise.
        this.etPhone.setVisibility(activityShowInviteViewVISIBLEViewGONE);
        this.viewInvite.setVisibility(activityShowInviteViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // ivBack and tvBack share the back command, so both trigger the same action.
        BindingAdapters.onClickCommand(this.ivBack, activityBack, false);
        BindingAdapters.onClickCommand(this.tvBack, activityBack, false);
        BindingAdapters.onClickCommand(this.tvEnter, activityEnter, false);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): activity.showInvite
      flag 1 (0x2L): activity
      flag 2 (0x4L): null
      flag 3 (0x8L): activity.showInvite ? View.VISIBLE : View.GONE
      flag 4 (0x10L): activity.showInvite ? View.VISIBLE : View.GONE
    flag mapping end*/
}
