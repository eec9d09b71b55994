/*
 * Wraps a camera row layout that binds no variables: it only finds the row's views and hands them
 * to the base class. setVariable accepts no id, nothing is observed, and executeBindings only
 * clears mDirtyFlags, so no value is ever pushed into a view. hasPendingBindings turns false after
 * the first pass and turns true again only after invalidateAll.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TvConfigCameraRowBindingImpl extends TvConfigCameraRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.checkbox, 1);
        sViewsWithIds.put(com.dortedex.companion.R.id.config_snapshot, 2);
        sViewsWithIds.put(com.dortedex.companion.R.id.discovery_list_item_name, 3);
        sViewsWithIds.put(com.dortedex.companion.R.id.discovery_list_item_model, 4);
        // Indexes 1 to 5 come from these ids; the root row at index 0 is found by its binding tag,
        // which the constructor clears.
        sViewsWithIds.put(com.dortedex.companion.R.id.discovery_list_item_serialnumber, 5);
    }
    // views
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TvConfigCameraRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TvConfigCameraRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not index order, so index 4
        // (model) comes before index 3 (name).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.row.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every id is refused, so callers get false for any variable.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all a pass does, and it makes hasPendingBindings return false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
