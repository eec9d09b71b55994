/*
 * Binds one action row, made of a container, an icon, a title text and a progress bar, to values
 * passed in through setters, and delays the view updates until executeBindings runs. Each setter
 * stores its value, sets its own bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits under the lock, and updates only the views whose bit, or the
 * invalidate-all bit 0x20, is set. setVariable sends generic variable ids to the same setters and
 * returns false for any id it does not know.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class FragmentDeviceActionCellWithIconBindingImpl extends FragmentDeviceActionCellWithIconBinding  {

    /**
     * Both tables are null, which tells mapBindings that this layout has no included layouts and
     * no extra views to look up by id alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public FragmentDeviceActionCellWithIconBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers four views into an array indexed 0 to 3, and the private constructor
        // casts them in that order to the container, icon, title text and progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceActionCellWithIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so no field change can ever reach
        // onFieldChange.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // Each view's tag is cleared once the view is held in a field, which removes the marker
        // the layout used to find it.
        this.deviceActionCellWithIcon.setTag(null);
        this.deviceActionIcon.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes every current value to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 rather than OR-ing it in; every mask in executeBindings includes
                // 0x20, so the next pass updates all bound views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, including a setter's bit that
            // executeBindings has not consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id falls through to false, so the caller can tell the variable is not part of
        // this layout; a value of the wrong type for a known id throws ClassCastException from the
        // cast.
        if (93 == variableId) {
            setProgressVisibility((java.lang.Integer) variable);
        }
        else if (18 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (134 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (44 == variableId) {
            setIconId((android.graphics.drawable.Drawable) variable);
        }
        else if (132 == variableId) {
            setTextColor((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressVisibility(@Nullable Integer ProgressVisibility) {
        this.mProgressVisibility = ProgressVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 makes the next pass recompute the progress bar's visibility. The setters below
        // follow the same order of store, set bit, notify and rebind, using bits 0x2, 0x4 and 0x8.
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }
    @Override
    public void setIconId(@Nullable android.graphics.drawable.Drawable IconId) {
        this.mIconId = IconId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setTextColor(@Nullable Integer TextColor) {
        this.mTextColor = TextColor;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step, so a setter that runs during this
            // pass sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer progressVisibility = mProgressVisibility;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String title = mTitle;
        android.graphics.drawable.Drawable iconId = mIconId;
        // Each mask pairs one setter's bit with 0x20. For example, after invalidateAll the flags
        // are 0x20, and 0x20 & 0x21 is nonzero, so the progress bar is updated even if
        // setProgressVisibility was never called.
        long dirtyFlagsForProgressVisibility = dirtyFlags & 0x21L;
        long dirtyFlagsForTitle = dirtyFlags & 0x24L;
        long dirtyFlagsForIconId = dirtyFlags & 0x28L;

        int progressVisibilityGone = 0;
        if (dirtyFlagsForProgressVisibility != 0) {

                    // safeUnbox turns a null Integer into 0, which setVisibility treats as
                    // View.VISIBLE, so the progress bar shows when no visibility has been given.
                    progressVisibilityGone = androidx.databinding.ViewDataBinding.safeUnbox(progressVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Only bit 0x2 or 0x20 triggers this, and the listener, null or not, is handed on
            // unchanged.
            this.deviceActionCellWithIcon.setOnClickListener(clickListener);
        }
        if (dirtyFlagsForIconId != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.deviceActionIcon, iconId);
        }
        if (dirtyFlagsForTitle != 0) {

            this.mboundView2.setText(title);
        }
        if (dirtyFlagsForProgressVisibility != 0) {

            this.mboundView3.setVisibility(progressVisibilityGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressVisibility
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): title
        flag 3 (0x8L): iconId
        flag 4 (0x10L): textColor
        flag 5 (0x20L): null
    flag mapping end*/
}
