/*
 * Keeps the login screen's views in step with a LoginActivity's command fields and a
 * LoginViewModel's observable fields. Setters and observable callbacks only set bits in
 * mDirtyFlags under the binding's lock and ask for a rebind. executeBindings later takes and
 * clears those bits, reads only the values whose bits are set, re-subscribes to the view model's
 * observables, and pushes visibility, text, text color, enabled state and click or text-change
 * commands to the views. Every mask includes the full-rebind bit 0x2000, so invalidateAll
 * refreshes every view in one pass.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alridex.baselib.widget.binding.BindingAdapters;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.BR;
import com.alridex.msj.R;
import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.viewmodel.LoginViewModel;

/**
 * Tracks two variables (activity under BR.present, viewModel under BR.viewModel) and eleven
 * observables registered under local field ids 0 to 10, each owning one dirty bit from 0x1 to
 * 0x400.
 */
public class LoginBindingImpl extends ActivityLoginBinding {

    /**
     * No included layouts, so mapBindings resolves no include entries for this screen.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the R.id.tv_title view is located by id, into slot 22; the other slots are filled
        // from the views' binding tags, which is why slot 22 gets no setTag(null) below.
        sViewsWithIds.put(R.id.tv_title, 22);
    }
    // bits 0x1-0x400: observed view model fields, 0x800: activity, 0x1000: view model, 0x2000: full rebind
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout root;
    /**
     * Send-code view: its text comes from sendCodeText, its enabled state and text color from
     * sendCodeEnabled, and its click runs activity.getCode.
     */
    private final TextView mboundView10;
    /**
     * Its visibility follows passwordMode and nothing else.
     */
    private final TextView mboundView12;
    /**
     * Visibility follows passwordMode; a click runs the view model's voiceCodeCommand.
     */
    private final TextView agreementLabel;
    /**
     * Shown only while codeVerified is true.
     */
    private final ConstraintLayout bottomContainer;
    /**
     * A click runs the view model's sendCodeCommand, the same command bound to ivClose.
     */
    private final TextView pwdHint;
    /**
     * Shown only while codeVerified is false, the inverse of bottomContainer.
     */
    private final ConstraintLayout passwordContainer;
    /**
     * Visibility follows clearVisible; a click runs activity.clear.
     */
    private final ImageView backIcon;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns a 23-slot array in which slot 0 is the
        // root and slots 1 to 22 are the views the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the local field count; it must cover registration ids 0 to 10 used in
        // executeBindings and onFieldChange. The casts must follow the parameter order of
        // ActivityLoginBinding's constructor, and a wrong index fails with ClassCastException
        // here.
        super(bindingComponent, root, 11
            , (CheckBox) bindings[13]
            , (EditText) bindings[7]
            , (EditText) bindings[17]
            , (EditText) bindings[5]
            , (EditText) bindings[19]
            , (ImageView) bindings[18]
            , (ImageView) bindings[20]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[21]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            , (TextView) bindings[22]
            , (TextView) bindings[9]
            );
        // Clearing the binding tags that mapBindings used to find each view leaves the tag free
        // for other code.
        this.checkBox.setTag(null);
        this.etCode.setTag(null);
        this.etPassword.setTag(null);
        this.etPhone.setTag(null);
        this.etInvite.setTag(null);
        this.ivClear.setTag(null);
        this.ivEye.setTag(null);
        this.ivClose.setTag(null);
        this.llLogin.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.agreementLabel = (TextView) bindings[15];
        this.agreementLabel.setTag(null);
        this.bottomContainer = (ConstraintLayout) bindings[16];
        this.bottomContainer.setTag(null);
        this.pwdHint = (TextView) bindings[2];
        this.pwdHint.setTag(null);
        this.passwordContainer = (ConstraintLayout) bindings[3];
        this.passwordContainer.setTag(null);
        this.backIcon = (ImageView) bindings[6];
        this.backIcon.setTag(null);
        this.tvForget.setTag(null);
        this.tvLogin.setTag(null);
        this.tvRegister.setTag(null);
        this.tvSend.setTag(null);
        this.tvAgreement.setTag(null);
        // Marks the root as belonging to this binding so a later bind on the same view finds it.
        setRootTag(root);
        // Schedules the first pass; with no variables set yet, every command is null and every
        // observable reads as false or null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x2000 is inside every mask in
                // executeBindings, so any other pending bit would add nothing.
                mDirtyFlags = 0x2000L;
        }
        // Only schedules executeBindings; the views are not touched in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, even when the changed value equals what the view already
            // shows.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // BR.present is the id for the activity variable; an unknown id leaves both fields alone
        // and returns false, and an object of the wrong type throws ClassCastException from the
        // cast.
        if (BR.present == variableId) {
            setActivity((LoginActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(LoginActivity Activity) {
        // The field is written before the bit is set, so the pass that the rebind triggers reads
        // the new reference.
        this.activity = Activity;
        synchronized(this) {
            // Example: on a fresh binding, 0x2000 OR 0x800 gives 0x2800, which matches both the
            // command lookup and the command apply block.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.present);
        super.requestRebind();
    }
    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1000 is part of every view-model mask (0x3001 through 0x3400), so replacing the
            // view model re-reads and re-registers all eleven observables.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, so case n must
        // stay in step with updateRegistration(n, ...); an unknown id returns false and requests
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCodeVerified((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordMode((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelConfirmPasswordEyeVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelVoiceEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelSendCodeEnabled((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelVoiceCodeText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelInviteVisible((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelSendCodeText((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelNewPasswordEyeVisible((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelAgreementVisible((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelClearVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all, as ObservableBoolean and ObservableField send
     * when set changes the value) marks the bit; returning true lets the base class schedule a
     * rebind. Bit 0x1 drives bottomContainer and passwordContainer.
     */
    private boolean onChangeViewModelCodeVerified(ObservableBoolean ViewModelCodeVerified, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the visibility of checkBox, mboundView12, agreementLabel and tvSend.
     */
    private boolean onChangeViewModelPasswordMode(ObservableField<Boolean> ViewModelPasswordMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives ivEye's visibility.
     */
    private boolean onChangeViewModelConfirmPasswordEyeVisible(ObservableBoolean ViewModelConfirmPasswordEyeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives whether tvAgreement is enabled.
     */
    private boolean onChangeViewModelVoiceEnabled(ObservableBoolean ViewModelVoiceEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives mboundView10's enabled state and text color and tvAgreement's text color.
     */
    private boolean onChangeViewModelSendCodeEnabled(ObservableBoolean ViewModelSendCodeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives tvAgreement's text.
     */
    private boolean onChangeViewModelVoiceCodeText(ObservableField<String> ViewModelVoiceCodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives etCode and llLogin visibility and the text of tvLogin.
     */
    private boolean onChangeViewModelInviteVisible(ObservableBoolean ViewModelInviteVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives mboundView10's text.
     */
    private boolean onChangeViewModelSendCodeText(ObservableField<String> ViewModelSendCodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives ivClear's visibility.
     */
    private boolean onChangeViewModelNewPasswordEyeVisible(ObservableBoolean ViewModelNewPasswordEyeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives tvAgreement's visibility.
     */
    private boolean onChangeViewModelAgreementVisible(ObservableBoolean ViewModelAgreementVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 drives backIcon's visibility.
     */
    private boolean onChangeViewModelClearVisible(ObservableBoolean ViewModelClearVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Local copies give the whole pass one consistent activity and view model even if a setter
        // runs meanwhile.
        LoginActivity activity = this.activity;
        LoginViewModel viewModel = this.viewModel;
        BindingCommand<Object> activityShowClear;
        BindingCommand<Object> activityShowOneEye;
        BindingCommand<Object> activityShowOnePassword;
        BindingCommand<Object> activityShowTwoPassword;
        BindingCommand<Object> activityToPwdLogin;
        BindingCommand<Object> activityGetCode;
        BindingCommand<Object> activityShowTwoEye;
        BindingCommand<Object> activityClear;
        BindingCommand<Object> activityLogin;
        BindingCommand<Object> activityConsult;
        // 0x2800 is the activity bit plus the full-rebind bit; the commands are plain fields, so
        // they are re-read only when the activity is replaced or all is invalidated.
        if ((dirtyFlags & 0x2800L) != 0L && activity != null) {
            activityShowClear = activity.showClear;
            activityShowOneEye = activity.showOneEye;
            activityShowOnePassword = activity.showOnePassword;
            activityShowTwoPassword = activity.showTwoPassword;
            activityToPwdLogin = activity.toPwdLogin;
            activityConsult = activity.consult;
            activityGetCode = activity.getCode;
            activityShowTwoEye = activity.showTwoEye;
            activityClear = activity.clear;
            activityLogin = activity.login;
        } else {
            activityLogin = null;
            activityShowTwoEye = null;
            activityClear = null;
            activityShowClear = null;
            activityShowOneEye = null;
            activityGetCode = null;
            activityShowOnePassword = null;
            activityShowTwoPassword = null;
            activityToPwdLogin = null;
            activityConsult = null;
        }
        int agreementVisibility;
        int passwordModeVisibility;
        int inviteVisibility;
        int codeVerifiedVisibility;
        int notCodeVerifiedVisibility;
        BindingCommand<Object> viewModelVoiceCodeCommand;
        boolean viewModelVoiceEnabledGet;
        int confirmPasswordEyeVisibleVisibility;
        int sendCodeTextColor;
        int voiceCodeTextColor;
        String viewModelVoiceCodeTextGet;
        boolean viewModelSendCodeEnabledGet;
        String loginText;
        String viewModelSendCodeTextGet;
        int clearVisibleVisibility;
        int newPasswordEyeVisibleVisibility;
        BindingCommand<Object> viewModelSendCodeCommand;
        // 0x37ff covers the eleven field bits, the view-model bit and the full-rebind bit but not
        // 0x800; for example, setActivity alone leaves 0x800, which skips this whole block and
        // only rebinds commands.
        if ((dirtyFlags & 0x37ffL) != 0L) {
            // The two commands are plain fields, so an observable change alone does not re-read
            // them.
            if ((dirtyFlags & 0x3000L) != 0L && viewModel != null) {
                viewModelVoiceCodeCommand = viewModel.voiceCodeCommand;
                viewModelSendCodeCommand = viewModel.sendCodeCommand;
            } else {
                viewModelSendCodeCommand = null;
                viewModelVoiceCodeCommand = null;
            }
            // Each observable's mask is its own bit plus 0x3000, so it is re-read when it fires,
            // when the view model is replaced or when all is invalidated.
            long codeVerifiedDirty = dirtyFlags & 0x3001L;
            if (codeVerifiedDirty != 0L) {
                ObservableBoolean viewModelCodeVerified;
                if (viewModel != null) {
                    viewModelCodeVerified = viewModel.codeVerified;
                } else {
                    viewModelCodeVerified = null;
                }
                // Subscribes id 0 to the current observable and drops the listener on any earlier
                // one; with a null view model the slot ends up with no observable.
                updateRegistration(0, viewModelCodeVerified);
                boolean viewModelCodeVerifiedGet;
                if (viewModelCodeVerified != null) {
                    viewModelCodeVerifiedGet = viewModelCodeVerified.get();
                } else {
                    // A missing observable counts as false; for example, a null view model shows
                    // passwordContainer and hides bottomContainer.
                    viewModelCodeVerifiedGet = false;
                }
                if (codeVerifiedDirty != 0L) {
                    if (viewModelCodeVerifiedGet) {
                        dirtyFlags |= 0x20000L | 0x80000000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x40000000L;
                    }
                }
                notCodeVerifiedVisibility = viewModelCodeVerifiedGet ? View.GONE : View.VISIBLE;
                codeVerifiedVisibility = viewModelCodeVerifiedGet ? View.VISIBLE : View.GONE;
            } else {
                // These placeholders are never written, because the apply block for these views
                // tests the same 0x3001 mask.
                codeVerifiedVisibility = 0;
                notCodeVerifiedVisibility = 0;
            }
            long passwordModeDirty = dirtyFlags & 0x3002L;
            if (passwordModeDirty != 0L) {
                ObservableField<Boolean> viewModelPasswordMode;
                if (viewModel != null) {
                    viewModelPasswordMode = viewModel.passwordMode;
                } else {
                    viewModelPasswordMode = null;
                }
                updateRegistration(1, viewModelPasswordMode);
                // safeUnbox turns a null Boolean into false, so an unset passwordMode keeps the
                // four dependent views visible.
                boolean viewModelPasswordModeGet = ViewDataBinding.safeUnbox(viewModelPasswordMode != null ? viewModelPasswordMode.get() : null);
                if (passwordModeDirty != 0L) {
                    dirtyFlags |= viewModelPasswordModeGet ? 0x800000L : 0x400000L;
                }
                // Inverted: password mode true hides the views.
                passwordModeVisibility = viewModelPasswordModeGet ? View.GONE : View.VISIBLE;
            } else {
                passwordModeVisibility = 0;
            }
            long confirmPasswordEyeVisibleDirty = dirtyFlags & 0x3004L;
            if (confirmPasswordEyeVisibleDirty != 0L) {
                ObservableBoolean viewModelConfirmPasswordEyeVisible;
                if (viewModel != null) {
                    viewModelConfirmPasswordEyeVisible = viewModel.confirmPasswordEyeVisible;
                } else {
                    viewModelConfirmPasswordEyeVisible = null;
                }
                updateRegistration(2, viewModelConfirmPasswordEyeVisible);
                boolean viewModelConfirmPasswordEyeVisibleGet;
                if (viewModelConfirmPasswordEyeVisible != null) {
                    viewModelConfirmPasswordEyeVisibleGet = viewModelConfirmPasswordEyeVisible.get();
                } else {
                    viewModelConfirmPasswordEyeVisibleGet = false;
                }
                if (confirmPasswordEyeVisibleDirty != 0L) {
                    dirtyFlags |= viewModelConfirmPasswordEyeVisibleGet ? 0x80000L : 0x40000L;
                }
                confirmPasswordEyeVisibleVisibility = viewModelConfirmPasswordEyeVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                confirmPasswordEyeVisibleVisibility = 0;
            }
            // No derived value here; the raw boolean goes straight to tvAgreement.setEnabled.
            if ((dirtyFlags & 0x3008L) != 0L) {
                ObservableBoolean viewModelVoiceEnabled;
                if (viewModel != null) {
                    viewModelVoiceEnabled = viewModel.voiceEnabled;
                } else {
                    viewModelVoiceEnabled = null;
                }
                updateRegistration(3, viewModelVoiceEnabled);
                if (viewModelVoiceEnabled != null) {
                    viewModelVoiceEnabledGet = viewModelVoiceEnabled.get();
                } else {
                    viewModelVoiceEnabledGet = false;
                }
            } else {
                viewModelVoiceEnabledGet = false;
            }
            long sendCodeEnabledDirty = dirtyFlags & 0x3010L;
            if (sendCodeEnabledDirty != 0L) {
                ObservableBoolean viewModelSendCodeEnabled;
                if (viewModel != null) {
                    viewModelSendCodeEnabled = viewModel.sendCodeEnabled;
                } else {
                    viewModelSendCodeEnabled = null;
                }
                updateRegistration(4, viewModelSendCodeEnabled);
                if (viewModelSendCodeEnabled != null) {
                    viewModelSendCodeEnabledGet = viewModelSendCodeEnabled.get();
                } else {
                    viewModelSendCodeEnabledGet = false;
                }
                if (sendCodeEnabledDirty != 0L) {
                    if (viewModelSendCodeEnabledGet) {
                        dirtyFlags |= 0x200000000L | 0x800000000L;
                    } else {
                        dirtyFlags |= 0x100000000L | 0x400000000L;
                    }
                }
                // Resolves the color through mboundView10's resources; for example, enabled true
                // gives colorPrimary and false gives color_cccccc.
                sendCodeTextColor = getColorFromResource(this.mboundView10, viewModelSendCodeEnabledGet ? R.color.colorPrimary : R.color.color_cccccc);
                if (viewModelSendCodeEnabledGet) {
                    // tvAgreement's color follows sendCodeEnabled, not voiceEnabled, which only
                    // sets its enabled state.
                    voiceCodeTextColor = getColorFromResource(this.tvAgreement, R.color.colorPrimary);
                } else {
                    voiceCodeTextColor = getColorFromResource(this.tvAgreement, R.color.color_cccccc);
                }
            } else {
                sendCodeTextColor = 0;
                voiceCodeTextColor = 0;
                viewModelSendCodeEnabledGet = false;
            }
            if ((dirtyFlags & 0x3020L) != 0L) {
                ObservableField<String> viewModelVoiceCodeText;
                if (viewModel != null) {
                    viewModelVoiceCodeText = viewModel.voiceCodeText;
                } else {
                    viewModelVoiceCodeText = null;
                }
                updateRegistration(5, viewModelVoiceCodeText);
                if (viewModelVoiceCodeText != null) {
                    viewModelVoiceCodeTextGet = viewModelVoiceCodeText.get();
                } else {
                    // A null field yields null text, which the text adapter applies as is.
                    viewModelVoiceCodeTextGet = null;
                }
            } else {
                viewModelVoiceCodeTextGet = null;
            }
            long inviteVisibleDirty = dirtyFlags & 0x3040L;
            if (inviteVisibleDirty != 0L) {
                ObservableBoolean viewModelInviteVisible;
                if (viewModel != null) {
                    viewModelInviteVisible = viewModel.inviteVisible;
                } else {
                    viewModelInviteVisible = null;
                }
                updateRegistration(6, viewModelInviteVisible);
                boolean viewModelInviteVisibleGet;
                if (viewModelInviteVisible != null) {
                    viewModelInviteVisibleGet = viewModelInviteVisible.get();
                } else {
                    viewModelInviteVisibleGet = false;
                }
                if (inviteVisibleDirty != 0L) {
                    if (viewModelInviteVisibleGet) {
                        dirtyFlags |= 0x200000L | 0x8000000L;
                    } else {
                        dirtyFlags |= 0x100000L | 0x4000000L;
                    }
                }
                // The label depends on inviteVisible: next_step when true, reg_click_msg when
                // false, including when no view model is set.
                loginText = tvLogin.getResources().getString(viewModelInviteVisibleGet ? R.string.next_step : R.string.reg_click_msg);
                inviteVisibility = viewModelInviteVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                // Not applied: the tvLogin text write below uses the same 0x3040 mask.
                loginText = null;
                inviteVisibility = 0;
            }
            if ((dirtyFlags & 0x3080L) != 0L) {
                ObservableField<String> viewModelSendCodeText;
                if (viewModel != null) {
                    viewModelSendCodeText = viewModel.sendCodeText;
                } else {
                    viewModelSendCodeText = null;
                }
                updateRegistration(7, viewModelSendCodeText);
                if (viewModelSendCodeText != null) {
                    viewModelSendCodeTextGet = viewModelSendCodeText.get();
                } else {
                    viewModelSendCodeTextGet = null;
                }
            } else {
                viewModelSendCodeTextGet = null;
            }
            long newPasswordEyeVisibleDirty = dirtyFlags & 0x3100L;
            if (newPasswordEyeVisibleDirty != 0L) {
                ObservableBoolean viewModelNewPasswordEyeVisible;
                if (viewModel != null) {
                    viewModelNewPasswordEyeVisible = viewModel.newPasswordEyeVisible;
                } else {
                    viewModelNewPasswordEyeVisible = null;
                }
                updateRegistration(8, viewModelNewPasswordEyeVisible);
                boolean viewModelNewPasswordEyeVisibleGet;
                if (viewModelNewPasswordEyeVisible != null) {
                    viewModelNewPasswordEyeVisibleGet = viewModelNewPasswordEyeVisible.get();
                } else {
                    viewModelNewPasswordEyeVisibleGet = false;
                }
                if (newPasswordEyeVisibleDirty != 0L) {
                    dirtyFlags |= viewModelNewPasswordEyeVisibleGet ? 0x8000L : 0x4000L;
                }
                newPasswordEyeVisibleVisibility = viewModelNewPasswordEyeVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                newPasswordEyeVisibleVisibility = 0;
            }
            long agreementVisibleDirty = dirtyFlags & 0x3200L;
            if (agreementVisibleDirty != 0L) {
                ObservableBoolean viewModelAgreementVisible;
                if (viewModel != null) {
                    viewModelAgreementVisible = viewModel.agreementVisible;
                } else {
                    viewModelAgreementVisible = null;
                }
                updateRegistration(9, viewModelAgreementVisible);
                boolean viewModelAgreementVisibleGet;
                if (viewModelAgreementVisible != null) {
                    viewModelAgreementVisibleGet = viewModelAgreementVisible.get();
                } else {
                    viewModelAgreementVisibleGet = false;
                }
                if (agreementVisibleDirty != 0L) {
                    dirtyFlags |= viewModelAgreementVisibleGet ? 0x2000000L : 0x1000000L;
                }
                agreementVisibility = viewModelAgreementVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                agreementVisibility = 0;
            }
            // The same pattern as the masks above, written with the operands swapped; 0x3400 is
            // clearVisible plus 0x3000.
            long clearVisibleDirty = 0x3400L & dirtyFlags;
            if (clearVisibleDirty != 0L) {
                ObservableBoolean viewModelClearVisible;
                if (viewModel != null) {
                    viewModelClearVisible = viewModel.clearVisible;
                } else {
                    viewModelClearVisible = null;
                }
                updateRegistration(10, viewModelClearVisible);
                boolean viewModelClearVisibleGet;
                if (viewModelClearVisible != null) {
                    viewModelClearVisibleGet = viewModelClearVisible.get();
                } else {
                    viewModelClearVisibleGet = false;
                }
                if (clearVisibleDirty != 0L) {
                    dirtyFlags |= viewModelClearVisibleGet ? 0x20000000L : 0x10000000L;
                }
                clearVisibleVisibility = viewModelClearVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                clearVisibleVisibility = 0;
            }
        } else {
            // Reached only when no bit in 0x37ff is set, and every apply block that reads these
            // values tests a mask inside 0x37ff, so none of these defaults reaches a view.
            passwordModeVisibility = 0;
            inviteVisibility = 0;
            loginText = null;
            newPasswordEyeVisibleVisibility = 0;
            confirmPasswordEyeVisibleVisibility = 0;
            viewModelSendCodeCommand = null;
            viewModelVoiceCodeCommand = null;
            viewModelSendCodeEnabledGet = false;
            sendCodeTextColor = 0;
            voiceCodeTextColor = 0;
            viewModelSendCodeTextGet = null;
            codeVerifiedVisibility = 0;
            notCodeVerifiedVisibility = 0;
            clearVisibleVisibility = 0;
            viewModelVoiceEnabledGet = false;
            viewModelVoiceCodeTextGet = null;
            agreementVisibility = 0;
        }
        // The apply phase begins here: each block repeats the mask of the value it uses.
        if ((dirtyFlags & 0x3002L) != 0L) {
            this.checkBox.setVisibility(passwordModeVisibility);
            this.mboundView12.setVisibility(passwordModeVisibility);
            this.agreementLabel.setVisibility(passwordModeVisibility);
            this.tvSend.setVisibility(passwordModeVisibility);
        }
        if ((dirtyFlags & 0x3040L) != 0L) {
            this.etCode.setVisibility(inviteVisibility);
            this.llLogin.setVisibility(inviteVisibility);
            TextViewBindingAdapter.setText(this.tvLogin, loginText);
        }
        // Rebinds all ten activity commands together; for example, typing in etPhone runs
        // activity.showClear and a tap on tvLogin runs activity.login.
        if ((0x2800L & dirtyFlags) != 0L) {
            BindingAdapters.onTextChangedCommand(this.etPassword, activityShowOneEye);
            BindingAdapters.onTextChangedCommand(this.etPhone, activityShowClear);
            BindingAdapters.onTextChangedCommand(this.etInvite, activityShowTwoEye);
            BindingAdapters.onClickCommand(this.ivClear, activityShowOnePassword, false);
            BindingAdapters.onClickCommand(this.ivEye, activityShowTwoPassword, false);
            BindingAdapters.onClickCommand(this.mboundView10, activityGetCode, false);
            BindingAdapters.onClickCommand(this.backIcon, activityClear, false);
            BindingAdapters.onClickCommand(this.tvForget, activityToPwdLogin, false);
            BindingAdapters.onClickCommand(this.tvLogin, activityLogin, false);
            BindingAdapters.onClickCommand(this.tvRegister, activityConsult, false);
        }
        if ((dirtyFlags & 0x3100L) != 0L) {
            this.ivClear.setVisibility(newPasswordEyeVisibleVisibility);
        }
        if ((dirtyFlags & 0x3004L) != 0L) {
            this.ivEye.setVisibility(confirmPasswordEyeVisibleVisibility);
        }
        // Both ivClose and pwdHint get sendCodeCommand; agreementLabel gets voiceCodeCommand.
        if ((dirtyFlags & 0x3000L) != 0L) {
            BindingAdapters.onClickCommand(this.ivClose, viewModelSendCodeCommand, false);
            BindingAdapters.onClickCommand(this.agreementLabel, viewModelVoiceCodeCommand, false);
            BindingAdapters.onClickCommand(this.pwdHint, viewModelSendCodeCommand, false);
        }
        if ((dirtyFlags & 0x3010L) != 0L) {
            // mboundView10 takes its enabled state and its color from the same bit, so the two
            // always change together.
            this.mboundView10.setEnabled(viewModelSendCodeEnabledGet);
            this.mboundView10.setTextColor(sendCodeTextColor);
            // tvAgreement is written from four separate bits: color here, enabled state, text and
            // visibility below, and each updates on its own.
            this.tvAgreement.setTextColor(voiceCodeTextColor);
        }
        if ((dirtyFlags & 0x3080L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView10, viewModelSendCodeTextGet);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            // The two containers take opposite values, so exactly one of them is visible after
            // this block runs.
            this.bottomContainer.setVisibility(codeVerifiedVisibility);
            this.passwordContainer.setVisibility(notCodeVerifiedVisibility);
        }
        if ((0x3400L & dirtyFlags) != 0L) {
            // backIcon is the only view driven by clearVisible.
            this.backIcon.setVisibility(clearVisibleVisibility);
        }
        if ((dirtyFlags & 0x3008L) != 0L) {
            // Uses the raw voiceEnabled value; when the mask is clear this default is never used.
            this.tvAgreement.setEnabled(viewModelVoiceEnabledGet);
        }
        if ((dirtyFlags & 0x3020L) != 0L) {
            // Sets the voice-code text from the view model's voiceCodeText.
            TextViewBindingAdapter.setText(this.tvAgreement, viewModelVoiceCodeTextGet);
        }
        if ((dirtyFlags & 0x3200L) != 0L) {
            // Last write in the pass; agreementVisible alone decides tvAgreement's visibility.
            this.tvAgreement.setVisibility(agreementVisibility);
        }
    }
}
