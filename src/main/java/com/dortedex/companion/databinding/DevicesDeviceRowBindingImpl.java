/*
 * Keeps one row of the devices list in step with its row view model and its click handler. Setters
 * and observers OR bits into the shared mDirtyFlags mask, always while synchronized on the
 * binding, and then ask for a rebind. executeBindings takes and clears that mask in one step,
 * reads only the view-model values whose bits are set, and writes them into the row's views.
 * Clicks on the camera layout go through one callback, which passes the view model's device to the
 * click handler. The flag mapping at the end names each bit.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

/**
 * Implements the callback listener interface so the click wrapper built in the constructor can
 * call back into _internalCallbackOnClick.
 */
public class DevicesDeviceRowBindingImpl extends DevicesDeviceRowBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guideline is found by its id and stored at index 8 of the nine-slot bindings array
        // that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_start_guideline, 8);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the mask to 0x2000.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DevicesDeviceRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: indices 0 to 7 hold the bound views and index 8 holds the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DevicesDeviceRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, matching onFieldChange cases 0 to 5: five
        // LiveData values plus the view model itself.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            );
        // Each mapped view's tag is reset to null once mapBindings has built the bindings array.
        this.configCameraLayout.setTag(null);
        this.configExtend.setTag(null);
        this.configFirstSubTitle.setTag(null);
        this.configSecondSubTitle.setTag(null);
        this.configSnapshot.setTag(null);
        this.configTitle.setTag(null);
        this.deviceRowProgress.setTag(null);
        this.secondSubTitleProgress.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dortedex.companion.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; until a pass runs, the views keep their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced rather than ORed. 0x2000 is part of every mask tested in
                // executeBindings, so the next pass re-reads and re-applies every value.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For example, setVariable(144, vm) routes to setViewModel. Any id other than 17 or 144 is
        // ignored and returns false, telling the caller the variable does not belong to this
        // layout.
        if (17 == variableId) {
            setClickHandler((com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter.DevicesListItemClickListener) variable);
        }
        else if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.devices.DevicesListItemDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter.DevicesListItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x40 is in no mask in executeBindings, so a new handler updates no view. The
            // handler is read from mClickHandler only when a click arrives.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.dortedex.companion.navigation.devices.DevicesListItemDeviceViewModel ViewModel) {
        // Points observed field 5 at the new view model so that its property notifications reach
        // onFieldChange through case 5.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask in executeBindings, so replacing the view model refreshes
            // every bound view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. Each
        // case sets its own dirty bit and returns true so a rebind follows. An unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRowEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFirmwareUpgradeOngoingAnimationVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondSubTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSecondSubTitleColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.dortedex.companion.navigation.devices.DevicesListItemDeviceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRowEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRowEnabled, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Any other id returns false, so no rebind is requested for
        // it; the next four handlers follow the same rule for bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirmwareUpgradeOngoingAnimationVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFirmwareUpgradeOngoingAnimationVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondSubTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSecondSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondSubTitleColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSecondSubTitleColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.navigation.devices.DevicesListItemDeviceViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole view model changed and sets 0x20, which every mask includes.
        // Each other listed id sets the single bit of one property, as named in the flag mapping,
        // so only the views that depend on that property are rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 105) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 113) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Ids not listed leave the flags alone and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change that arrives while the views are
        // being written therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelSecondSubTitleColorGetValue = null;
        boolean viewModelIsConfigIconVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRowEnabledGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFirmwareUpgradeOngoingAnimationVisibilityGetValue = 0;
        android.graphics.Typeface viewModelTypeface = null;
        com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter.DevicesListItemClickListener clickHandler = mClickHandler;
        java.lang.String viewModelSubTitle = null;
        com.dortedex.companion.connectapi.CompanionDevice viewModelDevice = null;
        com.dortedex.companion.navigation.devices.DevicesListItemDeviceViewModel viewModel = mViewModel;
        boolean viewModelRowClickable = false;
        java.lang.String viewModelSecondSubTitleGetValue = null;
        int viewModelVisibilityConfigExtendAndroidViewViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRowEnabled = null;
        java.lang.String viewModelTitleGetValue = null;
        float viewModelSnapshotAlphaValue = 0f;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSecondSubTitleColorGetValue = 0;
        boolean viewModelIsLoadingSpinnerVisible = false;
        int viewModelIsLoadingSpinnerVisibleAndroidViewViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFirmwareUpgradeOngoingAnimationVisibility = null;
        int viewModelVisibilityConfigFirstSubTitleAndroidViewViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSecondSubTitle = null;
        boolean viewModelIsDeviceTextInfoVisible = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSecondSubTitleColor = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

        // 0x3fbf covers every defined bit from 0x1 to 0x2000 except 0x40, so a change to the click
        // handler alone skips all reads.
        if ((dirtyFlags & 0x3fbfL) != 0) {


            // Example: a new rowEnabled value sets 0x1 and 0x2021 matches. The LiveData is fetched
            // again, re-registered at slot 0, and its value unboxed, with null becoming false;
            // later in this pass, false disables both the title and the first subtitle.
            if ((dirtyFlags & 0x2021L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rowEnabled
                        viewModelRowEnabled = viewModel.isRowEnabled();
                    }
                    // This runs even when viewModel is null, so slot 0 always follows whatever
                    // LiveData the current view model returns, or null.
                    updateLiveDataRegistration(0, viewModelRowEnabled);


                    if (viewModelRowEnabled != null) {
                        // read viewModel.rowEnabled.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelRowEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRowEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x2022L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.firmwareUpgradeOngoingAnimationVisibility
                        viewModelFirmwareUpgradeOngoingAnimationVisibility = viewModel.getFirmwareUpgradeOngoingAnimationVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelFirmwareUpgradeOngoingAnimationVisibility);


                    // safeUnbox turns a null value into 0. That equals View.VISIBLE, so the
                    // progress view is shown when no value is set.
                    if (viewModelFirmwareUpgradeOngoingAnimationVisibility != null) {
                        // read viewModel.firmwareUpgradeOngoingAnimationVisibility.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFirmwareUpgradeOngoingAnimationVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirmwareUpgradeOngoingAnimationVisibility.getValue());
                    }
            }
            // snapshotAlphaValue is a plain getter, so it is refreshed only by its property
            // notification (0x100), a new view model or invalidateAll.
            if ((dirtyFlags & 0x2120L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.snapshotAlphaValue
                        viewModelSnapshotAlphaValue = viewModel.getSnapshotAlphaValue();
                    }
            }
            // device and typeface have no bit of their own. They are read again only when the view
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x2020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.device
                        viewModelDevice = viewModel.getDevice();
                        // read viewModel.typeface
                        viewModelTypeface = viewModel.getTypeface();
                    }
            }
                // true maps to VISIBLE and false to GONE for the extend icon. A null view model
                // leaves the flag false, which hides the icon.
                if ((dirtyFlags & 0x2820L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isConfigIconVisible
                            viewModelIsConfigIconVisible = viewModel.isConfigIconVisible();
                        }
                    if((dirtyFlags & 0x2820L) != 0) {
                        if(viewModelIsConfigIconVisible) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read viewModel.isConfigIconVisible ? View.VISIBLE : View.GONE
                        viewModelVisibilityConfigExtendAndroidViewViewGONEViewVISIBLE = ((viewModelIsConfigIconVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x2420L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.subTitle
                            viewModelSubTitle = viewModel.getSubTitle();
                        }
                }
                // The string value is not unboxed, so a null value reaches setText unchanged.
                if ((dirtyFlags & 0x2024L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.secondSubTitle
                            viewModelSecondSubTitle = viewModel.getSecondSubTitle();
                        }
                        updateLiveDataRegistration(2, viewModelSecondSubTitle);


                        if (viewModelSecondSubTitle != null) {
                            // read viewModel.secondSubTitle.getValue()
                            viewModelSecondSubTitleGetValue = viewModelSecondSubTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x2220L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isDeviceTextInfoVisible
                            viewModelIsDeviceTextInfoVisible = viewModel.isDeviceTextInfoVisible();
                        }
                    if((dirtyFlags & 0x2220L) != 0) {
                        if(viewModelIsDeviceTextInfoVisible) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read viewModel.isDeviceTextInfoVisible ? View.VISIBLE : View.GONE
                        viewModelVisibilityConfigFirstSubTitleAndroidViewViewGONEViewVISIBLE = ((viewModelIsDeviceTextInfoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x2028L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.secondSubTitleColor
                            viewModelSecondSubTitleColor = viewModel.getSecondSubTitleColor();
                        }
                        updateLiveDataRegistration(3, viewModelSecondSubTitleColor);


                        // A null colour value is unboxed to 0 before it reaches setTextColor.
                        if (viewModelSecondSubTitleColor != null) {
                            // read viewModel.secondSubTitleColor.getValue()
                            viewModelSecondSubTitleColorGetValue = viewModelSecondSubTitleColor.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.secondSubTitleColor.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSecondSubTitleColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondSubTitleColorGetValue);
                }
                // rowClickable becomes the clickable argument of setOnClick when views are
                // written.
                if ((dirtyFlags & 0x20a0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.rowClickable
                            viewModelRowClickable = viewModel.isRowClickable();
                        }
                }
                if ((dirtyFlags & 0x2030L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        updateLiveDataRegistration(4, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGetValue = viewModelTitle.getValue();
                        }
                }
                // Bit 0x1000 comes from the loading-spinner property notification; true maps to
                // VISIBLE and false to GONE.
                if ((dirtyFlags & 0x3020L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isLoadingSpinnerVisible
                            viewModelIsLoadingSpinnerVisible = viewModel.isLoadingSpinnerVisible();
                        }
                    if((dirtyFlags & 0x3020L) != 0) {
                        if(viewModelIsLoadingSpinnerVisible) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read viewModel.isLoadingSpinnerVisible ? View.VISIBLE : View.GONE
                        viewModelIsLoadingSpinnerVisibleAndroidViewViewGONEViewVISIBLE = ((viewModelIsLoadingSpinnerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x20a0L) != 0) {

            // setOnClick installs mCallback1 and sets the layout's clickable state from
            // rowClickable, so a row that is not clickable ignores taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.configCameraLayout, mCallback1, viewModelRowClickable);
        }
        if ((dirtyFlags & 0x2820L) != 0) {

            this.configExtend.setVisibility(viewModelVisibilityConfigExtendAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            // The title and the first subtitle share one enabled state.
            this.configFirstSubTitle.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelRowEnabledGetValue);
            this.configTitle.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelRowEnabledGetValue);
        }
        if ((dirtyFlags & 0x2420L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configFirstSubTitle, viewModelSubTitle);
        }
        if ((dirtyFlags & 0x2220L) != 0) {

            // One flag sets the visibility of both the first subtitle and the title.
            this.configFirstSubTitle.setVisibility(viewModelVisibilityConfigFirstSubTitleAndroidViewViewGONEViewVISIBLE);
            this.configTitle.setVisibility(viewModelVisibilityConfigFirstSubTitleAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2024L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configSecondSubTitle, viewModelSecondSubTitleGetValue);
        }
        if ((dirtyFlags & 0x2020L) != 0) {

            // The typeface and the snapshot both depend only on the view model itself, so they are
            // written together.
            this.configSecondSubTitle.setTypeface(viewModelTypeface);
            com.dortedex.companion.extensions.ImageViewKt.setSnapshotFromDevice(this.configSnapshot, viewModelDevice);
        }
        if ((dirtyFlags & 0x2028L) != 0) {

            this.configSecondSubTitle.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelSecondSubTitleColorGetValue);
        }
        if ((dirtyFlags & 0x2120L) != 0) {

            // View.setAlpha exists only from API 11, so older builds skip it.
            if (getBuildSdkInt() >= 11) {
                this.configSnapshot.setAlpha(viewModelSnapshotAlphaValue);
            }
        }
        if ((dirtyFlags & 0x2030L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configTitle, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.deviceRowProgress.setVisibility(viewModelIsLoadingSpinnerVisibleAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2022L) != 0) {

            // The unboxed Integer is passed straight through as the visibility constant.
            this.secondSubTitleProgress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFirmwareUpgradeOngoingAnimationVisibilityGetValue);
        }
    }
    /**
     * Called by mCallback1. sourceId is not checked because only one callback exists. The fields
     * are copied into locals once, and the device is passed on only when both the handler and the
     * view model are non-null; otherwise the click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter.DevicesListItemClickListener clickHandler = mClickHandler;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dortedex.companion.navigation.devices.DevicesListItemDeviceViewModel viewModel = mViewModel;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                clickHandler.onClicked(viewModel.getDevice());
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.rowEnabled
        flag 1 (0x2L): viewModel.firmwareUpgradeOngoingAnimationVisibility
        flag 2 (0x4L): viewModel.secondSubTitle
        flag 3 (0x8L): viewModel.secondSubTitleColor
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): clickHandler
        flag 7 (0x80L): viewModel.rowClickable
        flag 8 (0x100L): viewModel.snapshotAlphaValue
        flag 9 (0x200L): viewModel.isDeviceTextInfoVisible
        flag 10 (0x400L): viewModel.subTitle
        flag 11 (0x800L): viewModel.isConfigIconVisible
        flag 12 (0x1000L): viewModel.isLoadingSpinnerVisible
        flag 13 (0x2000L): invalidateAll
        flag 14 (0x4000L): !viewModel.isConfigIconVisible
        flag 15 (0x8000L): viewModel.isConfigIconVisible
        flag 16 (0x10000L): !viewModel.isDeviceTextInfoVisible
        flag 17 (0x20000L): viewModel.isDeviceTextInfoVisible
        flag 18 (0x40000L): !viewModel.isLoadingSpinnerVisible
        flag 19 (0x80000L): viewModel.isLoadingSpinnerVisible
    flag mapping end*/
}
