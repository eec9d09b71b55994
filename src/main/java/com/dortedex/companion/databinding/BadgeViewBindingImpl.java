/*
 * Binds a BadgeViewModel to a badge built from a layout, a label and an image. The text LiveData
 * sets the label and decides whether the label or the image shows; the background LiveData styles
 * the label; and the visibility LiveData plus a default value controls the whole badge.
 * setViewModel, invalidateAll and the onChange handlers set bits in mDirtyFlags. executeBindings
 * reads and writes only the groups whose bits are set, re-registering each LiveData under its
 * local id as it reads it.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BadgeViewBindingImpl extends BadgeViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so mapBindings returns just the three tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;

    public BadgeViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the badge layout, 1 the label and 2 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BadgeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.badgeLayout.setTag(null);
        this.badgeText.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a full first pass regardless of whether a view model is set later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit and appears in every mask tested in
                // executeBindings, so every branch runs.
                mDirtyFlags = 0x10L;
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
        // Only variable id 144 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.badges.BadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.companion.badges.BadgeViewModel ViewModel) {
        // The observer at local field 3 follows the current view model; passing null removes it.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBackground((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.dortedex.companion.badges.BadgeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.LiveData<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackground(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackground, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelVisibility, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.badges.BadgeViewModel ViewModel, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so updates arriving mid-pass schedule another pass
        // instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelText = null;
        java.lang.String viewModelTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVisibility = null;
        int viewModelTextGetValueIsEmptyViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBackground = null;
        java.lang.Integer viewModelVisibilityGetValue1 = null;
        boolean viewModelTextGetValueIsEmpty = false;
        int viewModelVisibilityGetDefaultVisibility = 0;
        com.dortedex.companion.badges.BadgeViewModel viewModel = mViewModel;
        java.lang.Integer viewModelBackgroundGetValue = null;
        int viewModelTextGetValueIsEmptyViewVISIBLEViewGONE = 0;

        // 0x1f covers bits 0 to 4; when none is set, no view-model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means text, view model or invalidate-all.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
                // Registers, moves or clears the observer at local field 0 for the current text
                // LiveData.
                updateLiveDataRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }


                // A null text leaves isEmpty false, so it is handled like non-empty text: the
                // label is visible and the image is gone.
                if (viewModelTextGetValue != null) {
                    // read viewModel.text.getValue().isEmpty()
                    viewModelTextGetValueIsEmpty = viewModelTextGetValue.isEmpty();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelTextGetValueIsEmpty) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.text.getValue().isEmpty() ? View.INVISIBLE : View.VISIBLE
                    viewModelTextGetValueIsEmptyViewINVISIBLEViewVISIBLE = ((viewModelTextGetValueIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewModel.text.getValue().isEmpty() ? View.VISIBLE : View.GONE
                    viewModelTextGetValueIsEmptyViewVISIBLEViewGONE = ((viewModelTextGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a means background, view model or invalidate-all.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.background
                        viewModelBackground = viewModel.getBackground();
                    }
                updateLiveDataRegistration(1, viewModelBackground);


                if (viewModelBackground != null) {
                    // read viewModel.background.getValue()
                    viewModelBackgroundGetValue = viewModelBackground.getValue();
                }
            }
            // 0x1c means visibility, view model or invalidate-all; defaultVisibility is a plain
            // getter read here and stays 0 when there is no view model.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.getVisibility();
                        // read viewModel.defaultVisibility
                        viewModelVisibilityGetDefaultVisibility = viewModel.getDefaultVisibility();
                    }
                updateLiveDataRegistration(2, viewModelVisibility);


                if (viewModelVisibility != null) {
                    // read viewModel.visibility.getValue()
                    viewModelVisibilityGetValue1 = viewModelVisibility.getValue();
                }
            }
        }
        // Both the possibly null LiveData value and the default are handed to the extension, which
        // settles the badge's visibility.
        if ((dirtyFlags & 0x1cL) != 0) {

                com.dortedex.companion.extensions.ViewKt.setVisibility(this.badgeLayout, viewModelVisibilityGetValue1, viewModelVisibilityGetDefaultVisibility);
        }
        // Label and image swap: "" makes the label INVISIBLE and the image VISIBLE, while "3"
        // makes the label VISIBLE and the image GONE. INVISIBLE keeps the label's space in the
        // layout, while GONE collapses the image.
        if ((dirtyFlags & 0x19L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, viewModelTextGetValue);
                this.badgeText.setVisibility(viewModelTextGetValueIsEmptyViewINVISIBLEViewVISIBLE);
                this.mboundView2.setVisibility(viewModelTextGetValueIsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // The background value, possibly null, is passed to the extension unchanged.
                com.dortedex.companion.extensions.TextViewKt.setDrawableBackground(this.badgeText, viewModelBackgroundGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.text
        flag 1 (0x2L): viewModel.background
        flag 2 (0x4L): viewModel.visibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.text.getValue().isEmpty() ? View.INVISIBLE : View.VISIBLE
        flag 6 (0x40L): viewModel.text.getValue().isEmpty() ? View.INVISIBLE : View.VISIBLE
        flag 7 (0x80L): viewModel.text.getValue().isEmpty() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.text.getValue().isEmpty() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
