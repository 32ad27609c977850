/*
 * Concrete binding for the history layout that maps the tagged views into an array, passes three
 * of them to the parent as public fields, and keeps the root LinearLayout privately. The layout
 * has no variables or observable fields, so the dirty-flag cycle only ever holds the single
 * full-rebind bit, and executeBindings just clears it.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.msj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyHistoryBindingImpl extends MyHistoryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps view ids to slots in the bindings array; slot 0 is the root, which is found by its tag
   * rather than by an id.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flush, 1);
    sViewsWithIds.put(R.id.exception, 2);
    sViewsWithIds.put(R.id.listView, 3);
  }
  // views
  @NonNull
  private final LinearLayout llRoot;

  public MyHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot count 4 covers the root plus the three ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MyHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (SmartRefreshLayout) bindings[1]
        , (RecyclerView) bindings[3]
        );
    this.llRoot = (LinearLayout) bindings[0];
    // Clears the tag that was used to locate the root during mapping.
    this.llRoot.setTag(null);
    // Stores this binding on the root so that a later bind call on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this layout defines; it means rebind everything.
        dirtyFlags = 0x1L;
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
    // There are no variables, so any id is accepted and ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Reads and clears the flags under the lock so a concurrent invalidateAll is not lost; no view
    // is updated afterwards because the layout binds no expressions.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
