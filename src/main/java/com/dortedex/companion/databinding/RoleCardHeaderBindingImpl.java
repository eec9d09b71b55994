/*
 * Implements the header binding. setRoleTitle and setRoleIconId each store their value, mark one
 * dirty bit and request a rebind. executeBindings later writes the title text and the icon
 * drawable for whichever bits are set. Bit 0x1 is the title and 0x2 the icon. Bit 0x4, set by
 * invalidateAll from the constructor, forces both.
 */
package com.dortedex.companion.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoleCardHeaderBindingImpl extends RoleCardHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; all three are found through their layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RoleCardHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root ConstraintLayout, 1 the icon, and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RoleCardHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings has just read; setRootTag then records this binding on the
        // root.
        this.roleTitle.setTag(null);
        this.userRoleIcon.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the dirty field with 0x4, so the first pass sets
        // both title and icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Ids 104 and 103 are the same ones the setters pass to notifyPropertyChanged. Any other
        // id returns false and sets nothing.
        if (104 == variableId) {
            setRoleTitle((String) variable);
        }
        else if (103 == variableId) {
            setRoleIconId((Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRoleTitle(@Nullable String RoleTitle) {
        this.mRoleTitle = RoleTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    public void setRoleIconId(@Nullable Drawable RoleIconId) {
        this.mRoleIconId = RoleIconId;
        // Only the icon's bit is added. The next pass leaves roleTitle untouched unless its own
        // bit or 0x4 is also set.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock lets a setter on another thread queue a
            // new pass without losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These fields are read after the lock is released. A value set between the snapshot and
        // this read is shown now and written again on the next pass.
        java.lang.String roleTitle = mRoleTitle;
        android.graphics.drawable.Drawable roleIconId = mRoleIconId;

        // Mask 0x5 is the title bit plus the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleTitle, roleTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null drawable is passed on to ImageView.setImageDrawable, which removes any image
            // shown.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.userRoleIcon, roleIconId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
