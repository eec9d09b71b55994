/*
 * Binds the prepare-devices screen layout to an InstallationConfigurationViewModel. The
 * constructor maps the inflated views and two included layouts into fields. After that, setters
 * and change callbacks raise bits in a shared dirty-flag word, and executeBindings consumes those
 * bits to push view-model values onto the views. A change arrives through setViewModel, through
 * invalidateAll, or through onFieldChange when the registered view model, the device-counter
 * LiveData or an included binding reports one. Every access to mDirtyFlags is inside
 * synchronized(this). The two included bindings are invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

public class FragmentPrepareDevicesBindingImpl extends FragmentPrepareDevicesBinding {

    /**
     * Describes the layouts included under the root view (index 0): large_title lands in binding
     * slot 10 and the bottom button layout in slot 11, which the constructor casts to header and
     * nextButtonArea.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
                new String[]{"large_title", "simple_page_bottom_button_with_back_plate"},
                new int[]{10, 11},
                new int[]{com.dortedex.companion.R.layout.large_title, com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        sViewsWithIds = null;
    }

    /**
     * Unnamed views are held only here: slot 2 toggles with defaultViewVisibility, and slot 0, the
     * screen root, carries the debug click listener.
     */
    private final android.widget.RelativeLayout mboundView2;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Cached across binds so one listener object is reused; setValue swaps in the current view
     * model on each bind.
     */
    private OnClickListenerImpl mViewModelOnDebugClickAndroidViewViewOnClickListener;
    /**
     * Bit set of pending work, mapped at the end of the class; -1 marks everything dirty until the
     * constructor's invalidateAll replaces it with the header-title bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * The slot count of 12 matches the IncludedLayouts size; slots 0 to 11 are cast to views and
     * child bindings in the private constructor.
     */
    public FragmentPrepareDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentPrepareDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields that onFieldChange handles (ids 0 to 3); the
        // array indices decide which view each parent field receives, so they must stay in step
        // with sIncludes.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[10]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[11]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.TextView) bindings[9]
        );
        this.deviceCounterText.setTag(null);
        this.deviceList.setTag(null);
        this.devicesPreparedText.setTag(null);
        // Included bindings are registered as children here, and executeBindings later runs them
        // through executeBindingsOn.
        setContainedBinding(this.header);
        this.infoImage.setTag(null);
        this.infoText.setTag(null);
        this.infoTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.nextButtonArea);
        this.progressBar.setTag(null);
        this.tryAgainText.setTag(null);
        setRootTag(root);
        // Schedules the first bind; until it runs, the views show the layout's own values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the header-title bit is set, but because 0x10 is part of both the 0x1a and 0x12
        // masks, executeBindings still rebinds every view-model value as well as the title.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // Included bindings keep their own flags, so they are invalidated explicitly.
        header.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding or either included binding has unconsumed dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (nextButtonArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 144 is the variable id that setViewModel also notifies; any other id returns false and
        // leaves state untouched.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.installation.onboarding.InstallationConfigurationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.installation.onboarding.InstallationConfigurationViewModel ViewModel) {
        // Re-points local field 1 at the new view model so that its later change notifications
        // come through onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 alone falls in both masks, so the next bind refreshes the visibilities,
            // texts, icon, click listener and the counter LiveData registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. Each
        // handler reacts only to fieldId 0 (all properties), sets its bit and returns true to
        // request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeHeader((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1:
                return onChangeViewModel((com.dortedex.companion.installation.onboarding.InstallationConfigurationViewModel) object, fieldId);
            case 2:
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
            case 3:
                return onChangeViewModelDeviceCounterText((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeader(com.dortedex.companion.databinding.LargeTitleBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.dortedex.companion.installation.onboarding.InstallationConfigurationViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Set when the device-counter LiveData emits; 0x8 is only in the 0x1a mask, so just the
     * counter text is refreshed.
     */
    private boolean onChangeViewModelDeviceCounterText(LiveData<String> ViewModelDeviceCounterText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, and values are read outside it; a change
        // arriving during the bind sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDeviceCounterTextGetValue = null;
        com.dortedex.companion.installation.onboarding.InstallationConfigurationViewModel viewModel = mViewModel;
        int viewModelProgressVisibility = 0;
        int viewModelDefaultViewVisibility = 0;
        int viewModelInfoTextResId = 0;
        java.lang.String viewModelInfoTextContextGetStringViewModelGetInfoTextResId = null;
        int viewModelTryAgainVisibility = 0;
        int viewModelDoneButtonVisibility = 0;
        int viewModelInfoTitleResId = 0;
        int viewModelDebugViewVisibility = 0;
        int viewModelGetIconResource = 0;
        LiveData<java.lang.String> viewModelDeviceCounterText = null;
        java.lang.String viewModelInfoTitleContextGetStringViewModelGetInfoTitleResId = null;
        android.graphics.drawable.Drawable viewModelInfoImageContextGetDrawableViewModelGetIconResource = null;
        OnClickListenerImpl viewModelOnDebugClickAndroidViewViewOnClickListener = null;

        // 0x1a covers the view model, the counter LiveData and the initial pass, while 0x12
        // narrows to the view model or the initial pass. Example: a counter emission sets only
        // 0x8; since 0x8 & 0x12 is 0, only the counter text is re-read and set.
        if ((dirtyFlags & 0x1aL) != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                if (viewModel != null) {
                    // read viewModel.infoTextResId
                    viewModelInfoTextResId = viewModel.getInfoTextResId();
                    // read viewModel.infoTitleResId
                    viewModelInfoTitleResId = viewModel.getInfoTitleResId();
                    // read viewModel.progressVisibility()
                    viewModelProgressVisibility = viewModel.progressVisibility();
                    // read viewModel.defaultViewVisibility()
                    viewModelDefaultViewVisibility = viewModel.defaultViewVisibility();
                    // read viewModel.debugViewVisibility()
                    viewModelDebugViewVisibility = viewModel.debugViewVisibility();
                    // read viewModel.iconResource
                    viewModelGetIconResource = viewModel.getIconResource();
                    // read viewModel.doneButtonVisibility()
                    viewModelDoneButtonVisibility = viewModel.doneButtonVisibility();
                    // read viewModel.tryAgainVisibility()
                    viewModelTryAgainVisibility = viewModel.tryAgainVisibility();

                    // Creates the listener once, then attaches the current view model; setValue
                    // returns the listener itself because viewModel is non-null here.
                    viewModelOnDebugClickAndroidViewViewOnClickListener = (mViewModelOnDebugClickAndroidViewViewOnClickListener == null) ? (mViewModelOnDebugClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnDebugClickAndroidViewViewOnClickListener;
                    viewModelOnDebugClickAndroidViewViewOnClickListener = mViewModelOnDebugClickAndroidViewViewOnClickListener.setValue(viewModel);
                }

                // Resource ids become text and a drawable through the root view's context, so the
                // current configuration's resources apply.
                viewModelInfoTextContextGetStringViewModelGetInfoTextResId = getRoot().getContext().getString(viewModelInfoTextResId);
                viewModelInfoTitleContextGetStringViewModelGetInfoTitleResId = getRoot().getContext().getString(viewModelInfoTitleResId);
                // read context.getDrawable(viewModel.iconResource)
                viewModelInfoImageContextGetDrawableViewModelGetIconResource = getRoot().getContext().getDrawable(viewModelGetIconResource);
            }

            // Re-read on every view-model or counter change so local field 3 follows the current
            // view model's LiveData; a null value unregisters it.
            if (viewModel != null) {
                // read viewModel.deviceCounterText
                viewModelDeviceCounterText = viewModel.getDeviceCounterText();
            }
            updateLiveDataRegistration(3, viewModelDeviceCounterText);


            // getValue gives the latest emitted string, or null if nothing has been emitted yet.
            if (viewModelDeviceCounterText != null) {
                // read viewModel.deviceCounterText.getValue()
                viewModelDeviceCounterTextGetValue = viewModelDeviceCounterText.getValue();
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceCounterText, viewModelDeviceCounterTextGetValue);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The counter, its label and the progress bar share progressVisibility, so they appear
            // and disappear together.
            this.deviceCounterText.setVisibility(viewModelProgressVisibility);
            this.deviceList.setVisibility(viewModelDebugViewVisibility);
            this.devicesPreparedText.setVisibility(viewModelProgressVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.infoImage, viewModelInfoImageContextGetDrawableViewModelGetIconResource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, viewModelInfoTextContextGetStringViewModelGetInfoTextResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTitle, viewModelInfoTitleContextGetStringViewModelGetInfoTitleResId);
            // With no view model the listener stays null, so the root is left without a click
            // listener.
            this.mboundView0.setOnClickListener(viewModelOnDebugClickAndroidViewViewOnClickListener);
            this.mboundView2.setVisibility(viewModelDefaultViewVisibility);
            this.nextButtonArea.getRoot().setVisibility(viewModelDoneButtonVisibility);
            this.progressBar.setVisibility(viewModelProgressVisibility);
            this.tryAgainText.setVisibility(viewModelTryAgainVisibility);
        }
        // Only the initial pass or an invalidateAll pass sets the header title, since nothing else
        // raises bit 0x10.
        if ((dirtyFlags & 0x10L) != 0) {
                this.header.setTitle(getRoot().getResources().getString(com.dortedex.companion.R.string.installation_prepare_devices_header));
        }
        // Included bindings run their own pending work after this binding has set their inputs.
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.installation.onboarding.InstallationConfigurationViewModel value;
        /**
         * Returns null for a null view model, so executeBindings installs no listener rather than
         * one with nothing to call.
         */
        public OnClickListenerImpl setValue(com.dortedex.companion.installation.onboarding.InstallationConfigurationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes a non-null value; executeBindings installs this listener only after setValue
            // received a view model.
            this.value.onDebugClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): nextButtonArea
        flag 3 (0x8L): viewModel.deviceCounterText
        flag 4 (0x10L): header title
    flag mapping end*/
}
