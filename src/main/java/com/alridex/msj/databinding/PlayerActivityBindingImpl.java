/*
 * Concrete player-screen binding that turns the view model's four observable booleans and the
 * activity's click commands into view visibilities and click handlers. Setters and observable
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings then snapshots those
 * bits, recomputes only the expressions whose inputs are marked, re-registers listeners on the
 * observables it reads, and applies the results to the affected views. Bits 0x1 to 0x8 stand for
 * the four observables, 0x10 and 0x20 for the activity and the view model, and 0x40 for a full
 * rebind. Higher bits record which branch each conditional took within one pass.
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
import androidx.viewpager.widget.ViewPager;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.alridex.baselib.widget.binding.BindingAdapters;
import com.alridex.baselib.widget.binding.command.BindingCommand;
import com.alridex.msj.BR;
import com.alridex.msj.R;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.msj.player.viewmodel.PlayerViewModel;
import com.alridex.msj.player.widget.PlayerFunctionView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlayerActivityBindingImpl extends PlayerActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Views that carry an id but no binding expression get slots 10 to 16; slots 0 to 9 are found
   * through the tags the layout put on them.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.video_view, 10);
    sViewsWithIds.put(R.id.function_view, 11);
    sViewsWithIds.put(R.id.marqueeView, 12);
    sViewsWithIds.put(R.id.iv_start, 13);
    sViewsWithIds.put(R.id.iv_back, 14);
    sViewsWithIds.put(R.id.tv_error, 15);
    sViewsWithIds.put(R.id.divider, 16);
  }
  // views
  @NonNull
  private final TextView tvLogin;
  @NonNull
  private final TextView tvRegister;
  @NonNull
  private final LinearLayout llControls;

  public PlayerActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 17 slots, indexes 0 through 16; the 4 passed below is the number of observable
    // slots, one per ObservableBoolean.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private PlayerActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the refresh layout, is the root of the layout.
    super(bindingComponent, root, 4
        , (View) bindings[16]
        , (ConstraintLayout) bindings[1]
        , (FrameLayout) bindings[9]
        , (PlayerFunctionView) bindings[11]
        , (ImageView) bindings[14]
        , (ImageView) bindings[13]
        , (SmartRefreshLayout) bindings[0]
        , (PolyvMarqueeView) bindings[12]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[15]
        , (TextView) bindings[2]
        , (PolyvVideoView) bindings[10]
        , (ViewPager) bindings[5]
        );
    // Clearing each tag after mapping removes the marker the library used to find that view.
    this.constraintLayout.setTag(null);
    this.frameLayout.setTag(null);
    this.refreshLayout.setTag(null);
    // These three views take part in bindings but have no public field, so they are kept privately
    // here.
    this.tvLogin = (TextView) bindings[3];
    this.tvLogin.setTag(null);
    this.tvRegister = (TextView) bindings[4];
    this.tvRegister.setTag(null);
    this.llControls = (LinearLayout) bindings[6];
    this.llControls.setTag(null);
    this.tvBuy.setTag(null);
    this.tvConsult.setTag(null);
    this.tvReplay.setTag(null);
    this.viewPager.setTag(null);
    setRootTag(root);
    // Schedules the first full pass so that every bound view gets its initial state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing is enough, because 0x40 appears in each input mask (0x50,
        // 0x61, 0x62, 0x64, 0x68, 0x6a), so the next pass recomputes everything.
        dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true while any bit is set, including bits set by setters whose pass has not run
        // yet.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.present is the id this layout uses for the activity variable; any id other than present
    // or viewModel returns false.
    if (BR.present == variableId) {
      setActivity((com.alridex.msj.player.ui.PlayerActivity) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.alridex.msj.player.viewmodel.PlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable PlayerActivity _activity) {
    // Assigns the field before marking it dirty so that the pass triggered below reads the new
    // activity.
    this.activity = _activity;
    synchronized(this) {
      // Bit 0x10 drives only the click commands; no visibility depends on the activity.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.present);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable PlayerViewModel _viewModel) {
    this.viewModel = _viewModel;
    synchronized(this) {
      // Bit 0x20 is in every view-model mask (0x61, 0x62, 0x64, 0x68, 0x6a), so a new model
      // re-reads all four observables and moves their listeners to the new instances.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the registration slot given to updateRegistration: 0 hasNextPeriod, 1
    // errorVisible, 2 isFullscreen, 3 controlsVisible.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelHasNextPeriod((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelErrorVisible((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeViewModelIsFullscreen((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelControlsVisible((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelHasNextPeriod(ObservableBoolean ViewModelHasNextPeriod, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the general change notification an ObservableBoolean sends from set; only
      // that id marks the flag.
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelErrorVisible(ObservableBoolean ViewModelErrorVisible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelIsFullscreen(ObservableBoolean ViewModelIsFullscreen, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelControlsVisible(ObservableBoolean ViewModelControlsVisible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and resets the flags under the lock; a change that arrives during the pass sets
    // fresh bits and triggers another pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    com.alridex.msj.player.ui.PlayerActivity activity = this.activity;
    com.alridex.msj.player.viewmodel.PlayerViewModel viewModel = this.viewModel;
    BindingCommand<Object> activityLogin = null;
    int viewModelErrorVisibleViewVISIBLEViewGONE = 0;
    boolean viewModelErrorVisible = false;
    BindingCommand<Object> activityReplay = null;
    BindingCommand<Object> activityConsult = null;
    int viewModelHasNextPeriodViewGONEViewVISIBLE = 0;
    BindingCommand<Object> activityBuy = null;
    int viewModelControlsVisibleViewVISIBLEViewGONE = 0;
    int viewModelIsFullscreenViewVISIBLEViewGONE = 0;
    boolean viewModelIsFullscreen = false;
    androidx.databinding.ObservableBoolean viewModelErrorVisibleObs = null;
    androidx.databinding.ObservableBoolean viewModelControlsVisibleObs = null;
    androidx.databinding.ObservableBoolean viewModelHasNextPeriodObs = null;
    boolean viewModelHasNextPeriod = false;
    androidx.databinding.ObservableBoolean viewModelIsFullscreenObs = null;
    boolean viewModelControlsVisible = false;
    boolean viewModelErrorVisibleOrControlsVisible = false;
    int viewModelErrorVisibleOrControlsVisibleViewVISIBLEViewGONE = 0;

    // Mask 0x50 means the activity changed or a full rebind; a null activity leaves all four
    // commands null, and they are still handed to the click adapter.
    if ((dirtyFlags & 0x50L) != 0) {
        if (activity != null) {
            // read activity.replay
            activityReplay = activity.replay;
            // read activity.login
            activityLogin = activity.login;
            // read activity.consult
            activityConsult = activity.consult;
            // read activity.buy
            activityBuy = activity.buy;
        }
    }
    // Mask 0x6f groups every flag that can affect a visibility; when only 0x10 is set, this whole
    // block is skipped.
    if ((dirtyFlags & 0x6fL) != 0) {


        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasNextPeriod
                    viewModelHasNextPeriodObs = viewModel.hasNextPeriod;
                }
                // Registers slot 0 on the current observable and replaces any listener on an
                // earlier one; a null observable just drops the old registration and the value
                // stays false.
                updateRegistration(0, viewModelHasNextPeriodObs);


                if (viewModelHasNextPeriodObs != null) {
                    // read viewModel.hasNextPeriod.get()
                    viewModelHasNextPeriod = viewModelHasNextPeriodObs.get();
                }
            // These branch bits go into the local copy only and are never tested again; the one
            // exception is 0x2000 below.
            if((dirtyFlags & 0x61L) != 0) {
                if(viewModelHasNextPeriod) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read viewModel.hasNextPeriod ? View.GONE : View.VISIBLE
                viewModelHasNextPeriodViewGONEViewVISIBLE = ((viewModelHasNextPeriod) ? (View.GONE) : (View.VISIBLE));
        }
        // Mask 0x6a includes 0x8 because the combined container visibility needs errorVisible even
        // when only controlsVisible changed.
        if ((dirtyFlags & 0x6aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.errorVisible
                    viewModelErrorVisibleObs = viewModel.errorVisible;
                }
                updateRegistration(1, viewModelErrorVisibleObs);


                if (viewModelErrorVisibleObs != null) {
                    // read viewModel.errorVisible.get()
                    viewModelErrorVisible = viewModelErrorVisibleObs.get();
                }
            // Mask 0x62 narrows the test to the inputs of tvLogin's visibility alone.
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelErrorVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Bit 0x2000 records that errorVisible is false, which tells the block below to fetch
            // controlsVisible.
            if((dirtyFlags & 0x6aL) != 0) {
                if(viewModelErrorVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // read viewModel.errorVisible ? View.VISIBLE : View.GONE
                viewModelErrorVisibleViewVISIBLEViewGONE = ((viewModelErrorVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // isFullscreen drives only tvBuy's visibility.
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isFullscreen
                    viewModelIsFullscreenObs = viewModel.isFullscreen;
                }
                updateRegistration(2, viewModelIsFullscreenObs);


                if (viewModelIsFullscreenObs != null) {
                    // read viewModel.isFullscreen.get()
                    viewModelIsFullscreen = viewModelIsFullscreenObs.get();
                }
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModelIsFullscreen) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // read viewModel.isFullscreen ? View.VISIBLE : View.GONE
                viewModelIsFullscreenViewVISIBLEViewGONE = ((viewModelIsFullscreen) ? (View.VISIBLE) : (View.GONE));
        }
        // Runs when controlsVisible changes and also on a full rebind or a model change.
        if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.controlsVisible
                    viewModelControlsVisibleObs = viewModel.controlsVisible;
                }
                updateRegistration(3, viewModelControlsVisibleObs);


                if (viewModelControlsVisibleObs != null) {
                    // read viewModel.controlsVisible.get()
                    viewModelControlsVisible = viewModelControlsVisibleObs.get();
                }
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModelControlsVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read viewModel.controlsVisible ? View.VISIBLE : View.GONE
                viewModelControlsVisibleViewVISIBLEViewGONE = ((viewModelControlsVisible) ? (View.VISIBLE) : (View.GONE));
        }
    }
        // controlsVisible is only needed for the combined check when errorVisible is false
        if ((dirtyFlags & 0x2000L) != 0) {

                // Example: only errorVisible changed, to false, so the flags are 0x2. The 0x68
                // block above did not run and controlsVisible still holds its default false; this
                // read supplies its real value before the OR.
                if (viewModel != null) {
                    // read viewModel.controlsVisible
                    viewModelControlsVisibleObs = viewModel.controlsVisible;
                }
                // When both blocks run, slot 3 is re-registered on the same observable as above.
                updateRegistration(3, viewModelControlsVisibleObs);


                if (viewModelControlsVisibleObs != null) {
                    // read viewModel.controlsVisible.get()
                    viewModelControlsVisible = viewModelControlsVisibleObs.get();
                }
            // When only 0x2 and 0x2000 are set, this test fails, so no branch bit is added here.
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModelControlsVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // Example: errorVisible true gives VISIBLE whatever controlsVisible is; errorVisible false
        // with controlsVisible true also gives VISIBLE; both false gives GONE.
        if ((dirtyFlags & 0x6aL) != 0) {

                // read viewModel.errorVisible ? true : viewModel.controlsVisible
                viewModelErrorVisibleOrControlsVisible = ((viewModelErrorVisible) ? (true) : (viewModelControlsVisible));
            if((dirtyFlags & 0x6aL) != 0) {
                if(viewModelErrorVisibleOrControlsVisible) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read (viewModel.errorVisible ? true : viewModel.controlsVisible) ? View.VISIBLE : View.GONE
                viewModelErrorVisibleOrControlsVisibleViewVISIBLEViewGONE = ((viewModelErrorVisibleOrControlsVisible) ? (View.VISIBLE) : (View.GONE));
        }
    if((dirtyFlags & 0x6aL) != 0) {

        // The container is shown while either an error or the controls are visible.
        this.constraintLayout.setVisibility(viewModelErrorVisibleOrControlsVisibleViewVISIBLEViewGONE);
    }
    if((dirtyFlags & 0x61L) != 0) {

        // When hasNextPeriod is true, these three views are hidden, the opposite polarity to every
        // other visibility here.
        this.frameLayout.setVisibility(viewModelHasNextPeriodViewGONEViewVISIBLE);
        this.llControls.setVisibility(viewModelHasNextPeriodViewGONEViewVISIBLE);
        this.viewPager.setVisibility(viewModelHasNextPeriodViewGONEViewVISIBLE);
    }
    if((dirtyFlags & 0x62L) != 0) {

        this.tvLogin.setVisibility(viewModelErrorVisibleViewVISIBLEViewGONE);
    }
    // Commands are re-applied only when the activity changes or on a full rebind, not on
    // observable changes.
    if ((dirtyFlags & 0x50L) != 0) {

        BindingAdapters.onClickCommand(this.tvLogin, activityLogin, false);
        BindingAdapters.onClickCommand(this.tvRegister, activityConsult, false);
        BindingAdapters.onClickCommand(this.tvBuy, activityBuy, false);
        BindingAdapters.onClickCommand(this.tvConsult, activityConsult, false);
        BindingAdapters.onClickCommand(this.tvReplay, activityReplay, false);
    }
    if((dirtyFlags & 0x64L) != 0) {

        // isFullscreen true shows the buy text; false hides it with GONE.
        this.tvBuy.setVisibility(viewModelIsFullscreenViewVISIBLEViewGONE);
    }
    if((dirtyFlags & 0x68L) != 0) {

        // tvReplay follows controlsVisible alone, while the container above also considers
        // errorVisible.
        this.tvReplay.setVisibility(viewModelControlsVisibleViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.hasNextPeriod
      flag 1 (0x2L): viewModel.errorVisible
      flag 2 (0x4L): viewModel.isFullscreen
      flag 3 (0x8L): viewModel.controlsVisible
      flag 4 (0x10L): activity
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
      flag 7 (0x80L): viewModel.hasNextPeriod ? View.GONE : View.VISIBLE
      flag 8 (0x100L): viewModel.hasNextPeriod ? View.GONE : View.VISIBLE
      flag 9 (0x200L): viewModel.errorVisible ? View.VISIBLE : View.GONE
      flag 10 (0x400L): viewModel.errorVisible ? View.VISIBLE : View.GONE
      flag 11 (0x800L): viewModel.controlsVisible ? View.VISIBLE : View.GONE
      flag 12 (0x1000L): viewModel.controlsVisible ? View.VISIBLE : View.GONE
      flag 13 (0x2000L): viewModel.errorVisible ? true : viewModel.controlsVisible
      flag 14 (0x4000L): viewModel.errorVisible ? true : viewModel.controlsVisible
      flag 15 (0x8000L): (viewModel.errorVisible ? true : viewModel.controlsVisible) ? View.VISIBLE : View.GONE
      flag 16 (0x10000L): (viewModel.errorVisible ? true : viewModel.controlsVisible) ? View.VISIBLE : View.GONE
      flag 17 (0x20000L): viewModel.isFullscreen ? View.VISIBLE : View.GONE
      flag 18 (0x40000L): viewModel.isFullscreen ? View.VISIBLE : View.GONE
    flag mapping end*/
}
