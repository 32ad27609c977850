/*
 * Concrete binding for the account login layout. It attaches click and text-change commands, read
 * from an AccountLoginActivity and an AccountLoginModel, to the views. It also shows or hides two
 * image views from the model's passwordMode and showPassword observable booleans. Setters and
 * observable callbacks set bits in mDirtyFlags under this object's lock and request a rebind.
 * executeBindings later takes and clears those bits and recomputes only the values whose bits are
 * set. Bit 0x1 tracks passwordMode, 0x2 showPassword, 0x4 the activity, 0x8 the model and 0x10 a
 * full invalidation.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alridex.baselib.widget.binding.BindingAdapters;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.BR;
import com.alridex.msj.R;

public class AccountLoginBindingImpl extends AccountLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tv_title needs an id entry, at slot 9. The other slots from 1 to 8 are filled by
        // mapBindings from the views that carry binding expressions.
        sViewsWithIds.put(R.id.tv_title, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.ImageView eyeIcon;
    private final android.widget.TextView forgotText;
    private final android.widget.TextView registerText;

    public AccountLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, indexes 0 to 9, one for each view this binding reaches.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AccountLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields. Slot 0 is passwordMode and slot 1 is showPassword, and the same ids
        // are used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.accountInput.setTag(null);
        this.passwordInput.setTag(null);
        this.clearButton.setTag(null);
        this.passwordToggle.setTag(null);
        // The root, registerText, eyeIcon and forgotText have no field in the parent class, so
        // they are kept here as private fields.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerText = (android.widget.TextView) bindings[2];
        this.registerText.setTag(null);
        this.eyeIcon = (android.widget.ImageView) bindings[4];
        this.eyeIcon.setTag(null);
        this.forgotText = (android.widget.TextView) bindings[8];
        this.forgotText.setTag(null);
        this.loginButton.setTag(null);
        setRootTag(root);
        // 0x10 falls inside every mask that executeBindings tests (0x14, 0x1b, 0x18, 0x19 and
        // 0x1a), so the first pass computes and applies every value.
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
            // A nonzero value means at least one setter or observable change has not been applied
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // BR.present selects the activity and BR.viewModel selects the model. Any other id returns
        // false, so the caller knows the variable is not handled here. A value of the wrong type
        // makes the cast throw ClassCastException.
        if (BR.present == variableId) {
            setActivity((com.alridex.msj.login.AccountLoginActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.alridex.msj.login.viewmodel.AccountLoginModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.alridex.msj.login.AccountLoginActivity Activity) {
        // The field is stored before the bit is set, so a rebind that sees 0x4 reads the new
        // activity.
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.present);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.alridex.msj.login.viewmodel.AccountLoginModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 makes the next pass re-read the model's commands and move both observable
            // registrations to the new model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration. Any id other than 0 or 1 is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordMode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowPassword((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordMode(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelPasswordMode, int fieldId) {
        // ObservableField.set reports BR._all, so every set marks bit 0x1 and returns true to
        // request a rebind. Other field ids return false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPassword(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowPassword, int fieldId) {
        // Works the same way as the passwordMode handler, but marks bit 0x2 for showPassword.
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
            // Clearing under the lock means a change that arrives during this pass sets fresh bits
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alridex.msj.login.AccountLoginActivity activity = this.activity;
        com.alridex.msj.login.viewmodel.AccountLoginModel viewModel = this.viewModel;
        BindingCommand<Object> activityShowClear;
        BindingCommand<Object> activityShowPassword;
        BindingCommand<Object> activityClear;
        BindingCommand<Object> activityLogin;
        BindingCommand<Object> activityShowEye;

        // 0x14 means the activity changed or a full refresh was requested. A null activity leaves
        // every command null, and those nulls are still passed to the adapters below.
        if ((dirtyFlags & 0x14L) != 0 && activity != null) {
            activityShowClear = activity.showClear;
            activityShowPassword = activity.showPassword;
            activityClear = activity.clear;
            activityLogin = activity.login;
            activityShowEye = activity.showEye;
        }
        else {
            activityShowEye = null;
            activityShowClear = null;
            activityShowPassword = null;
            activityClear = null;
            activityLogin = null;
        }
        BindingCommand viewModelOpenFindPageCommand;
        BindingCommand viewModelFindCommand;
        int viewModelPasswordModeViewVISIBLEViewGONE;
        int viewModelShowPasswordViewVISIBLEViewGONE;
        // 0x1b covers passwordMode, showPassword, the model and a full refresh. Only 0x4
        // (activity) falls outside it.
        if ((dirtyFlags & 0x1bL) != 0) {

            // The commands are read only when the model itself changed or on a full refresh
            // (0x18). A change in an observable alone keeps them untouched.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelOpenFindPageCommand = viewModel.openFindPageCommand;
                viewModelFindCommand = viewModel.findCommand;
            }
            else {
                viewModelOpenFindPageCommand = null;
                viewModelFindCommand = null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.passwordMode
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelPasswordMode = (viewModel != null) ? viewModel.passwordMode : null;
                // Re-registering slot 0 moves the listener to the current model's field. A null
                // model passes null, which drops the listener.
                updateRegistration(0, viewModelPasswordMode);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset field
                // hides clearButton.
                boolean viewModelPasswordModeGet = ViewDataBinding.safeUnbox((viewModelPasswordMode != null) ? viewModelPasswordMode.get() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelPasswordModeGet) {
                            // The branch bits 0x100 and 0x80 are added only to the local copy, and
                            // mDirtyFlags is not touched.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // For example, passwordMode true gives View.VISIBLE and false gives View.GONE.
                viewModelPasswordModeViewVISIBLEViewGONE = ((viewModelPasswordModeGet) ? (View.VISIBLE) : (View.GONE));
            }
            else {
                // This 0 is never applied, because clearButton's visibility is set only under the
                // same 0x19 mask that computes the real value.
                viewModelPasswordModeViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.showPassword
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowPassword = (viewModel != null) ? viewModel.showPassword : null;
                // Slot 1 is re-registered against the current model's showPassword field in the
                // same way that slot 0 is for passwordMode.
                updateRegistration(1, viewModelShowPassword);
                boolean viewModelShowPasswordGet = ViewDataBinding.safeUnbox((viewModelShowPassword != null) ? viewModelShowPassword.get() : null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelShowPasswordGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // showPassword true shows eyeIcon and false or null removes it with GONE.
                viewModelShowPasswordViewVISIBLEViewGONE = ((viewModelShowPasswordGet) ? (View.VISIBLE) : (View.GONE));
            }
            else {
                viewModelShowPasswordViewVISIBLEViewGONE = 0;
            }
        }
        else {
            viewModelPasswordModeViewVISIBLEViewGONE = 0;
            viewModelShowPasswordViewVISIBLEViewGONE = 0;
            viewModelOpenFindPageCommand = null;
            viewModelFindCommand = null;
        }

        if ((dirtyFlags & 0x14L) != 0) {
            // Wiring as written: text changes in accountInput run showEye and in passwordInput run
            // showClear. Clicks on clearButton run showPassword, on eyeIcon run clear and on
            // loginButton run login.
            BindingAdapters.onTextChangedCommand(this.accountInput, activityShowEye);
            BindingAdapters.onTextChangedCommand(this.passwordInput, activityShowClear);
            BindingAdapters.onClickCommand(this.clearButton, activityShowPassword, false);
            BindingAdapters.onClickCommand(this.eyeIcon, activityClear, false);
            BindingAdapters.onClickCommand(this.loginButton, activityLogin, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.clearButton.setVisibility(viewModelPasswordModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // passwordToggle and registerText both receive the model's findCommand, and forgotText
            // receives openFindPageCommand.
            BindingAdapters.onClickCommand(this.passwordToggle, viewModelFindCommand, false);
            BindingAdapters.onClickCommand(this.registerText, viewModelFindCommand, false);
            BindingAdapters.onClickCommand(this.forgotText, viewModelOpenFindPageCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Applied only under 0x1a, the same mask that computed the value, so the 0 fallback
            // never reaches the view.
            this.eyeIcon.setVisibility(viewModelShowPasswordViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.passwordMode
        flag 1 (0x2L): viewModel.showPassword
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.showPassword ? View.VISIBLE:View.GONE
        flag 6 (0x40L): viewModel.showPassword ? View.VISIBLE:View.GONE
        flag 7 (0x80L): viewModel.passwordMode ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.passwordMode ? View.VISIBLE : View.GONE
    flag mapping end*/
}
