/*
 * Implements the bottom button binding. Each setter stores its value, sets one dirty bit and
 * queues a rebind; executeBindings then applies text, enabled state and click handling to the
 * single button according to the bits that are set. Nothing is observed, so changes arrive only
 * through the setters or setVariable.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PageBottomButtonWithBackPlateBindingImpl extends PageBottomButtonWithBackPlateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PageBottomButtonWithBackPlateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: slot 0 is the root ConstraintLayout and slot 1 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PageBottomButtonWithBackPlateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields because no LiveData or observable is registered, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in all three masks (0xd, 0xc and 0xa), so a full invalidation
                // reapplies every property.
                mDirtyFlags = 0x8L;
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
        // Each id matches the one its setter reports through notifyPropertyChanged; an unknown id
        // returns false.
        if (18 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (133 == variableId) {
            setTextResource((java.lang.Integer) variable);
        }
        else if (55 == variableId) {
            setIsEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listener bit 0x1 lies only in mask 0xd, so a new listener re-runs setOnClick without
     * touching the text or setEnabled.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * The text bit 0x2 lies only in mask 0xa, so only the button text is reapplied.
     */
    public void setTextResource(@Nullable java.lang.Integer TextResource) {
        this.mTextResource = TextResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    public void setIsEnabled(@Nullable java.lang.Boolean IsEnabled) {
        this.mIsEnabled = IsEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Integer textResource = mTextResource;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEnabled = false;
        java.lang.Boolean isEnabled = mIsEnabled;

        // The unboxed flag is needed for both setEnabled and setOnClick, so it is computed when
        // the listener, the enabled state or everything changed. A null isEnabled unboxes to
        // false.
        if ((dirtyFlags & 0xdL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isEnabled)
                androidxDatabindingViewDataBindingSafeUnboxIsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(isEnabled);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: setIsEnabled(true) sets 0x4, which passes 0xd and 0xc but not 0xa, so the
            // button is enabled and its click handler is reset while the text is left alone.
            this.nextButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsEnabled);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The boxed resource value is passed through to the app's TextView extension
            // unchanged, even when it is null.
            com.dortedex.companion.extensions.TextViewKt.setTextResource(this.nextButton, textResource);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The listener is attached together with the enabled flag as the clickable state, so a
            // false or null isEnabled also leaves the button not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.nextButton, clickListener, androidxDatabindingViewDataBindingSafeUnboxIsEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): textResource
        flag 2 (0x4L): isEnabled
        flag 3 (0x8L): null
    flag mapping end*/
}
