/*
 * Connects the input-password layout to an InputPasswordViewModel. The constructor maps the
 * inflated views into fields, while setters and change callbacks set bits in mDirtyFlags.
 * executeBindings later reads and clears those bits to push only the affected values into the
 * views. Bit 0x1 marks the header include, 0x2 the alert colour LiveData, 0x4 the alert text
 * LiveData, 0x8 the view model, 0x10 the bottom button include and 0x20 a full refresh. Two
 * listener classes forward text edits from each field to the view model, and the includes are
 * invalidated, given the lifecycle owner and executed together with this binding.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class FragmentInputPasswordBindingImpl extends FragmentInputPasswordBinding  {

    /**
     * Describes the two included layouts hanging off the root at index 0: large_title fills slot 5
     * and observable_page_bottom_button_with_back_plate fills slot 6, out of 8 slots in all.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"large_title", "observable_page_bottom_button_with_back_plate"},
            new int[] {5, 6},
            new int[] {R.layout.large_title, R.layout.observable_page_bottom_button_with_back_plate});
        // infoImage has no binding expression, so it is found by its id and placed in slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoImage, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnTextChangedImpl password1Listener;
    private OnTextChangedImpl1 password2Listener;

    public FragmentInputPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an 8-entry array: 0 the root layout, 1 infoTitle,
        // 2 alertText, 3 firstInput, 4 secondInput, 5 and 6 the includes, 7 infoImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInputPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 covers the observed local fields routed by onFieldChange: 0 header, 1 and 2
        // the alert LiveData, 3 the view model and 4 the bottom button area.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding) bindings[6]
            , (android.widget.EditText) bindings[4]
            );
        // The views are now held in fields, so the tags used to find them are cleared.
        this.alertText.setTag(null);
        this.firstInput.setTag(null);
        // Makes this binding the include's parent, so rebind requests from the include go through
        // this one.
        setContainedBinding(this.header);
        this.infoTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.nextButtonArea);
        this.secondInput.setTag(null);
        // Tags the root with this binding, so a later bind on the same view returns it.
        setRootTag(root);
        // Schedules the first pass with every value marked for update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask tested in executeBindings (0x28, 0x2a, 0x2c,
                // 0x2e) contains 0x20, so a full refresh recomputes all values.
                mDirtyFlags = 0x20L;
        }
        // The includes keep their own flags, so each is invalidated separately.
        header.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either include still has dirty flags.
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
        // Only variable id 50 is accepted, the same id the setter passes to notifyPropertyChanged.
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (50 == variableId) {
            setInputPasswordViewModel((com.dortedex.companion.installation.password.InputPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInputPasswordViewModel(@Nullable com.dortedex.companion.installation.password.InputPasswordViewModel InputPasswordViewModel) {
        // Registers the new model as local field 3 and drops the registration on the previous one,
        // so its changes arrive through onChangeInputPasswordViewModel.
        updateRegistration(3, InputPasswordViewModel);
        this.mInputPasswordViewModel = InputPasswordViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read the hints, titles, listeners and both alert
            // LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        // Only requests the rebind; the views are updated in a later executeBindings pass, not
        // inside this call.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the includes, so their LiveData bindings follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field id to the handler that sets its dirty bit; a true result
        // means a rebind is needed. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1 :
                return onChangeInputPasswordViewModelAlertTextColorResId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeInputPasswordViewModelAlertTextResId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeInputPasswordViewModel((com.dortedex.companion.installation.password.InputPasswordViewModel) object, fieldId);
            case 4 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below acts only on fieldId 0 and sets one bit; any other fieldId leaves the
     * flags untouched and returns false.
     */
    private boolean onChangeHeader(com.dortedex.companion.databinding.LargeTitleBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputPasswordViewModelAlertTextColorResId(androidx.lifecycle.LiveData<java.lang.Integer> InputPasswordViewModelAlertTextColorResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputPasswordViewModelAlertTextResId(androidx.lifecycle.LiveData<java.lang.Integer> InputPasswordViewModelAlertTextResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputPasswordViewModel(com.dortedex.companion.installation.password.InputPasswordViewModel InputPasswordViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a change landing while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the model or a LiveData is null: ints stay 0, and strings,
        // listeners and boxed values stay null.
        java.lang.Integer inputPasswordViewModelAlertTextColorResIdGetValue = null;
        int safeUnboxInputPasswordViewModelAlertTextColorResIdGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> inputPasswordViewModelAlertTextResId = null;
        androidx.lifecycle.LiveData<java.lang.Integer> inputPasswordViewModelAlertTextColorResId = null;
        com.dortedex.companion.installation.password.InputPasswordViewModel inputPasswordViewModel = mInputPasswordViewModel;
        java.lang.Integer inputPasswordViewModelAlertTextResIdGetValue = null;
        int inputPasswordViewModelHint2 = 0;
        int inputPasswordViewModelHint = 0;
        java.lang.String headerTitle = null;
        int inputPasswordViewModelInfoTitle = 0;
        android.content.res.Resources resources = null;
        OnTextChangedImpl inputPasswordViewModelOnPassword1Changed = null;
        OnTextChangedImpl1 inputPasswordViewModelOnPassword2Changed = null;

        int inputPasswordViewModelHeaderResId = 0;

        // Resources are fetched only when the header title has to be resolved, that is, when the
        // model changed or a full refresh is due.
        if ((dirtyFlags & 0x28L) != 0) {
            resources = getRoot().getContext().getResources();
        }
        // 0x2e is the union of the three masks below, so this block is skipped when only the
        // include bits 0x1 or 0x10 are set.
        if ((dirtyFlags & 0x2eL) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                // With a null model both listeners stay null and every resource id stays 0.
                if(inputPasswordViewModel != null) {
                    // read inputPasswordViewModel::onPassword1Changed
                    inputPasswordViewModelOnPassword1Changed = (((password1Listener == null) ? (password1Listener = new OnTextChangedImpl()) : password1Listener).setValue(inputPasswordViewModel));
                    // read inputPasswordViewModel::onPassword2Changed
                    inputPasswordViewModelOnPassword2Changed = (((password2Listener == null) ? (password2Listener = new OnTextChangedImpl1()) : password2Listener).setValue(inputPasswordViewModel));
                    // read inputPasswordViewModel.getHeaderResId()
                    inputPasswordViewModelHeaderResId = inputPasswordViewModel.getHeaderResId();
                    // read inputPasswordViewModel.getHint1()
                    inputPasswordViewModelHint = inputPasswordViewModel.getHint1();
                    // read inputPasswordViewModel.getHint2()
                    inputPasswordViewModelHint2 = inputPasswordViewModel.getHint2();
                    // read inputPasswordViewModel.getInfoTitleResId()
                    inputPasswordViewModelInfoTitle = inputPasswordViewModel.getInfoTitleResId();
                }
                // resources is non-null exactly when the 0x28 test above passed, which is also the
                // condition for reaching this line.
                if (resources != null) {
                    // read the header string resource
                    headerTitle = resources.getString(inputPasswordViewModelHeaderResId);
                }
            }
            // 0x2a means the alert colour LiveData changed (0x2), the model changed (0x8) or a
            // full refresh is due (0x20).
            if ((dirtyFlags & 0x2aL) != 0) {
                if(inputPasswordViewModel != null) {
                    // read inputPasswordViewModel.getAlertTextColorResId()
                    inputPasswordViewModelAlertTextColorResId = inputPasswordViewModel.getAlertTextColorResId();
                }
                // Moves the observation in slot 1 from the old LiveData to the current one; a null
                // argument only drops the old observation.
                updateLiveDataRegistration(1, inputPasswordViewModelAlertTextColorResId);


                if (inputPasswordViewModelAlertTextColorResId != null) {
                    // read inputPasswordViewModel.getAlertTextColorResId().getValue()
                    inputPasswordViewModelAlertTextColorResIdGetValue = inputPasswordViewModelAlertTextColorResId.getValue();
                }
                // safeUnbox turns a missing value into 0, so either a null LiveData or one holding
                // null gives colour resource 0.
                safeUnboxInputPasswordViewModelAlertTextColorResIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(inputPasswordViewModelAlertTextColorResIdGetValue);
            }
            // 0x2c repeats the pattern for the alert text LiveData: its own bit 0x4 plus 0x8 and
            // 0x20, observed in slot 2.
            if ((dirtyFlags & 0x2cL) != 0) {
                if(inputPasswordViewModel != null) {
                    // read inputPasswordViewModel.getAlertTextResId()
                    inputPasswordViewModelAlertTextResId = inputPasswordViewModel.getAlertTextResId();
                }
                updateLiveDataRegistration(2, inputPasswordViewModelAlertTextResId);


                // Unlike the colour, the text value is passed on boxed, so a null value reaches
                // setTextResource as null.
                if (inputPasswordViewModelAlertTextResId != null) {
                    // read inputPasswordViewModel.getAlertTextResId().getValue()
                    inputPasswordViewModelAlertTextResIdGetValue = inputPasswordViewModelAlertTextResId.getValue();
                }
            }
        }
        // Views are written only after every value has been read. Each write is gated by the same
        // mask as the read that fed it.
        if ((dirtyFlags & 0x2cL) != 0) {

            com.dortedex.companion.extensions.TextViewKt.setTextResource(this.alertText, inputPasswordViewModelAlertTextResIdGetValue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            com.dortedex.companion.DataBindingAdaptersKt.setTextViewColorResource(this.alertText, safeUnboxInputPasswordViewModelAlertTextColorResIdGetValue);
        }
        // The hints, the info title, the header title and both text watchers depend only on the
        // model, so they are updated together under 0x28.
        if ((dirtyFlags & 0x28L) != 0) {

            this.firstInput.setHint(inputPasswordViewModelHint);
            // Installs a watcher that forwards only onTextChanged and replaces the one set on an
            // earlier pass; with no model the listener argument is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)inputPasswordViewModelOnPassword1Changed, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, null);
            this.header.setTitle(headerTitle);
            this.infoTitle.setText(inputPasswordViewModelInfoTitle);
            this.secondInput.setHint(inputPasswordViewModelHint2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)inputPasswordViewModelOnPassword2Changed, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, null);
        }
        // Runs the includes' pending bindings after this binding's own views have been written.
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.dortedex.companion.installation.password.InputPasswordViewModel value;
        public OnTextChangedImpl setValue(com.dortedex.companion.installation.password.InputPasswordViewModel value) {
            this.value = value;
            // Returning null for a null model means no watcher is installed, rather than one that
            // would call a null model.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onPassword1Changed(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Same adapter for the second field, forwarding to onPassword2Changed.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.dortedex.companion.installation.password.InputPasswordViewModel value;
        public OnTextChangedImpl1 setValue(com.dortedex.companion.installation.password.InputPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onPassword2Changed(arg0, arg1, arg2, arg3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
