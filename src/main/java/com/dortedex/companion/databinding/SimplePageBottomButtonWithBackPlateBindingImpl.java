/*
 * Binds an ObservablePageBottomButtonViewModel to a ConstraintLayout root that includes one nested
 * PageBottomButtonWithBackPlateBinding, nextButtonArea, and passes the model's enabled flag, text
 * resource and click handler on to it. Setting the model, or a change in one of its LiveData
 * values, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock, reads again only the values their masks select, and pushes them into
 * the nested binding before running its bindings. The nested binding also shares this binding's
 * invalidation, pending-state check and lifecycle owner.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SimplePageBottomButtonWithBackPlateBindingImpl extends SimplePageBottomButtonWithBackPlateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the two binding slots given to mapBindings; the include inside the root view
        // (slot 0) lands in slot 1 and is inflated from page_bottom_button_with_back_plate.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"page_bottom_button_with_back_plate"},
            new int[] {1},
            new int[] {com.dortedex.companion.R.layout.page_bottom_button_with_back_plate});
        // No views are looked up by id; both slots come from the root and the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBindingImpl.OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;

    public SimplePageBottomButtonWithBackPlateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a two-slot array: slot 0 is the root
        // ConstraintLayout and slot 1 is the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SimplePageBottomButtonWithBackPlateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots; ids 0 to 3 match the cases in onFieldChange and the
        // bits 0x1 to 0x8 of mDirtyFlags.
        super(bindingComponent, root, 4
            , (com.dortedex.companion.databinding.PageBottomButtonWithBackPlateBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is reset to null before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.nextButtonArea);
        setRootTag(root);
        // Starts with every value pending, so the first executeBindings pushes all three values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 alone falls inside every mask tested in
                // executeBindings (0x15, 0x14, 0x16), so this one bit makes all values be read
                // again; for example 0x10 & 0x15 = 0x10.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated as well, so its views refresh on the same pass.
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings runs it.
        if (nextButtonArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is the only variable id accepted here; any other id changes nothing and returns
        // false.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.ObservablePageBottomButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.ObservablePageBottomButtonViewModel ViewModel) {
        // Puts the model in observable slot 2, so notifications from it reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in all three masks, so a new model pushes the enabled state, the text and
            // the click listener again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData inside nextButtonArea is observed with the same owner as this
        // binding's.
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. Each
        // handler sets its own dirty bit and returns true only when fieldId is 0, and an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTextResource((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.dortedex.companion.ObservablePageBottomButtonViewModel) object, fieldId);
            case 3 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.PageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextResource(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTextResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.ObservablePageBottomButtonViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.PageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the bits together under the lock means a change that arrives
            // while views are being updated sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsEnabledGetValue = null;
        com.dortedex.companion.ObservablePageBottomButtonViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTextResource = null;
        java.lang.Integer viewModelTextResourceGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEnabled = null;
        com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBindingImpl.OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;
        com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBindingImpl.OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListenerValue = null;

        // 0x17 is the union of the masks 0x15, 0x16 and 0x14 below.
        if ((dirtyFlags & 0x17L) != 0) {



                // 0x15 is the isEnabled bit 0x1, the model bit 0x4 and full invalidation 0x10; a
                // text-resource change alone (0x2) skips this block, since 0x2 & 0x15 = 0.
                if ((dirtyFlags & 0x15L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isEnabled
                            viewModelIsEnabled = viewModel.isEnabled();
                        }
                        // Runs even when the model or its LiveData is null, so slot 0 always
                        // matches what the current model returns.
                        updateLiveDataRegistration(0, viewModelIsEnabled);

                        if (viewModelIsEnabled != null) {
                            // read viewModel.isEnabled.getValue()
                            viewModelIsEnabledGetValue = viewModelIsEnabled.getValue();
                        }
                }
                // 0x16 is the text-resource bit 0x2 together with 0x4 and 0x10.
                if ((dirtyFlags & 0x16L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getTextResource
                            viewModelTextResource = viewModel.getTextResource();
                        }
                        updateLiveDataRegistration(1, viewModelTextResource);

                        if (viewModelTextResource != null) {
                            // read viewModel.getTextResource.getValue()
                            viewModelTextResourceGetValue = viewModelTextResource.getValue();
                        }
                }
                // The click listener depends only on the model itself, so mask 0x14 leaves out
                // both LiveData bits.
                if ((dirtyFlags & 0x14L) != 0) {



                        // read ((viewModel)::onClick)
                        if (viewModel != null) {
                            viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener;
                            // One listener object is created the first time and reused on later
                            // passes; only the model it forwards to changes.
                            if (viewModelOnClickAndroidViewViewOnClickListener == null) {
                                viewModelOnClickAndroidViewViewOnClickListener = new com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBindingImpl.OnClickListenerImpl();
                                mViewModelOnClickAndroidViewViewOnClickListener = viewModelOnClickAndroidViewViewOnClickListener;
                            }
                            // With a null model this block is skipped and the value stays null, so
                            // setClickListener below receives null.
                            viewModelOnClickAndroidViewViewOnClickListenerValue = viewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);
                        }
                }
        }
        // Values go to the included binding through its setters; with no model each value is null.
        if ((dirtyFlags & 0x15L) != 0) {

            this.nextButtonArea.setIsEnabled(viewModelIsEnabledGetValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.nextButtonArea.setClickListener(viewModelOnClickAndroidViewViewOnClickListenerValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.nextButtonArea.setTextResource(viewModelTextResourceGetValue);
        }
        // Runs the included binding's pending bindings after the setters above, so it shows the
        // new values in this same pass.
        executeBindingsOn(nextButtonArea);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.ObservablePageBottomButtonViewModel value;
        /**
         * Stores the model and returns null for a null model, otherwise this listener; the
         * returned value is what gets set as the click listener.
         */
        public OnClickListenerImpl setValue(com.dortedex.companion.ObservablePageBottomButtonViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes each click on to the model's onClick with the clicked view.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isEnabled
        flag 1 (0x2L): viewModel.textResource
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): nextButtonArea
        flag 4 (0x10L): null
    flag mapping end*/
}
