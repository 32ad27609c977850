/*
 * Builds the fragment_course_detail binding by locating its views through an id-to-slot table and
 * handing them to the abstract class. The layout has no expressions. dirtyFlags is set and cleared
 * but never changes a view, setVariable returns true for any id, and onFieldChange ignores all
 * changes.
 */
package com.alridex.msj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.baselib.base.BaseWebView;
import com.alridex.msj.R;

public class FragmentCourseDetailBindingImpl extends FragmentCourseDetailBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 12 come from these ids. Slot 0 is the NestedScrollView root, so mapBindings
        // is asked for 13 entries.
        viewsWithIds.put(R.id.tv_course_name, 1);
        viewsWithIds.put(R.id.iv_cache, 2);
        viewsWithIds.put(R.id.iv_teacher_avatar, 3);
        viewsWithIds.put(R.id.tv_teacher_name, 4);
        viewsWithIds.put(R.id.tv_learn_count, 5);
        viewsWithIds.put(R.id.tv_price, 6);
        viewsWithIds.put(R.id.tv_period, 7);
        viewsWithIds.put(R.id.course_category_title, 8);
        viewsWithIds.put(R.id.course_category_more, 9);
        viewsWithIds.put(R.id.list, 10);
        viewsWithIds.put(R.id.course_introduce_title, 11);
        viewsWithIds.put(R.id.web, 12);
    }

    // views
    @androidx.annotation.NonNull
    private final NestedScrollView rootScroll;

    private long dirtyFlags = -1L;

    public FragmentCourseDetailBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private FragmentCourseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Slot 9
        // (course_category_more) goes first as categoryMoreText, and slot 8 goes second as
        // categoryTitleText. The 0 means no observed fields.
        super(bindingComponent, root, 0
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (BaseWebView) bindings[12]
        );
        this.rootScroll = (NestedScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used because there are no variables. Setting it keeps
            // hasPendingBindings true until the next executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Evaluates whether the bindings are dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the mask under the lock is the whole pass; no view is written.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any variable id, including ids this layout does not declare.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
