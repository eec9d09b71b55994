/*
 * Keeps a layout's views in step with an InstallingDevicesViewModel by turning its LiveData values
 * into text, drawables and view visibility. Observers on each LiveData, on the view model and on
 * the included bottom-button binding report to onFieldChange, which sets one bit in mDirtyFlags
 * and returns true so the base class schedules a rebind. executeBindings then takes a snapshot of
 * those bits and recomputes only the sections whose own bit, the view-model bit or the
 * full-invalidate bit is set. It writes the results to the views and finally runs the included
 * binding. Every update of mDirtyFlags after construction happens inside synchronized(this).
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.BR;

/**
 * Local field ids 0–6 are the view model's LiveData values, 7 is the view model itself, 8 the
 * included bottom-button binding and 9 headerResId; each id owns dirty bit 1 << id (0x1 to 0x200),
 * and 0x400 is the full-invalidate bit.
 */
public class FragmentInstallingDevicesBindingImpl extends FragmentInstallingDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: the root ConstraintLayout at 0, bound views at 1–10, and the included
        // simple_page_bottom_button_with_back_plate binding at 11, which is hosted by the root at
        // index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"simple_page_bottom_button_with_back_plate"},
            new int[] {11},
            new int[] {com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        // No id-to-slot table is supplied, so every slot comes from the layout's bound views and
        // the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentInstallingDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated hierarchy into a 12-entry array and hands it to the private
        // constructor, which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentInstallingDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the count of observable local fields (ids 0–9). Each slot index is cast to the
        // type of the matching view field, so these indices must stay in step with sIncludes and
        // the layout.
        super(bindingComponent, root, 10
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[11]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Tags that marked bound views during mapping are cleared once the slots are filled; the
        // root gets its tag from setRootTag below.
        this.deviceList.setTag(null);
        this.header.setTag(null);
        this.infoContent.setTag(null);
        this.infoImage.setTag(null);
        this.infoText.setTag(null);
        this.infoTitle.setTag(null);
        // The root is held only in this private field so its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 11 holds a binding rather than a view, so it is registered as a contained binding
        // instead of having a tag cleared.
        setContainedBinding(this.nextButtonArea);
        this.progressBar.setTag(null);
        this.successImage.setTag(null);
        this.successLayout.setTag(null);
        this.successText.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x400 is part of every section
                // mask in executeBindings.
                mDirtyFlags = 0x400L;
        }
        // The included binding is invalidated as well, so executeBindingsOn refreshes its views on
        // the same pass.
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    /**
     * Work is pending if any bit is set here or if the included binding has pending work of its
     * own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nextButtonArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 144 is accepted, and it routes to setViewModel. Any other id changes
        // nothing and returns false. An object of another type fails the cast with
        // ClassCastException.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.installation.installing.InstallingDevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.installation.installing.InstallingDevicesViewModel ViewModel) {
        // Registers the view model under local field 7, matching case 7 of onFieldChange.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every section mask, so a new view model re-reads and re-registers all
            // of its LiveData on the next pass.
            mDirtyFlags |= 0x80L;
        }
        // Uses the same id 144 that setVariable accepts.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same owner, so its own LiveData updates follow that
        // owner's lifecycle too.
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch routes by the local field id given to updateRegistration or
        // updateLiveDataRegistration. The casts rely on each id being registered only with the
        // matching type. Returning true asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInfoTextResId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelInfoTitleResId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelInfoViewIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIconResource((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelSuccessViewIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelFailedListIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.dortedex.companion.installation.installing.InstallingDevicesViewModel) object, fieldId);
            case 8 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
            case 9 :
                return onChangeViewModelHeaderResId((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInfoTextResId(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelInfoTextResId, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; a change reported
        // for any specific property id returns false and schedules nothing. The handlers below
        // follow the same pattern, each with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoTitleResId(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelInfoTitleResId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProgressIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoViewIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelInfoViewIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconResource(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelIconResource, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSuccessViewIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSuccessViewIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFailedListIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFailedListIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.installation.installing.InstallingDevicesViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        // Bit 0x100 lies outside the 0x6ff mask in executeBindings, so a change here causes no
        // view-model reads; that pass only reaches executeBindingsOn for the included binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderResId(androidx.lifecycle.LiveData<java.lang.String> ViewModelHeaderResId, int fieldId) {
        if (fieldId == BR._all) {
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
        // Snapshot-and-clear under the lock, so a change that arrives while views are being
        // written sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String axisDottedTextInfoTextViewContextStringStringCommonTextStringVersionAndNoInfoTextText = null;
        int viewModelSuccessViewIsVisibleViewVisibleViewGone = 0;
        int viewModelProgressIsVisibleViewVisibleViewGone = 0;
        java.lang.String axisDottedTextInfoTitleViewContextStringStringCommonTextStringVersionAndNoInfoTitleText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccessViewIsVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInfoViewIsVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHeaderResId = null;
        int viewModelInfoViewIsVisibleViewVisibleViewGone = 0;
        java.lang.Integer viewModelIconResourceInt1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelInfoTextResId = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressIsVisible = null;
        // The view model is read once into a local for the whole pass. When it is null, every
        // section still runs, finds no LiveData and falls back through safeUnbox to 0 or false.
        com.dortedex.companion.installation.installing.InstallingDevicesViewModel viewModel = mViewModel;
        int viewModelFailedListIsVisibleViewVisibleViewGone = 0;
        java.lang.Integer viewModelInfoTextResIdViewModelGetValueInt0 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelInfoTitleResId = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIconResource = null;
        java.lang.String viewModelHeaderResIdValue = null;
        java.lang.Integer viewModelInfoTitleResIdViewModelGetValueInt0 = null;
        java.lang.Boolean viewModelProgressIsVisibleValue = null;
        java.lang.Boolean viewModelInfoViewIsVisibleValue = null;
        java.lang.Boolean viewModelSuccessViewIsVisibleValue = null;
        java.lang.Boolean viewModelFailedListIsVisibleValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFailedListIsVisible = null;

        // 0x6ff covers bits 0x1–0x80, 0x200 and 0x400 but not 0x100, so the whole compute phase is
        // skipped when only the included binding changed.
        if ((dirtyFlags & 0x6ffL) != 0) {


            // Mask 0x481 is full-invalidate 0x400, plus view model 0x80, plus infoTextResId 0x1,
            // and the other sections follow the same pattern with their own bit. Example: a change
            // to progressIsVisible sets only 0x4, and 0x4 & 0x481 is 0, so this section is skipped
            // and only the 0x484 section runs.
            if ((dirtyFlags & 0x481L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.infoTextResId
                        viewModelInfoTextResId = viewModel.getInfoTextResId();
                    }
                    // Re-registering on each run keeps local field 0 observing whichever LiveData
                    // the current view model returns.
                    updateLiveDataRegistration(0, viewModelInfoTextResId);


                    // A missing LiveData or a null value reaches getString as resource id 0 after
                    // safeUnbox.
                    if (viewModelInfoTextResId != null) {
                        // read viewModel.infoTextResId.getValue()
                        viewModelInfoTextResIdViewModelGetValueInt0 = viewModelInfoTextResId.getValue();
                    }


                    // read viewModel.infoTextResId.getValue()
                    viewModelInfoTextResIdViewModelGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInfoTextResIdViewModelGetValueInt0);


                    // read getRoot().getContext().getString(viewModel.infoTextResId.getValue())
                    axisDottedTextInfoTextViewContextStringStringCommonTextStringVersionAndNoInfoTextText = this.getRoot().getContext().getString(viewModelInfoTextResIdViewModelGetValueInt0);
            }
            // The resulting title string is applied to both infoTitle and successText in the write
            // phase.
            if ((dirtyFlags & 0x482L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.infoTitleResId
                        viewModelInfoTitleResId = viewModel.getInfoTitleResId();
                    }
                    updateLiveDataRegistration(1, viewModelInfoTitleResId);


                    if (viewModelInfoTitleResId != null) {
                        // read viewModel.infoTitleResId.getValue()
                        viewModelInfoTitleResIdViewModelGetValueInt0 = viewModelInfoTitleResId.getValue();
                    }


                    // read viewModel.infoTitleResId.getValue()
                    viewModelInfoTitleResIdViewModelGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInfoTitleResIdViewModelGetValueInt0);


                    // read getRoot().getContext().getString(viewModel.infoTitleResId.getValue())
                    axisDottedTextInfoTitleViewContextStringStringCommonTextStringVersionAndNoInfoTitleText = this.getRoot().getContext().getString(viewModelInfoTitleResIdViewModelGetValueInt0);
            }
            if ((dirtyFlags & 0x484L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressIsVisible
                        viewModelProgressIsVisible = viewModel.getProgressIsVisible();
                    }
                    updateLiveDataRegistration(2, viewModelProgressIsVisible);


                    // A null value unboxes to false, so the progress bar is set to GONE.
                    if (viewModelProgressIsVisible != null) {
                        // read viewModel.progressIsVisible.getValue()
                        viewModelProgressIsVisibleValue = viewModelProgressIsVisible.getValue();
                    }


                    // read viewModel.progressIsVisible.getValue()
                    boolean viewModelProgressIsVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressIsVisibleValue);
                // Bits 0x800 and above record the branch taken only in the local snapshot; they
                // lie above every mask tested in the write phase, so they change no view update.
                // The same holds for the other visibility sections.
                if((dirtyFlags & 0x484L) != 0) {
                    if(viewModelProgressIsVisibleSafeUnbox) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.progressIsVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelProgressIsVisibleViewVisibleViewGone = ((viewModelProgressIsVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This flag drives the visibility of the infoContent RelativeLayout.
            if ((dirtyFlags & 0x488L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.infoViewIsVisible
                        viewModelInfoViewIsVisible = viewModel.getInfoViewIsVisible();
                    }
                    updateLiveDataRegistration(3, viewModelInfoViewIsVisible);


                    if (viewModelInfoViewIsVisible != null) {
                        // read viewModel.infoViewIsVisible.getValue()
                        viewModelInfoViewIsVisibleValue = viewModelInfoViewIsVisible.getValue();
                    }


                    // read viewModel.infoViewIsVisible.getValue()
                    boolean viewModelInfoViewIsVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInfoViewIsVisibleValue);
                if((dirtyFlags & 0x488L) != 0) {
                    if(viewModelInfoViewIsVisibleSafeUnbox) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.infoViewIsVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelInfoViewIsVisibleViewVisibleViewGone = ((viewModelInfoViewIsVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x490L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconResource
                        viewModelIconResource = viewModel.getIconResource();
                    }
                    updateLiveDataRegistration(4, viewModelIconResource);


                    // The icon id stays a boxed Integer, so a null value is passed on to
                    // setDrawableResource as null.
                    if (viewModelIconResource != null) {
                        // read viewModel.iconResource.getValue()
                        viewModelIconResourceInt1 = viewModelIconResource.getValue();
                    }
            }
            // This flag drives the visibility of successLayout.
            if ((dirtyFlags & 0x4a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.successViewIsVisible
                        viewModelSuccessViewIsVisible = viewModel.getSuccessViewIsVisible();
                    }
                    updateLiveDataRegistration(5, viewModelSuccessViewIsVisible);


                    if (viewModelSuccessViewIsVisible != null) {
                        // read viewModel.successViewIsVisible.getValue()
                        viewModelSuccessViewIsVisibleValue = viewModelSuccessViewIsVisible.getValue();
                    }


                    // read viewModel.successViewIsVisible.getValue()
                    boolean viewModelSuccessViewIsVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessViewIsVisibleValue);
                if((dirtyFlags & 0x4a0L) != 0) {
                    if(viewModelSuccessViewIsVisibleSafeUnbox) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.successViewIsVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelSuccessViewIsVisibleViewVisibleViewGone = ((viewModelSuccessViewIsVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.failedListIsVisible
                        viewModelFailedListIsVisible = viewModel.getFailedListIsVisible();
                    }
                    updateLiveDataRegistration(6, viewModelFailedListIsVisible);


                    if (viewModelFailedListIsVisible != null) {
                        // read viewModel.failedListIsVisible.getValue()
                        viewModelFailedListIsVisibleValue = viewModelFailedListIsVisible.getValue();
                    }


                    // read viewModel.failedListIsVisible.getValue()
                    boolean viewModelFailedListIsVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFailedListIsVisibleValue);
                if((dirtyFlags & 0x4c0L) != 0) {
                    if(viewModelFailedListIsVisibleSafeUnbox) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.failedListIsVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelFailedListIsVisibleViewVisibleViewGone = ((viewModelFailedListIsVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    // headerResId is a LiveData<String>. Its mask 0x680 combines bit 0x200 with
                    // the view-model and full-invalidate bits.
                    if (viewModel != null) {
                        // read viewModel.headerResId
                        viewModelHeaderResId = viewModel.getHeaderResId();
                    }

                    updateLiveDataRegistration(9, viewModelHeaderResId);


                    if (viewModelHeaderResId != null) {
                        // read viewModel.headerResId.getValue()
                        viewModelHeaderResIdValue = viewModelHeaderResId.getValue();
                    }
            }
        }
        // In the write phase each check repeats its section mask, so a view is written only when
        // its value was recomputed on this pass. The failed-list flag controls the deviceList
        // RecyclerView.
        if ((dirtyFlags & 0x4c0L) != 0) {

            this.deviceList.setVisibility(viewModelFailedListIsVisibleViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // The header string goes through the project adapter setAxisDottedText rather than a
            // plain setText.
            com.dortedex.companion.DataBindingAdaptersKt.setAxisDottedText(this.header, viewModelHeaderResIdValue);
        }
        if ((dirtyFlags & 0x488L) != 0) {

            this.infoContent.setVisibility(viewModelInfoViewIsVisibleViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x490L) != 0) {

            // The same icon value is shown in both the info image and the success image.
            com.dortedex.companion.extensions.ImageViewKt.setDrawableResource(this.infoImage, viewModelIconResourceInt1);
            com.dortedex.companion.extensions.ImageViewKt.setDrawableResource(this.successImage, viewModelIconResourceInt1);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, axisDottedTextInfoTextViewContextStringStringCommonTextStringVersionAndNoInfoTextText);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTitle, axisDottedTextInfoTitleViewContextStringStringCommonTextStringVersionAndNoInfoTitleText);
            // successText reuses the info title string computed for infoTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.successText, axisDottedTextInfoTitleViewContextStringStringCommonTextStringVersionAndNoInfoTitleText);
        }
        if ((dirtyFlags & 0x484L) != 0) {

            this.progressBar.setVisibility(viewModelProgressIsVisibleViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {

            this.successLayout.setVisibility(viewModelSuccessViewIsVisibleViewVisibleViewGone);
        }
        // Runs last and without a mask check, so the included binding applies its own pending work
        // on every pass.
        executeBindingsOn(nextButtonArea);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
