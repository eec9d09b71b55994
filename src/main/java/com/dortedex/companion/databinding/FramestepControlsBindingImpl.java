/*
 * Concrete binding for the frame-step controls layout, which has no variables. It resolves the
 * nine views into slots and keeps one dirty flag that marks whether a pass is pending. Each pass
 * only clears that flag, since there is nothing to compute.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class FramestepControlsBindingImpl extends FramestepControlsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 are found by view id; slot 0, the root container, is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framestep_prev, 1);
        sViewsWithIds.put(R.id.framestep_prev_touch_indicator, 2);
        sViewsWithIds.put(R.id.framestep_prev_line, 3);
        sViewsWithIds.put(R.id.framestep_prev_triangle, 4);
        sViewsWithIds.put(R.id.framestep_next, 5);
        sViewsWithIds.put(R.id.framestep_next_touch_indicator, 6);
        sViewsWithIds.put(R.id.framestep_next_triangle, 7);
        sViewsWithIds.put(R.id.framestep_next_line, 8);
    }

    /**
     * Starts at -1L so a pass counts as pending even before invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FramestepControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FramestepControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so nothing is observed; arguments follow the base constructor's
        // order rather than slot order, for example framestepNext is slot 5 and framestepNextLine
        // is slot 8.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the layout tag on the root container that mapBindings used to assign slot 0.
        this.framestepControls.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; it keeps hasPendingBindings true until the next
                // executeBindings.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
