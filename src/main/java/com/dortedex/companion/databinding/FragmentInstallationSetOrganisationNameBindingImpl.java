/*
 * Keeps the organisation-name views in step with an OrganisationNameViewModel through a bitmask of
 * pending work. Setters and onFieldChange only set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears the mask and pushes alert text and colour, the
 * company-name text and a text-change listener into the views. Bits: 0x1 header, 0x2 company-name
 * input LiveData, 0x4 view model, 0x8 bottom button area, 0x10 full invalidation. The two included
 * layouts keep their own bindings, and invalidation, pending checks, lifecycle owner and execution
 * are passed on to them.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.site.OrganisationNameViewModel;
import com.dortedex.companion.installation.site.TextInputModel;

public class FragmentInstallationSetOrganisationNameBindingImpl extends FragmentInstallationSetOrganisationNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all; the two included layouts sit in slots 3 and 4, matching
        // bindings[3] and bindings[4] in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {3, 4},
            new int[] {R.layout.large_title,
                R.layout.simple_page_bottom_button_with_back_plate});
        // Views that have ids but no expressions get slots 5 and 6 so they can still be exposed as
        // fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_image, 5);
        sViewsWithIds.put(R.id.info_title, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private FragmentInstallationSetOrganisationNameBindingImpl.OnTextChangedImpl mOnTextChanged;

    public FragmentInstallationSetOrganisationNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentInstallationSetOrganisationNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 gives local field ids 0 to 3, the same ids that onFieldChange switches on. Slot 1
        // is the alert text and slot 2 the name input.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        this.alertText.setTag(null);
        // Registers the included title binding as contained in this one; nextButtonArea is treated
        // the same below.
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.nextButtonArea);
        this.siteNameInput.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough because every check in executeBindings (0x16, 0x14, 0x10)
                // includes that bit. Any bits set earlier are dropped, and the nested bindings are
                // invalidated separately.
                mDirtyFlags = 0x10L;
        }
        header.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or either included binding still has work to do.
        synchronized(this) {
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
        // Only id 86 is handled; any other id returns false so the caller can tell the variable
        // was not accepted.
        if (86 == variableId) {
            setOrganisationNameViewModel((com.dortedex.companion.installation.site.OrganisationNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrganisationNameViewModel(@Nullable com.dortedex.companion.installation.site.OrganisationNameViewModel organisationNameViewModel) {
        // Registers the model in observer slot 2, so later change notifications reach
        // onChangeOrganisationNameViewModel. The 0x4 bit then makes the next pass re-read the
        // model.
        updateRegistration(2, organisationNameViewModel);
        this.mOrganisationNameViewModel = organisationNameViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so the included bindings observe under the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slots used by updateRegistration and
        // updateLiveDataRegistration. Each handler sets its dirty bit only when fieldId is 0; any
        // other fieldId returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1 :
                return onChangeOrganisationNameViewModelCompanyNameModelInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeOrganisationNameViewModel((com.dortedex.companion.installation.site.OrganisationNameViewModel) object, fieldId);
            case 3 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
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
    private boolean onChangeOrganisationNameViewModelCompanyNameModelInput(androidx.lifecycle.MutableLiveData<java.lang.String> CompanyNameModelInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrganisationNameViewModel(com.dortedex.companion.installation.site.OrganisationNameViewModel OrganisationNameViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == 0) {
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
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String companyNameModelInputGetValue = null;
        OrganisationNameViewModel organisationNameViewModel = mOrganisationNameViewModel;
        java.lang.String alertTextString = null;
        int alertTextColor = 0;
        MutableLiveData<java.lang.String> companyNameModelInput = null;
        int alertTextResId = 0;
        TextInputModel companyNameModel = null;
        int alertTextColorId = 0;
        FragmentInstallationSetOrganisationNameBindingImpl.OnTextChangedImpl siteNameInputOnTextChanged = null;

        // 0x16 is 0x10|0x4|0x2. Example: only the input LiveData changed, so dirty is 0x2;
        // 0x2&0x16 is nonzero and the text is re-read, but 0x2&0x14 is 0, so the alert and
        // listener are left as they were.
        if ((dirtyFlags & 0x16L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                // With no model, the alert string stays null, the colour stays 0 and the listener
                // stays null. The block at 310 then writes those values, clearing the alert text
                // and removing the listener.
                if (organisationNameViewModel != null) {
                    // read organisationNameViewModel.alertTextResId
                    alertTextResId = organisationNameViewModel.getAlertTextResId();
                    // read organisationNameViewModel.alertTextColorId
                    alertTextColorId = organisationNameViewModel.getAlertTextColorId();
                    // read organisationNameViewModel::onCompanyNameChanged
                    siteNameInputOnTextChanged = (((mOnTextChanged == null) ? (mOnTextChanged = new OnTextChangedImpl()) : mOnTextChanged).setValue(organisationNameViewModel));

                    // read context.getString(organisationNameViewModel.alertTextResId)
                    alertTextString = getRoot().getContext().getString(alertTextResId);
                    // read context.getColor(organisationNameViewModel.alertTextColorId)
                    alertTextColor = getRoot().getContext().getColor(alertTextColorId);
                }
            }

            // Re-read on every 0x16 pass, so a model that now returns a different companyNameModel
            // is picked up.
            if (organisationNameViewModel != null) {
                // read organisationNameViewModel.companyNameModel
                companyNameModel = organisationNameViewModel.getCompanyNameModel();
            }

            // read organisationNameViewModel.companyNameModel.input
            companyNameModelInput = ((companyNameModel != null) ? companyNameModel.getInput() : null);
            // Re-registered on every pass so slot 1 follows the current LiveData and stops
            // tracking one that was replaced.
            updateLiveDataRegistration(1, companyNameModelInput);

            // read organisationNameViewModel.companyNameModel.input.getValue()
            companyNameModelInputGetValue = ((companyNameModelInput != null) ? companyNameModelInput.getValue() : null);
        }

        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.alertText, alertTextString);
            this.alertText.setTextColor(alertTextColor);
            // Only the on-text-changed callback is supplied; the before, after and inverse
            // callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.siteNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)siteNameInputOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // A fixed string resource, so the title is set only on full invalidation.
            this.header.setTitle(getRoot().getResources().getString(R.string.installation_set_organization_name_title));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Pushes the LiveData's current value into the input on any change to the model or to
            // that LiveData.
            TextViewBindingAdapter.setText(this.siteNameInput, companyNameModelInputGetValue);
        }
        // Included bindings are brought up to date after this binding's own views.
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * Holds the model the listener forwards to. The instance is kept in mOnTextChanged and
         * reused across passes, with only this reference updated.
         */
        private com.dortedex.companion.installation.site.OrganisationNameViewModel value;
        public OnTextChangedImpl setValue(com.dortedex.companion.installation.site.OrganisationNameViewModel value) {
            this.value = value;
            // Returns null for a null model, so setTextWatcher installs no callback in that case.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {

            // Forwards the edit unchanged to the view model that was current at the last setValue.
            this.value.onCompanyNameChanged(s, start, before, count);
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
