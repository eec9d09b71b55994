/*
 * Applies two plain values to the ongoinginstallationlayout views: an int visibility to the root
 * LinearLayout and an optional string resource id to the text view. Each setter stores its value,
 * sets bit 0x2 in mDirtyFlags under the instance lock, notifies the property change and requests a
 * rebind. executeBindings then clears the flags and applies both values. Nothing observable is
 * registered, so only the setters or invalidateAll cause a rebind.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class OngoinginstallationlayoutBindingImpl extends OngoinginstallationlayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id; the text view at index 2 and the root at index 0 come from
        // binding tags, which the constructor clears.
        sViewsWithIds.put(com.dortedex.companion.R.id.installation_ongoing_icon, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OngoinginstallationlayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OngoinginstallationlayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.installationOngoingText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        if (com.dortedex.companion.BR.installationIconVisibility == variableId) {
            // The Object is cast to int through Integer, so null throws NullPointerException and a
            // non-Integer value throws ClassCastException.
            setInstallationIconVisibility((int) variable);
        }
        else if (com.dortedex.companion.BR.installationOngoingTextResource == variableId) {
            setInstallationOngoingTextResource((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInstallationIconVisibility(@Nullable int InstallationIconVisibility) {
        this.mInstallationIconVisibility = InstallationIconVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dortedex.companion.BR.installationIconVisibility);
        super.requestRebind();
    }

    public void setInstallationOngoingTextResource(@Nullable java.lang.Integer InstallationOngoingTextResource) {
        this.mInstallationOngoingTextResource = InstallationOngoingTextResource;
        synchronized(this) {
            // Both setters set the same bit, and executeBindings applies both values whichever bit
            // is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dortedex.companion.BR.installationOngoingTextResource);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int visibility = mInstallationIconVisibility;
        java.lang.Integer textResource = mInstallationOngoingTextResource;
        // The visibility goes to the whole root, not the icon, and a value left at 0 is
        // View.VISIBLE.
        this.mboundView0.setVisibility(visibility);
        if (textResource != null) {
            // The Integer is unboxed to setText(int), which looks up the id as a string resource;
            // a null id skips this and keeps the previous text.
            this.installationOngoingText.setText(textResource);
        }
    }
}
