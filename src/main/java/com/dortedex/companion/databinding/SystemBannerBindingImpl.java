/*
 * Binds a system-banner layout to a SystemBannerViewModel by recording each change as a bit in
 * mDirtyFlags and applying the recorded changes to the views in executeBindings. Setting the view
 * model marks 0x80, and the seven LiveData observed in local-field slots 0 to 6 mark 0x1 to 0x40
 * through onFieldChange. invalidateAll marks 0x100. executeBindings takes a snapshot of the mask
 * and clears it, re-reads only the properties whose mask matches, and re-points the LiveData
 * observers to the current view model. It then sets the banner's visibility and background, the
 * icon, the message text and colour, the spinner and the close-button listener. Every read and
 * write of mDirtyFlags happens while holding the instance lock.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

/**
 * Adds the dirty mask and a reused close-button listener to the view fields that
 * SystemBannerBinding declares.
 */
public class SystemBannerBindingImpl extends SystemBannerBinding  {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that mapBindings must find by id rather than through a binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to 0x100.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Puts the three guideline ids at array slots 5, 6 and 7 of the eight-slot bindings array,
        // after the slots used for the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_start_guideline, 5);
        sViewsWithIds.put(R.id.text_end_guideline, 6);
        sViewsWithIds.put(R.id.middle_of_cell, 7);
    }
    // listeners
    private OnClickListenerImpl mViewModelOnCloseBannerClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills an array of 8 views, slots 0 to 7, which the private
     * constructor then casts and hands to the superclass.
     */
    public SystemBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SystemBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable slots, one per LiveData property (0 to 6). The
        // view model itself is not among them.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        // Clears the tags on the five bound views once they are mapped. setRootTag then links this
        // binding to root, so a later bind on that view can find it.
        this.banner.setTag(null);
        this.bannerIcon.setTag(null);
        this.close.setTag(null);
        this.message.setTag(null);
        this.progressWheel.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Without it, no view would receive a value until some
        // property changed.
        invalidateAll();
    }

    /**
     * Assigns 0x100 instead of OR-ing it, because every mask tested in executeBindings includes
     * 0x100: 0x181, 0x182, 0x180, 0x184, 0x188, 0x190, 0x1a0 and 0x1c0. Any bits already pending
     * are therefore covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit, including the initial -1, is still waiting for executeBindings to clear
     * it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 144, which it casts to SystemBannerViewModel. A null value is
     * allowed, and an object of another type throws ClassCastException. Any other id returns false
     * and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.systembanner.SystemBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without registering it as an observable. Only the 0x80 bit is set, and
     * every property mask contains 0x80, so a new model causes all seven properties to be re-read
     * and the listener to be rebuilt.
     */
    @Override
    public void setViewModel(@Nullable com.dortedex.companion.systembanner.SystemBannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that variable 144 changed, then asks for a rebind.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings, and
     * each slot n sets bit 1<<n. For example, slot 3 (messageIsVisible) sets 0x8. An unknown slot
     * returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHyperText((androidx.lifecycle.LiveData<arrow.core.Either<java.lang.Integer, com.dortedex.companion.extensions.HyperText>>) object, fieldId);
            case 1 :
                return onChangeViewModelTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelIconResource((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMessageIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIconResourceIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSpinnerIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks 0x1 and returns true. Any other id returns false, and the handlers for
     * slots 1 to 6 follow the same pattern with their own bit.
     */
    private boolean onChangeViewModelHyperText(androidx.lifecycle.LiveData<arrow.core.Either<java.lang.Integer, com.dortedex.companion.extensions.HyperText>> ViewModelHyperText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTextColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTextColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIconResource(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelIconResource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMessageIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMessageIsVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIconResourceIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIconResourceIsVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSpinnerIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSpinnerIsVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x40, which the 0x1c0 mask in executeBindings picks up to recompute the banner
     * background.
     */
    private boolean onChangeViewModelBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackgroundColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the mask and zeroes it inside the lock, so a change that arrives during this pass
     * sets a fresh bit for the next pass instead of being wiped out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, 0 or false. When the view model or a LiveData is null, the
        // views therefore receive null, 0, or GONE for the visibility fields.
        arrow.core.Either<java.lang.Integer, com.dortedex.companion.extensions.HyperText> viewModelHyperTextGet2 = null;
        androidx.lifecycle.LiveData<arrow.core.Either<java.lang.Integer, com.dortedex.companion.extensions.HyperText>> viewModelHyperText = null;
        int viewModelTextColorValue = 0;
        int viewModelBannerIconVISIBLEViewGONE = 0;
        java.lang.Integer viewModelBackgroundColorValue2 = null;
        int viewModelBackgroundColorValue = 0;
        int viewModelBannerVISIBLEViewGONE = 0;
        int viewModelProgressWheelVISIBLEViewGONE = 0;
        com.dortedex.companion.systembanner.SystemBannerViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelMessageIsVisibleValue = null;
        boolean viewModelSpinnerIsVisibleValueJavaLangObjectFalseViewModel = false;
        android.view.View.OnClickListener viewModelOnCloseBannerClickedAndroidViewViewOnClickListener = null;
        java.lang.Integer viewModelTextColorValue2 = null;
        java.lang.Boolean viewModelIconResourceIsVisibleValue = null;
        java.lang.Integer viewModelIconResourceValue2 = null;
        boolean viewModelMessageIsVisibleValueJavaLangObjectFalseViewModel = false;
        boolean viewModelIconResourceIsVisibleValueJavaLangObjectFalse = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTextColor = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIconResource = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMessageIsVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIconResourceIsVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSpinnerIsVisible = null;
        java.lang.Boolean viewModelSpinnerIsVisibleValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBackgroundColor = null;

        // 0x1ff covers bits 0 to 8. If none of them is set, no property is read, and the apply
        // step below also skips every view.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: a hyperText change alone sets 0x1. Since 0x1 & 0x181 is non-zero, only this
            // block re-reads its value, and the other property blocks are skipped.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hyperText
                        viewModelHyperText = viewModel.getHyperText();
                    }
                    // Points slot 0 at the LiveData of the current view model, or drops the
                    // observer when it is null, so that later hyperText changes reach
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewModelHyperText);


                    if (viewModelHyperText != null) {
                        // read viewModel.hyperText.getValue()
                        viewModelHyperTextGet2 = viewModelHyperText.getValue();
                    }
            }
            // safeUnbox turns a null colour into 0, and that 0 is passed to
            // setTextViewColorResource.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.textColor
                        viewModelTextColor = viewModel.getTextColor();
                    }
                    updateLiveDataRegistration(1, viewModelTextColor);


                    if (viewModelTextColor != null) {
                        // read viewModel.textColor.getValue()
                        viewModelTextColorValue2 = viewModelTextColor.getValue();
                    }


                    // read safeUnbox(viewModel.textColor.getValue())
                    viewModelTextColorValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextColorValue2);
            }
            // Runs only when a view model exists. The single OnClickListenerImpl is created lazily
            // and then re-pointed by setValue on each pass, so the same object serves every bind.
            if (((dirtyFlags & 0x180L) != 0) && (viewModel != null)) {
                    // read (viewModel::onCloseBannerClicked)
                    viewModelOnCloseBannerClickedAndroidViewViewOnClickListener = (((mViewModelOnCloseBannerClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseBannerClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCloseBannerClickedAndroidViewViewOnClickListener).setValue(viewModel));
            }
            // The icon resource stays boxed here. A null Integer is passed on unchanged to
            // setDrawableResource.
            if ((dirtyFlags & 0x184L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.iconResource
                        viewModelIconResource = viewModel.getIconResource();
                    }
                    updateLiveDataRegistration(2, viewModelIconResource);


                    if (viewModelIconResource != null) {
                        // read viewModel.iconResource.getValue()
                        viewModelIconResourceValue2 = viewModelIconResource.getValue();
                    }
            }
            // A null or false messageIsVisible becomes false through safeUnbox, which hides the
            // whole banner with GONE below, not only the message.
            if ((dirtyFlags & 0x188L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.messageIsVisible
                        viewModelMessageIsVisible = viewModel.getMessageIsVisible();
                    }
                    updateLiveDataRegistration(3, viewModelMessageIsVisible);


                    if (viewModelMessageIsVisible != null) {
                        // read viewModel.messageIsVisible.getValue()
                        viewModelMessageIsVisibleValue = viewModelMessageIsVisible.getValue();
                    }


                    // read safeUnbox(viewModel.messageIsVisible.getValue())
                    viewModelMessageIsVisibleValueJavaLangObjectFalseViewModel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMessageIsVisibleValue);
                // Records which branch of the visibility choice was taken, but only in the local
                // copy of the mask.
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelMessageIsVisibleValueJavaLangObjectFalseViewModel) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.messageIsVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelBannerVISIBLEViewGONE = ((viewModelMessageIsVisibleValueJavaLangObjectFalseViewModel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // iconResourceIsVisible controls only the bannerIcon visibility. It is independent of
            // iconResource, which picks the drawable.
            if ((dirtyFlags & 0x190L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.iconResourceIsVisible
                        viewModelIconResourceIsVisible = viewModel.getIconResourceIsVisible();
                    }
                    updateLiveDataRegistration(4, viewModelIconResourceIsVisible);


                    if (viewModelIconResourceIsVisible != null) {
                        // read viewModel.iconResourceIsVisible.getValue()
                        viewModelIconResourceIsVisibleValue = viewModelIconResourceIsVisible.getValue();
                    }


                    // read safeUnbox(viewModel.iconResourceIsVisible.getValue())
                    viewModelIconResourceIsVisibleValueJavaLangObjectFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconResourceIsVisibleValue);
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelIconResourceIsVisibleValueJavaLangObjectFalse) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.iconResourceIsVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelBannerIconVISIBLEViewGONE = ((viewModelIconResourceIsVisibleValueJavaLangObjectFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // spinnerIsVisible maps to VISIBLE or GONE for progressWheel. A null value gives GONE.
            if ((dirtyFlags & 0x1a0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.spinnerIsVisible
                        viewModelSpinnerIsVisible = viewModel.getSpinnerIsVisible();
                    }
                    updateLiveDataRegistration(5, viewModelSpinnerIsVisible);


                    if (viewModelSpinnerIsVisible != null) {
                        // read viewModel.spinnerIsVisible.getValue()
                        viewModelSpinnerIsVisibleValue = viewModelSpinnerIsVisible.getValue();
                    }


                    // read safeUnbox(viewModel.spinnerIsVisible.getValue())
                    viewModelSpinnerIsVisibleValueJavaLangObjectFalseViewModel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpinnerIsVisibleValue);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelSpinnerIsVisibleValueJavaLangObjectFalseViewModel) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.spinnerIsVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelProgressWheelVISIBLEViewGONE = ((viewModelSpinnerIsVisibleValueJavaLangObjectFalseViewModel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The background colour is unboxed with safeUnbox, so a null value becomes 0 before it
            // reaches setBackground.
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                    }
                    updateLiveDataRegistration(6, viewModelBackgroundColor);


                    if (viewModelBackgroundColor != null) {
                        // read viewModel.backgroundColor.getValue()
                        viewModelBackgroundColorValue2 = viewModelBackgroundColor.getValue();
                    }


                    // read safeUnbox(viewModel.backgroundColor.getValue())
                    viewModelBackgroundColorValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackgroundColorValue2);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x188L) != 0) {

            // Applied under the same 0x188 mask that computed it, so it is written only when
            // messageIsVisible, the view model or the full-invalidate bit changed.
            this.banner.setVisibility(viewModelBannerVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Both the banner's visibility and its background are written to the same root view,
            // each under its own mask.
            com.dortedex.companion.DataBindingAdaptersKt.setBackground(this.banner, viewModelBackgroundColorValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.bannerIcon.setVisibility(viewModelBannerIconVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Receives the boxed resource value, which may be null when the view model or the
            // LiveData value is missing.
            com.dortedex.companion.extensions.ImageViewKt.setDrawableResource(this.bannerIcon, viewModelIconResourceValue2);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Gets a null listener when the view model is null, because setValue is never reached
            // in that case.
            this.close.setOnClickListener(viewModelOnCloseBannerClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Passes the Either value as read, which may be null.
            com.dortedex.companion.extensions.TextViewKt.hyperText(this.message, viewModelHyperTextGet2);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Receives the unboxed colour value, which is 0 when no colour was available.
            com.dortedex.companion.DataBindingAdaptersKt.setTextViewColorResource(this.message, viewModelTextColorValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Last step: shows or hides the spinner according to the 0x1a0 result.
            this.progressWheel.setVisibility(viewModelProgressWheelVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that clicks are forwarded to.
         */
        private com.dortedex.companion.systembanner.SystemBannerViewModel value;
        /**
         * Returns itself only for a non-null model, so the caller gets a null listener instead of
         * one with no target.
         */
        public OnClickListenerImpl setValue(com.dortedex.companion.systembanner.SystemBannerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings calls
            // setValue only with a non-null view model.
            this.value.onCloseBannerClicked(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.hyperText
        flag 1 (0x2L): viewModel.textColor
        flag 2 (0x4L): viewModel.iconResource
        flag 3 (0x8L): viewModel.messageIsVisible
        flag 4 (0x10L): viewModel.iconResourceIsVisible
        flag 5 (0x20L): viewModel.spinnerIsVisible
        flag 6 (0x40L): viewModel.backgroundColor
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.spinnerIsVisible ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.spinnerIsVisible ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.iconResourceIsVisible ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.iconResourceIsVisible ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.messageIsVisible ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.messageIsVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
