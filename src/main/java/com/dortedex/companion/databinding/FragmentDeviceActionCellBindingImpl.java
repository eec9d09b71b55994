/*
 * Concrete binding for the device action cell. Each of its five setters stores a value, sets one
 * dirty bit, notifies property observers and requests a rebind. executeBindings takes and clears
 * the bits under the lock, then writes to the views only those values whose own bit, or the
 * whole-binding bit 0x20, is set. No fields are observed, so onFieldChange always returns false
 * and every change arrives through a setter.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDeviceActionCellBindingImpl extends FragmentDeviceActionCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because there are no includes and no id-only views; mapBindings
        // fills the four slots from the bound views alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Progress bar at slot 3. It has no public field and changes only inside executeBindings.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public FragmentDeviceActionCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceActionCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Slot 0 is the cell container, slot 2 the description and slot 1
        // the title, so the argument order must follow these indexes.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.deviceActionCell.setTag(null);
        this.deviceActionDescription.setTag(null);
        this.deviceActionTitle.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the whole-binding bit, so the first pass applies all five values, even the null
        // ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // An unknown id returns false and changes nothing. A value of the wrong type makes the
        // cast throw ClassCastException.
        boolean variableSet = true;
        // 93: progressVisibility, 129: subTextColor, 128: subText, 18: clickListener, 134: title
        if (93 == variableId) {
            setProgressVisibility((Integer) variable);
        }
        else if (129 == variableId) {
            setSubTextColor((Integer) variable);
        }
        else if (128 == variableId) {
            setSubText((String) variable);
        }
        else if (18 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (134 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressVisibility(@Nullable Integer ProgressVisibility) {
        // Same pattern in all five setters: store the value, set a bit under the lock, notify
        // using the id that setVariable accepts, then request a rebind. Several calls before the
        // pass runs apply only the last value.
        this.mProgressVisibility = ProgressVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setSubTextColor(@Nullable Integer SubTextColor) {
        this.mSubTextColor = SubTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }
    @Override
    public void setSubText(@Nullable String SubText) {
        this.mSubText = SubText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked block means a setter that runs after this point
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so one pass works from a consistent set of values.
        java.lang.Integer progressVisibility = mProgressVisibility;
        java.lang.Integer subTextColor = mSubTextColor;
        java.lang.String subText = mSubText;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String title = mTitle;
        int unboxedProgressVisibility = 0;
        int androidxDatabindingViewDataBindingSafeUnboxSubTextColor = 0;

        // 0x21 is the progressVisibility bit or the whole-binding bit. safeUnbox turns null into
        // 0, which equals View.VISIBLE, so a null value shows the progress bar.
        if ((dirtyFlags & 0x21L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(progressVisibility)
                unboxedProgressVisibility = androidx.databinding.ViewDataBinding.safeUnbox(progressVisibility);
        }
        // A null colour unboxes to 0, which as an ARGB colour is fully transparent.
        if ((dirtyFlags & 0x22L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(subTextColor)
                androidxDatabindingViewDataBindingSafeUnboxSubTextColor = androidx.databinding.ViewDataBinding.safeUnbox(subTextColor);
        }
        // Example: after only setClickListener, dirtyFlags is 0x8. Then 0x28 & 0x8 is nonzero, so
        // the listener is set, while 0x30 & 0x8 is 0 and the title is left untouched.
        if ((dirtyFlags & 0x28L) != 0) {
            this.deviceActionCell.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.deviceActionDescription.setTextColor(androidxDatabindingViewDataBindingSafeUnboxSubTextColor);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A null subText clears the description text.
            this.deviceActionDescription.setText(subText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.deviceActionTitle.setText(title);
        }
        // Uses the same mask as the unboxing step, so the 0 default is applied only when it was
        // actually computed from the field.
        if ((dirtyFlags & 0x21L) != 0) {
            this.mboundView3.setVisibility(unboxedProgressVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressVisibility
        flag 1 (0x2L): subTextColor
        flag 2 (0x4L): subText
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): title
        flag 5 (0x20L): null
    flag mapping end*/
}
