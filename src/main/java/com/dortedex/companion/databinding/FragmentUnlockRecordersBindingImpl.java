/*
 * Binds the unlock-recorder screen's views to an UnlockRecorderViewModel and carries user input
 * back to it. setViewModel stores the model and sets a dirty bit, and LiveData or child-binding
 * change callbacks set further bits through onFieldChange. executeBindings then consumes those
 * bits to push text, colors, visibility and enabled state into the views. Typing in the passphrase
 * field reaches the model through OnTextChangedImpl, and toggling the format switch reaches
 * onFormatSwitched through the checked-change callback. After field initialization, every access
 * to the dirty flags holds the lock on this instance.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.BR;

public class FragmentUnlockRecordersBindingImpl extends FragmentUnlockRecordersBinding implements com.dortedex.companion.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Describes the two included layouts (header and bottom button area) that mapBindings inflates
     * inside the root view at index 0.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 slots matches the count passed to mapBindings, so every bound view has an index from
        // 0 to 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The included layouts land at binding indices 8 and 9, which the constructor casts to
        // LargeTitleBinding and SimplePageBottomButtonWithBackPlateBinding.
        sIncludes.setIncludes(0, 
            new String[] {"large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {8, 9},
            new int[] {com.dortedex.companion.R.layout.large_title, com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        // Views found by resource id rather than by binding tag; their indices 10 to 14 follow the
        // tagged views and the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.textsSection, 10);
        sViewsWithIds.put(com.dortedex.companion.R.id.infoImage, 11);
        sViewsWithIds.put(com.dortedex.companion.R.id.formatTitle, 12);
        sViewsWithIds.put(com.dortedex.companion.R.id.deleteRecordingsInfo, 13);
        sViewsWithIds.put(com.dortedex.companion.R.id.formatText, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The root and the two RelativeLayouts at indices 1 and 5 have no field in the base class, so
     * they are held here; executeBindings sets their visibility from inputVisibility() and
     * formattingSelectedVisibility().
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    // variables
    @Nullable
    private OnTextChangedImpl mPassphraseChangedListener;
    /**
     * Created once in the constructor with source id 1 and attached to the switch only on a full
     * rebind (bit 0x20), since it never changes afterwards.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback11;
    // dirty flag: one bit per observed field, 0x20 forces a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUnlockRecordersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 15 views, including both includes, into the array that the private
        // constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentUnlockRecordersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observed local fields, ids 0 to 4 as dispatched in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            );
        // Clearing the tags that mapBindings used to find bound views frees them for other use
        // once the references are stored.
        this.alertText.setTag(null);
        this.firstInput.setTag(null);
        this.formatInfo.setTag(null);
        this.formatSwitch.setTag(null);
        // Links the header binding to this one so its rebind requests and pending state are
        // handled through this binding.
        setContainedBinding(this.header);
        this.infoTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        setContainedBinding(this.nextButtonArea);
        // Tags the root so this binding can later be retrieved from the root view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.dortedex.companion.generated.callback.OnCheckedChangeListener(this, 1);
        // Schedules the first complete bind; without it no view would be filled until a variable
        // was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because 0x20 is in every mask
                // executeBindings tests, and the children are invalidated separately below.
                mDirtyFlags = 0x20L;
        }
        header.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked first, then each included binding, so a pending change in
            // either child also counts.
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
        // 144 is the same id that setViewModel notifies; any other id returns false so the caller
        // knows this binding does not hold that variable.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel ViewModel) {
        // Observes the model as local field 3, so its changes route through onChangeViewModel and
        // set bit 0x8.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that its bindable view-model property changed.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData fields registered in executeBindings are only observed with a lifecycle owner,
        // and each included binding needs the same owner for its own LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8 and 4
        // to 0x10. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUnlockRecorderInputModelFormat((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUnlockRecorderInputModelPassphrase((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel) object, fieldId);
            case 4 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.dortedex.companion.databinding.LargeTitleBinding Header, int fieldId) {
        // Each change handler reacts only to BR._all, the whole-object change; a change reported
        // for a single property id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnlockRecorderInputModelFormat(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUnlockRecorderInputModelFormat, int fieldId) {
        // Bit 0x2 drives only the format switch's checked state in executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnlockRecorderInputModelPassphrase(androidx.lifecycle.LiveData<java.lang.String> ViewModelUnlockRecorderInputModelPassphrase, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so any change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel viewModel = mViewModel;
        int viewModelHeaderVisibility = 0;
        int viewModelFormattingSelectedVisibility = 0;
        boolean viewModelIsUserInputEnabled = false;
        java.lang.String infoMessage = null;
        java.lang.String headerTitle = null;
        java.lang.String formatInfoText = null;
        java.lang.String infoTitleText = null;
        java.lang.String viewModelUnlockRecorderInputModelPassphraseGetValue = null;
        OnTextChangedImpl viewModelPassphraseChangedListener = null;
        int viewModelInputVisibility = 0;
        int infoMessageColor = 0;
        boolean unlockRecorderInputModelFormatGetValue = false;

        // 0x2e is 0x20 | 0x8 | 0x4 | 0x2. For example, if only the format LiveData changed (0x2),
        // this block runs but the 0x28 block is skipped, the 0x2a block re-reads the format, and
        // only setChecked is applied later.
        if ((dirtyFlags & 0x2eL) != 0) {
            // Resource ids, device and listener depend only on the model object, so they are
            // recomputed only when the model was set (0x8) or on a full rebind (0x20).
            if ((dirtyFlags & 0x28L) != 0) {
                int viewModelInfoTitleId = 0;
                com.dortedex.companion.installation.onboarding.OnboardingDevice viewModelGetDevice = null;
                int viewModelInfoMessageColorId = 0;
                int viewModelFormatInfoResId = 0;
                int viewModelInfoMessageResId = 0;
                int viewModelHeaderResId = 0;
                java.lang.String serialNumber = null;

                if (viewModel != null) {
                    // read viewModel.infoTitleResId
                    viewModelInfoTitleId = viewModel.getInfoTitleResId();
                    // read viewModel.headerVisibility
                    viewModelHeaderVisibility = viewModel.getHeaderVisibility();
                    // read viewModel.device
                    viewModelGetDevice = viewModel.getDevice();
                    // read viewModel::onPassphraseChanged
                    if (mPassphraseChangedListener == null) {
                        // One listener object is kept and reused across rebinds; only the model it
                        // forwards to is replaced.
                        mPassphraseChangedListener = new OnTextChangedImpl();
                    }
                    // Returns null when the model is null, which removes the text-changed callback
                    // from the input field.
                    viewModelPassphraseChangedListener = mPassphraseChangedListener.setValue(viewModel);
                    // read viewModel.getInfoMessageColorId()
                    viewModelInfoMessageColorId = viewModel.getInfoMessageColorId();
                    // read viewModel.getFormatInfoResId()
                    viewModelFormatInfoResId = viewModel.getFormatInfoResId();
                    // read viewModel.formattingSelectedVisibility()
                    viewModelFormattingSelectedVisibility = viewModel.formattingSelectedVisibility();
                    // read viewModel.getInfoMessageResId()
                    viewModelInfoMessageResId = viewModel.getInfoMessageResId();
                    // read viewModel.isUserInputEnabled()
                    viewModelIsUserInputEnabled = viewModel.isUserInputEnabled();
                    // read viewModel.inputVisibility()
                    viewModelInputVisibility = viewModel.inputVisibility();
                    // read viewModel.getHeaderResId()
                    viewModelHeaderResId = viewModel.getHeaderResId();
                }
            if (viewModelGetDevice != null) {
                // read viewModel.device.serialNumber
                serialNumber = viewModelGetDevice.getSerialNumber();
            }

                infoMessageColor = getRoot().getContext().getColor(viewModelInfoMessageColorId);
                infoMessage = getRoot().getContext().getString(viewModelInfoMessageResId);
                headerTitle = getRoot().getContext().getString(viewModelHeaderResId);
                // The serial number is passed as a format argument to both strings; when there is
                // no device it stays null.
                formatInfoText = getRoot().getContext().getString(viewModelFormatInfoResId, serialNumber);
                infoTitleText = getRoot().getContext().getString(viewModelInfoTitleId, serialNumber);
            }

            com.dortedex.companion.installation.passphrase.UnlockRecorderInputModel viewModelUnlockRecorderInputModel = null;
            if (viewModel != null) {
                // read viewModel.unlockRecorderInputModel
                viewModelUnlockRecorderInputModel = viewModel.getUnlockRecorderInputModel();
            }
            // 0x2a is 0x20 | 0x8 | 0x2: the format value is re-read when the model changes, on a
            // full rebind, or when the format LiveData itself changes.
            if ((dirtyFlags & 0x2aL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUnlockRecorderInputModelFormat = null;
                if (viewModelUnlockRecorderInputModel != null) {
                    // read viewModel.unlockRecorderInputModel.format
                    viewModelUnlockRecorderInputModelFormat = viewModelUnlockRecorderInputModel.getFormat();
                }
                // Re-registers the observer under local field 1, so replacing the LiveData
                // instance moves the observer to the new one and later values set bit 0x2.
                updateLiveDataRegistration(1, viewModelUnlockRecorderInputModelFormat);
                // read viewModel.unlockRecorderInputModel.format.getValue()
                unlockRecorderInputModelFormatGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnlockRecorderInputModelFormat != null ? viewModelUnlockRecorderInputModelFormat.getValue() : null);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelUnlockRecorderInputModelPassphrase = null;
                if (viewModelUnlockRecorderInputModel != null) {
                    // read viewModel.unlockRecorderInputModel.passphrase
                    viewModelUnlockRecorderInputModelPassphrase = viewModelUnlockRecorderInputModel.getPassphrase();
                }
                // Same pattern under local field 2, feeding bit 0x4 when the passphrase value
                // changes.
                updateLiveDataRegistration(2, viewModelUnlockRecorderInputModelPassphrase);
                if (viewModelUnlockRecorderInputModelPassphrase != null) {
                    // read viewModel.unlockRecorderInputModel.passphrase.getValue()
                    viewModelUnlockRecorderInputModelPassphraseGetValue = viewModelUnlockRecorderInputModelPassphrase.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x28L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertText, infoMessage);
                this.alertText.setTextColor(infoMessageColor);
                this.firstInput.setEnabled(viewModelIsUserInputEnabled);
                // Only the on-text-changed hook is wired; before, after and inverse listeners are
                // passed as null.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelPassphraseChangedListener, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.formatInfo, formatInfoText);
                this.formatSwitch.setEnabled(viewModelIsUserInputEnabled);
                this.header.getRoot().setVisibility(viewModelHeaderVisibility);
                this.header.setTitle(headerTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTitle, infoTitleText);
                this.mboundView1.setVisibility(viewModelInputVisibility);
                this.mboundView5.setVisibility(viewModelFormattingSelectedVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
                // On a full rebind this runs after the watcher was attached above, so if the text
                // differs, the new text also reaches onPassphraseChanged.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, viewModelUnlockRecorderInputModelPassphraseGetValue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                // The checked listener is attached only on a full rebind, so on the first bind
                // setChecked runs before the callback exists.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.formatSwitch, unlockRecorderInputModelFormatGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.formatSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback11, (androidx.databinding.InverseBindingListener)null);
        }
        // Included bindings are executed last, after this binding's own views.
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel viewModel = mViewModel;


        // mViewModel is read once into a local, so the null check and the call use the same
        // reference even if the model is replaced concurrently. The source id is not checked
        // because only one callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onFormatSwitched(callbackArg_1);
        }
    }
    /**
     * Adapts the data-binding OnTextChanged hook to the model's onPassphraseChanged, passing the
     * text and the start, before and count arguments through unchanged.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel value;
        public OnTextChangedImpl setValue(com.dortedex.companion.installation.passphrase.UnlockRecorderViewModel value) {
            this.value = value;
            // A null model yields a null listener, so the adapter receives no watcher rather than
            // one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3){
            this.value.onPassphraseChanged(p0, p1, p2, p3);
        }
    }
}
