/*
 * Implements the site-name binding by mapping the layout's views into seven slots and watching the
 * view model and three of its LiveData values. It pushes their current values into the alert text,
 * the alert color and the input field. Each change source sets a bit in mDirtyFlags, through
 * setSiteNameViewModel or onFieldChange, and a rebind is requested. executeBindings later takes
 * and clears those bits, refreshes only the views whose inputs changed, and then lets the two
 * included bindings run their own passes. Typing in the input flows the other way, through
 * OnTextChangedImpl to the view model.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class FragmentInstallationSetSiteNameBindingImpl extends FragmentInstallationSetSiteNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots in total: the root at 0, the alert text and input at 1 and 2, the
        // two included layouts at 3 and 4, and the two id-only views at 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes hang off the root view at index 0 and are bound into slots 3 and 4 using
        // their own layouts' bindings.
        sIncludes.setIncludes(0, 
            new String[] {"large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {3, 4},
            new int[] {R.layout.large_title, R.layout.simple_page_bottom_button_with_back_plate});
        // These two views carry ids but no expressions, so they are found by id and land in slots
        // 5 and 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_image, 5);
        sViewsWithIds.put(R.id.info_title, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private com.dortedex.companion.databinding.FragmentInstallationSetSiteNameBindingImpl.OnTextChangedImpl siteNameListener;

    public FragmentInstallationSetSiteNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array indexed by the slot numbers
        // set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentInstallationSetSiteNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, ids 0 through 5, match the cases handled in onFieldChange, and every
        // cast depends on the slot order above.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[1]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the tag left on the view by mapping, now that the view is held in a field.
        this.alertText.setTag(null);
        // Registers the include as a child, so its rebinds and lifecycle follow this binding.
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.nextButtonArea);
        this.siteNameInput.setTag(null);
        // Tags the root with this binding, so a later bind on the same view can find it instead of
        // mapping again.
        setRootTag(root);
        // Schedules the first full pass by replacing the all-ones starting value of mDirtyFlags
        // with just the refresh-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, which every mask tested in executeBindings includes, so the next
                // pass recomputes every expression and also sets the header title.
                mDirtyFlags = 0x40L;
        }
        // The children keep their own dirty state, so they must be invalidated separately.
        header.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the setters use; pending work in either included binding
            // also counts as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 112: id of the siteNameViewModel variable
        if (112 == variableId) {
            setSiteNameViewModel((com.dortedex.companion.installation.site.SiteNameViewModel) variable);
        }
        else {
            // Any other variable id is ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setSiteNameViewModel(@Nullable com.dortedex.companion.installation.site.SiteNameViewModel SiteNameViewModel) {
        // Moves the registration under local field 1 to the new view model and drops any previous
        // one, so its notifications reach onChangeSiteNameViewModel.
        updateRegistration(1, SiteNameViewModel);
        this.mSiteNameViewModel = SiteNameViewModel;
        synchronized(this) {
            // Sets only flag 1 (0x2), which every mask in executeBindings includes, so a new view
            // model refreshes all of its dependent views.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that the variable changed before the rebind is
        // queued.
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on to the includes so they observe LiveData with the same lifecycle; without an
        // owner, LiveData values are read but not observed.
        this.header.setLifecycleOwner(lifecycleOwner);
        this.nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. Each
        // handler sets its bit only when fieldId is 0, the whole-object change, and returns false
        // for any other id, so such notifications cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1 :
                return onChangeSiteNameViewModel((com.dortedex.companion.installation.site.SiteNameViewModel) object, fieldId);
            case 2 :
                return onChangeSiteNameViewModelAlertTextColorId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeSiteNameViewModelAlertTextResId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeSiteNameViewModelSiteNameModelInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        // An unknown local field id reports no change.
        return false;
    }
    private boolean onChangeHeader(com.dortedex.companion.databinding.LargeTitleBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSiteNameViewModel(com.dortedex.companion.installation.site.SiteNameViewModel SiteNameViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSiteNameViewModelAlertTextColorId(androidx.lifecycle.LiveData<java.lang.Integer> SiteNameViewModelAlertTextColorId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSiteNameViewModelAlertTextResId(androidx.lifecycle.LiveData<java.lang.Integer> SiteNameViewModelAlertTextResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSiteNameViewModelSiteNameModelInput(androidx.lifecycle.MutableLiveData<java.lang.String> SiteNameViewModelSiteNameModelInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change arriving mid-pass sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the view model or a LiveData is null: the color id becomes 0
        // and the text values stay null.
        int androidxLifecycleLiveDataValueZero = 0;
        java.lang.String siteNameViewModelSiteNameModelInputGetValue = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged siteNameViewModelOnSiteNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        com.dortedex.companion.installation.site.SiteNameViewModel siteNameViewModel = mSiteNameViewModel;
        java.lang.Integer siteNameViewModelAlertTextColorIdGetValue = null;
        java.lang.Integer siteNameViewModelAlertTextResIdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> siteNameViewModelSiteNameModelInput = null;
        androidx.lifecycle.LiveData<java.lang.Integer> siteNameViewModelAlertTextColorId = null;
        com.dortedex.companion.installation.site.TextInputModel siteNameViewModelSiteNameModel = null;
        androidx.lifecycle.LiveData<java.lang.Integer> siteNameViewModelAlertTextResId = null;

        // 0x5e is the union of the masks below (0x40, 0x10, 0x8, 0x4 and 0x2), so nothing is read
        // from the view model unless at least one group is dirty.
        if ((dirtyFlags & 0x5eL) != 0) {
            // 0x46 covers the refresh-all bit, the view model and alertTextColorId. For example, a
            // color LiveData update sets only 0x4, so it enters this block but skips the
            // resource-id and input reads.
            if ((dirtyFlags & 0x46L) != 0) {

                    if (siteNameViewModel != null) {
                        // read siteNameViewModel.alertTextColorId
                        siteNameViewModelAlertTextColorId = siteNameViewModel.getAlertTextColorId();
                    }
                    // Re-points the slot-2 observer at the current LiveData, or drops it when the
                    // view model is null.
                    updateLiveDataRegistration(2, siteNameViewModelAlertTextColorId);


                    // A null LiveData or a null value ends up as 0 after unboxing, and that 0 is
                    // what the color adapter receives.
                    if (siteNameViewModelAlertTextColorId != null) {
                        // read siteNameViewModel.alertTextColorId.getValue()
                        siteNameViewModelAlertTextColorIdGetValue = siteNameViewModelAlertTextColorId.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(siteNameViewModel.alertTextColorId.getValue())
                    androidxLifecycleLiveDataValueZero = ViewDataBinding.safeUnbox(siteNameViewModelAlertTextColorIdGetValue);
            }
            // 0x4a covers refresh-all, the view model and alertTextResId; the Integer stays boxed,
            // so a null value reaches the text adapter as null.
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (siteNameViewModel != null) {
                        // read siteNameViewModel.alertTextResId
                        siteNameViewModelAlertTextResId = siteNameViewModel.getAlertTextResId();
                    }
                    updateLiveDataRegistration(3, siteNameViewModelAlertTextResId);


                    if (siteNameViewModelAlertTextResId != null) {
                        // read siteNameViewModel.alertTextResId.getValue()
                        siteNameViewModelAlertTextResIdGetValue = siteNameViewModelAlertTextResId.getValue();
                    }
            }
            // 0x42 means only refresh-all or a new view model rebuilds the listener; LiveData
            // changes never do.
            if ((dirtyFlags & 0x42L) != 0) {

                    // A single OnTextChangedImpl is kept and re-aimed at the current view model,
                    // and setValue returns it, so the same callback object survives view-model
                    // swaps.
                    if (siteNameViewModel != null) {
                        // read siteNameViewModel::onSiteNameChanged
                        siteNameViewModelOnSiteNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((siteNameListener == null) ? (siteNameListener = new OnTextChangedImpl()) : siteNameListener).setValue(siteNameViewModel));
                    }
            }
            // 0x52 covers refresh-all, the view model and the input LiveData, which is reached
            // through siteNameModel.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (siteNameViewModel != null) {
                        // read siteNameViewModel.siteNameModel
                        siteNameViewModelSiteNameModel = siteNameViewModel.getSiteNameModel();
                    }


                    if (siteNameViewModelSiteNameModel != null) {
                        // read siteNameViewModel.siteNameModel.input
                        siteNameViewModelSiteNameModelInput = siteNameViewModelSiteNameModel.getInput();
                    }
                    // Observes the input under slot 4, so edits made on the view-model side flow
                    // back into the field.
                    updateLiveDataRegistration(4, siteNameViewModelSiteNameModelInput);


                    if (siteNameViewModelSiteNameModelInput != null) {
                        // read siteNameViewModel.siteNameModel.input.getValue()
                        siteNameViewModelSiteNameModelInputGetValue = siteNameViewModelSiteNameModelInput.getValue();
                    }
            }
        }
        // Views are written only for dirty groups; for example, a pass with flags 0x8 updates just
        // the alert text and leaves color, input and listener untouched.
        if ((dirtyFlags & 0x4aL) != 0) {

            com.dortedex.companion.extensions.TextViewKt.setTextResource(this.alertText, siteNameViewModelAlertTextResIdGetValue);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            // Color resource id 0 is what a missing view model or a missing value produces.
            com.dortedex.companion.DataBindingAdaptersKt.setTextViewColorResource(this.alertText, androidxLifecycleLiveDataValueZero);
        }
        // The title is fixed text, so it is set only on a full refresh (flag 6) and not on
        // view-model changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.header.setTitle(getRoot().getResources().getString(R.string.installation_set_site_name_title));
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The adapter skips the write when the field already shows the same text, so echoing
            // typed text back through the LiveData does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteNameInput, siteNameViewModelSiteNameModelInputGetValue);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // Replaces any watcher this adapter installed earlier with one that forwards only
            // on-text-changed calls; with no view model the callback is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.siteNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)siteNameViewModelOnSiteNameChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // The includes are flushed last, after this binding's own views are up to date.
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model that calls are forwarded to; it is reassigned each time the listener is
         * rebuilt.
         */
        private com.dortedex.companion.installation.site.SiteNameViewModel value;
        public OnTextChangedImpl setValue(com.dortedex.companion.installation.site.SiteNameViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller pass no callback at all,
            // rather than one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards the text, start, before and count arguments unchanged.
            this.value.onSiteNameChanged(arg0, arg1, arg2, arg3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): siteNameViewModel
        flag 2 (0x4L): siteNameViewModel.alertTextColorId
        flag 3 (0x8L): siteNameViewModel.alertTextResId
        flag 4 (0x10L): siteNameViewModel.siteNameModel.input
        flag 5 (0x20L): nextButtonArea
        flag 6 (0x40L): null
      close flag mapping
    */
}
