/*
 * Keeps one firmware-list row in step with a FirmwareListItemFirmwareViewModel: title, subtitle,
 * version texts, visibility of the arrow, version labels and progress bar, the selection image and
 * the device snapshot. Setting the view model, any of its six LiveData values changing, or a
 * change notice from the view model sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and rewrites only the
 * views whose mask overlaps them. Bit 0x400 comes from invalidateAll and is part of every mask, so
 * a full invalidation rewrites every view and also attaches the row click listener, which forwards
 * to the view model's onFirmwareSelected.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;
import com.dortedex.companion.generated.callback.OnClickListener;

/**
 * Implements the click Listener interface so the single mCallback26 can call back into
 * _internalCallbackOnClick with source id 1.
 */
public class FirmwareDeviceRowBindingImpl extends FirmwareDeviceRowBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The guideline has no bound expression, so it is found by its resource id and stored at
        // slot 10 of the bindings array instead of through a tag.
        sViewsWithIds.put(R.id.textEndGuideline, 10);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x400. Bits
     * 0x1–0x20 follow the six LiveData fields, 0x40 the view model, 0x80, 0x100 and 0x200 the view
     * model's own change notices, and 0x400 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public FirmwareDeviceRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 11 views of the row into an array indexed by slot; slot 0 is the root
        // ConstraintLayout and slot 10 the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FirmwareDeviceRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields: ids 0–5 are the observed LiveData values and id 6 the view model
        // itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag each view carried so it could be located while mapping; the guideline in
        // slot 10 was found by id, so it has nothing to clear.
        this.configFirstSubTitle.setTag(null);
        this.deviceFirmwareUpgradeRow.setTag(null);
        this.firmwareDeployArrow.setTag(null);
        this.firmwareInstallAvailableVersion.setTag(null);
        this.firmwareInstallCurrentVersion.setTag(null);
        this.firmwareInstallOngoingVersion.setTag(null);
        // The progress bar in slot 2 is held only by this class, since its visibility is the only
        // thing bound on it.
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.selection.setTag(null);
        this.snapshot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new OnClickListener(this, 1);
        // Schedules the first pass; with no view model yet, the texts and the selection image are
        // bound to null and every visibility-bound view to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x400 alone is enough because every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is the variable id of the view model; any other id is refused with false so the
        // caller knows nothing was applied.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.firmware.recyclerview.FirmwareListItemFirmwareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.firmware.recyclerview.FirmwareListItemFirmwareViewModel ViewModel) {
        // Observes the new view model as local field 6, so its change notices arrive in
        // onChangeViewModel.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every mask of executeBindings, so a new view model rereads all of its
            // values and re-registers all six LiveData observers.
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that the variable with id 144 changed.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a notice to the handler for the local field that fired; returning true makes the
        // base class schedule a rebind, while false drops the notice.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectionDrawable((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelAvailableFirmwareVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSnapshotOverlayVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsAvailableFirmwareVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsNewFirmwareVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSnapshotOverlay((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.dortedex.companion.firmware.recyclerview.FirmwareListItemFirmwareViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectionDrawable(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelSelectionDrawable, int fieldId) {
        // Only fieldId 0 counts as a value change here; it sets 0x1, which only the
        // selection-image mask 0x441 picks up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvailableFirmwareVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelAvailableFirmwareVersion, int fieldId) {
        // Bit 0x2 is tested by mask 0x442, which rewrites the available version on both version
        // labels.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSnapshotOverlayVisible(androidx.lifecycle.LiveData<Boolean> ViewModelSnapshotOverlayVisible, int fieldId) {
        // Bit 0x4 is tested by mask 0x444, which sets the progress bar's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAvailableFirmwareVisible(androidx.lifecycle.LiveData<Boolean> ViewModelIsAvailableFirmwareVisible, int fieldId) {
        // Bit 0x8 is tested by mask 0x448, which sets the visibility of the arrow and of the
        // available and current version labels.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNewFirmwareVisible(androidx.lifecycle.LiveData<Boolean> ViewModelIsNewFirmwareVisible, int fieldId) {
        // Bit 0x10 is tested by mask 0x450, which sets only the ongoing-version label's
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSnapshotOverlay(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelSnapshotOverlay, int fieldId) {
        // Bit 0x20 is tested by mask 0x460, which sets the snapshot's foreground drawable.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.firmware.recyclerview.FirmwareListItemFirmwareViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole view model changed and sets 0x40, which refreshes every view.
        // Each of the other three ids refreshes one text: 134 sets 0x80 for the title (mask
        // 0x4c0), 130 sets 0x100 for the subtitle (0x540), and 22 sets 0x200 for the current
        // version (0x640). Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change that arrives while views are
            // being written sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubTitleOnlyMinimalUpdateViewModelGetSubTitle = null;
        android.graphics.drawable.Drawable viewModelSelectionDrawableValue = null;
        java.lang.String viewModelCurrentFirmwareVersion = null;
        int viewModelIsNewFirmwareVisibleGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelSnapshotOverlay = null;
        int viewModelSnapshotOverlayVisibleGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAvailableFirmwareVersion = null;
        java.lang.String viewModelMinimalUpdateViewModelGetTitle = null;
        androidx.lifecycle.LiveData<Boolean> viewModelSnapshotOverlayVisible = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelSelectionDrawable = null;
        com.dortedex.companion.firmware.recyclerview.FirmwareListItemFirmwareViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelSnapshotOverlayGetValue = null;
        androidx.lifecycle.LiveData<Boolean> viewModelIsAvailableFirmwareVisible = null;
        com.dortedex.companion.connectapi.CompanionDevice viewModelDevice = null;
        int viewModelIsAvailableFirmwareVisibleGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<Boolean> viewModelIsNewFirmwareVisible = null;
        java.lang.String viewModelAvailableFirmwareVersionGetValue = null;
        Boolean viewModelSnapshotOverlayVisibleGetValue = null;
        Boolean viewModelIsAvailableFirmwareVisibleGetValue = null;
        Boolean viewModelIsNewFirmwareVisibleGetValue = null;
        boolean snapshotOverlayVisibleUnboxed = false;
        boolean isAvailableFirmwareVisibleUnboxed = false;
        boolean isNewFirmwareVisibleUnboxed = false;

        // 0x7ff covers bits 0–10, all the bits a notice can set; when none is set, nothing is read
        // and every view write below is skipped as well.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Example: a new selection drawable sets only 0x1. 0x441 & 0x1 is non-zero, so this
            // block runs, while 0x442, 0x444 and every other mask give zero, so only the selection
            // image is rewritten.
            if ((dirtyFlags & 0x441L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectionDrawable
                        viewModelSelectionDrawable = viewModel.getSelectionDrawable();
                    }
                    // Registers the observer on whichever LiveData the view model returns now, so
                    // a view model that hands out a different LiveData is still followed.
                    updateLiveDataRegistration(0, viewModelSelectionDrawable);

                    if (viewModelSelectionDrawable != null) {
                        // read viewModel.selectionDrawable.getValue()
                        viewModelSelectionDrawableValue = viewModelSelectionDrawable.getValue();
                    }
            }
            // The device has no notice bit of its own; it is reread only when the view model is
            // set, the view model reports fieldId 0, or on a full refresh.
            if ((dirtyFlags & 0x440L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.device
                        viewModelDevice = viewModel.getDevice();
                    }
            }
            if ((dirtyFlags & 0x442L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.availableFirmwareVersion
                        viewModelAvailableFirmwareVersion = viewModel.getAvailableFirmwareVersion();
                    }
                    updateLiveDataRegistration(1, viewModelAvailableFirmwareVersion);

                    if (viewModelAvailableFirmwareVersion != null) {
                        // read viewModel.availableFirmwareVersion.getValue()
                        viewModelAvailableFirmwareVersionGetValue = viewModelAvailableFirmwareVersion.getValue();
                    }
            }
            // Mask 0x540 pairs the subtitle with bit 0x100, which is set by the view model's
            // notice with field id 130.
            if ((dirtyFlags & 0x540L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subTitle
                        viewModelSubTitleOnlyMinimalUpdateViewModelGetSubTitle = viewModel.getSubTitle();
                    }
            }
            if ((dirtyFlags & 0x444L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.snapshotOverlayVisible
                        viewModelSnapshotOverlayVisible = viewModel.getSnapshotOverlayVisible();
                    }
                    updateLiveDataRegistration(2, viewModelSnapshotOverlayVisible);

                    if (viewModelSnapshotOverlayVisible != null) {
                        // read viewModel.snapshotOverlayVisible.getValue()
                        viewModelSnapshotOverlayVisibleGetValue = viewModelSnapshotOverlayVisible.getValue();
                    }
                    // safeUnbox turns a null Boolean, from a missing LiveData or one with no value
                    // yet, into false, so the progress bar falls back to GONE.
                    snapshotOverlayVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSnapshotOverlayVisibleGetValue);
                    if ((dirtyFlags & 0x444L) != 0) {
                        // mark which branch of the visibility expression was taken
                        if (snapshotOverlayVisibleUnboxed) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    viewModelSnapshotOverlayVisibleGetValueViewVISIBLEViewGONE = snapshotOverlayVisibleUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x448L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAvailableFirmwareVisible
                        viewModelIsAvailableFirmwareVisible = viewModel.isAvailableFirmwareVisible();
                    }
                    updateLiveDataRegistration(3, viewModelIsAvailableFirmwareVisible);

                    if (viewModelIsAvailableFirmwareVisible != null) {
                        // read viewModel.isAvailableFirmwareVisible.getValue()
                        viewModelIsAvailableFirmwareVisibleGetValue = viewModelIsAvailableFirmwareVisible.getValue();
                    }
                    isAvailableFirmwareVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAvailableFirmwareVisibleGetValue);
                    if ((dirtyFlags & 0x448L) != 0) {
                        // mark which branch of the visibility expression was taken
                        if (isAvailableFirmwareVisibleUnboxed) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // This single visibility value is shared below by the deploy arrow and the
                    // available and current version labels.
                    viewModelIsAvailableFirmwareVisibleGetValueViewVISIBLEViewGONE = isAvailableFirmwareVisibleUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Bit 0x80, set by field id 134, refreshes only the title.
            if ((dirtyFlags & 0x4c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelMinimalUpdateViewModelGetTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x450L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNewFirmwareVisible
                        viewModelIsNewFirmwareVisible = viewModel.isNewFirmwareVisible();
                    }
                    updateLiveDataRegistration(4, viewModelIsNewFirmwareVisible);

                    if (viewModelIsNewFirmwareVisible != null) {
                        // read viewModel.isNewFirmwareVisible.getValue()
                        viewModelIsNewFirmwareVisibleGetValue = viewModelIsNewFirmwareVisible.getValue();
                    }
                    isNewFirmwareVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNewFirmwareVisibleGetValue);
                    if ((dirtyFlags & 0x450L) != 0) {
                        // mark which branch of the visibility expression was taken
                        if (isNewFirmwareVisibleUnboxed) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    viewModelIsNewFirmwareVisibleGetValueViewVISIBLEViewGONE = isNewFirmwareVisibleUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Bit 0x200, set by field id 22, refreshes only the current version text.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentFirmwareVersion
                        viewModelCurrentFirmwareVersion = viewModel.getCurrentFirmwareVersion();
                    }
            }
            if ((dirtyFlags & 0x460L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.snapshotOverlay
                        viewModelSnapshotOverlay = viewModel.getSnapshotOverlay();
                    }
                    updateLiveDataRegistration(5, viewModelSnapshotOverlay);

                    if (viewModelSnapshotOverlay != null) {
                        // read viewModel.snapshotOverlay.getValue()
                        viewModelSnapshotOverlayGetValue = viewModelSnapshotOverlay.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x540L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configFirstSubTitle, viewModelSubTitleOnlyMinimalUpdateViewModelGetSubTitle);
        }
        // The click listener never changes, so it is attached only on a full refresh and not on
        // view model or LiveData changes.
        if ((dirtyFlags & 0x400L) != 0) {

            this.deviceFirmwareUpgradeRow.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x448L) != 0) {

            this.firmwareDeployArrow.setVisibility(viewModelIsAvailableFirmwareVisibleGetValueViewVISIBLEViewGONE);
            this.firmwareInstallAvailableVersion.setVisibility(viewModelIsAvailableFirmwareVisibleGetValueViewVISIBLEViewGONE);
            this.firmwareInstallCurrentVersion.setVisibility(viewModelIsAvailableFirmwareVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            // The available version feeds two labels; the ongoing label shows the same text, but
            // its visibility follows isNewFirmwareVisible instead of isAvailableFirmwareVisible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firmwareInstallAvailableVersion, viewModelAvailableFirmwareVersionGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firmwareInstallOngoingVersion, viewModelAvailableFirmwareVersionGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firmwareInstallCurrentVersion, viewModelCurrentFirmwareVersion);
        }
        if ((dirtyFlags & 0x450L) != 0) {

            this.firmwareInstallOngoingVersion.setVisibility(viewModelIsNewFirmwareVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x444L) != 0) {

            this.mboundView2.setVisibility(viewModelSnapshotOverlayVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.selection, viewModelSelectionDrawableValue);
        }
        if ((dirtyFlags & 0x460L) != 0) {

            // View.setForeground exists only from API 23, so on older builds the overlay drawable
            // is read but never shown.
            if (getBuildSdkInt() >= 23) {
                this.snapshot.setForeground(viewModelSnapshotOverlayGetValue);
            }
        }
        if ((dirtyFlags & 0x440L) != 0) {

            // Passes the device, which may be null, to the snapshot helper on the same view whose
            // foreground holds the overlay.
            com.dortedex.companion.extensions.ImageViewKt.setSnapshotFromDevice(this.snapshot, viewModelDevice);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelMinimalUpdateViewModelGetTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dortedex.companion.firmware.recyclerview.FirmwareListItemFirmwareViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel was read once into a local, so a concurrent setViewModel cannot swap it
        // between this check and the call; with no view model the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Hands the clicked view on to the view model.
            viewModel.onFirmwareSelected(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.selectionDrawable
        flag 1 (0x2L): viewModel.availableFirmwareVersion
        flag 2 (0x4L): viewModel.snapshotOverlayVisible
        flag 3 (0x8L): viewModel.isAvailableFirmwareVisible
        flag 4 (0x10L): viewModel.isNewFirmwareVisible
        flag 5 (0x20L): viewModel.snapshotOverlay
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): viewModel.device
        flag 8 (0x100L): viewModel.currentFirmwareVersion
        flag 9 (0x200L): viewModel.subTitle
        flag 10 (0x400L): null
    flag mapping end*/
}
