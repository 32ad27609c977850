/*
 * Wires the views of fragment_course_category into the abstract binding and keeps their visibility
 * in step with player.isCache. The bit mask dirtyFlags records what changed: 0x1 when the observed
 * isCache flips, 0x2 when setPlayer swaps the fragment, and 0x4 on invalidateAll. executeBindings
 * reads and clears the mask, re-reads player.isCache, re-registers the listener and sets
 * visibility on four views. Any of the three causes therefore leads to the same full
 * recomputation.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.alridex.msj.BR;
import com.alridex.msj.R;
import com.alridex.msj.player.old.CourseDetailFragment;

public class FragmentCourseCategoryBindingImpl extends FragmentCourseCategoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // Views without bound expressions are found by id and placed in slots 5 to 9 of the array that
    // mapBindings fills. The root and the four views with expressions take slots 0 to 4.
    viewsWithIds.put(R.id.birnate, 5);
    viewsWithIds.put(R.id.iv_close, 6);
    viewsWithIds.put(R.id.tv_cache, 7);
    viewsWithIds.put(R.id.cacheCount, 8);
    viewsWithIds.put(R.id.expan_list, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long dirtyFlags = -1L;

  public FragmentCourseCategoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
  }
  private FragmentCourseCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed local fields: slot 0 of the observer table holds player.isCache.
    super(bindingComponent, root, 1
        , (TextView) bindings[5]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[8]
        , (ExpandableListView) bindings[9]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        );
    // Clears the marker tags left on the root and on the four views with expressions once those
    // views are found.
    this.firstContainer.setTag(null);
    this.secondContainer.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.hintText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // The player variable is set under the id BR.present. Any other id is reported as not handled
    // by returning false.
    if (BR.present == variableId) {
      setPlayer((CourseDetailFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlayer(@Nullable CourseDetailFragment Player) {
    this.player = Player;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.present);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePlayerIsCache((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangePlayerIsCache(ObservableBoolean PlayerIsCache, int fieldId) {
    switch (fieldId) {
      // Any change of the ObservableBoolean (BR._all) sets bit 0x1 and returns true, which asks
      // for a rebind.
      case BR._all: {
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
      // Copies and clears the mask under the lock, so changes that arrive during this pass set
      // bits for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int isCacheVisibility = 0;
    CourseDetailFragment player = this.player;
    ObservableBoolean playerIsCache = null;
    boolean playerIsCacheGet = false;
    int notCacheVisibility = 0;

    if ((dirtyFlags & 0x7L) != 0) {



        if (player != null) {
          // read player.isCache
          playerIsCache = player.isCache;
        }
        // Registration is redone on every pass. If setPlayer brings a new fragment, listening
        // moves to its isCache; a null player unregisters slot 0.
        updateRegistration(0, playerIsCache);


        if (playerIsCache != null) {
          // read player.isCache.get()
          playerIsCacheGet = playerIsCache.get();
        }
      if((dirtyFlags & 0x7L) != 0) {
        if(playerIsCacheGet) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
      }


        // read player.isCache ? View.VISIBLE : View.GONE
        isCacheVisibility = playerIsCacheGet ? View.VISIBLE : View.GONE;
        // read player.isCache ? View.GONE : View.VISIBLE
        notCacheVisibility = playerIsCacheGet ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The two containers and footerText follow isCache, while hintText shows only when isCache
      // is false.
      this.firstContainer.setVisibility(isCacheVisibility);
      this.secondContainer.setVisibility(isCacheVisibility);
      this.hintText.setVisibility(notCacheVisibility);
      this.footerText.setVisibility(isCacheVisibility);
    }
  }
}
