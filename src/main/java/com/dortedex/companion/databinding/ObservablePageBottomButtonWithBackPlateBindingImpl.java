/*
 * Binds a bottom-button layout that wraps an included button binding, nextButtonArea, to an
 * ObservablePageBottomButtonViewModel. The view model itself is observed in slot 2 and its
 * isEnabled and getTextResource LiveData in slots 0 and 1; each change ORs a bit into mDirtyFlags
 * and asks for a rebind. executeBindings reads the dirty values, hands them to the included
 * binding as variables and then runs that binding's pending work in the same pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach into the included binding, so the two stay
 * in step.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ObservablePageBottomButtonWithBackPlateBindingImpl extends ObservablePageBottomButtonWithBackPlateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The one include table is for the root (index 0). It gives the include's tag name, the
        // slot (1) where mapBindings stores the included binding, and that binding's layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"page_bottom_button_with_back_plate"},
            new int[] {1},
            new int[] {com.dortedex.companion.R.layout.page_bottom_button_with_back_plate});
        // No views are found by id alone; slot 0 is the container and slot 1 is the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    // listeners
    private OnClickListenerImpl viewModelClickListener;

    public ObservablePageBottomButtonWithBackPlateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ObservablePageBottomButtonWithBackPlateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observer slots: 0 and 1 for the LiveData, 2 for the view model and 3 for
        // nextButtonArea, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (com.dortedex.companion.databinding.PageBottomButtonWithBackPlateBinding) bindings[1]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        // Links the included binding to this one as its child binding.
        setContainedBinding(this.nextButtonArea);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 appears in every mask in executeBindings (0x17, 0x15, 0x16, 0x14), so a
                // full invalidation re-reads and re-applies everything.
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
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
        // Work is pending if either this binding's bits or the child's bits are set.
        if (nextButtonArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.ObservablePageBottomButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.companion.ObservablePageBottomButtonViewModel ViewModel) {
        // Moves the slot 2 observer from the previous view model to this one, or drops it when
        // this one is null. A later property change with field id 0 then sets 0x4 through
        // onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(144);
        // Schedules the pass; bit 0x4 selects every read block except none, since it lies in 0x15,
        // 0x16 and 0x14.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observed inside the included binding follows the same
        // lifecycle owner.
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, updateLiveDataRegistration or the
        // child registration. A true result from a handler asks for a rebind.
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
        // As in each handler here, only field id 0 (a whole-object change) sets a bit; any other
        // id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelTextResource(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTextResource, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModel(com.dortedex.companion.ObservablePageBottomButtonViewModel ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    /**
     * Bit 0x8 lies in no mask in executeBindings, so a change here leads only to the
     * executeBindingsOn call at the end of the pass.
     */
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.PageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTextResource = null;
        java.lang.Integer viewModelTextResourceGetValue = null;
        com.dortedex.companion.ObservablePageBottomButtonViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnClickViewModelClickListener = null;

        // Example: replacing the view model sets 0x4, which lies in 0x15, 0x16 and 0x14, so both
        // LiveData are re-read and re-registered and the listener is rebuilt. A change to
        // isEnabled alone sets 0x1, which only 0x15 contains.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEnabled
                        viewModelIsEnabled = viewModel.isEnabled();
                    }
                    // Runs even with a null LiveData so that slot 0 drops an observer left over
                    // from an earlier view model.
                    updateLiveDataRegistration(0, viewModelIsEnabled);


                    if (viewModelIsEnabled != null) {
                        // read viewModel.isEnabled.getValue()
                        viewModelIsEnabledGetValue = viewModelIsEnabled.getValue();
                    }
            }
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
            if ((dirtyFlags & 0x14L) != 0) {

                    if (viewModel != null) {

                        // One listener is created lazily and reused on every pass; setValue points
                        // it at the current view model.
                        if (viewModelClickListener == null) {
                            viewModelClickListener = new OnClickListenerImpl();
                        }
                        // setValue returns null only for a null view model, and this call is
                        // reached only with a non-null one, so it yields the shared instance.
                        viewModelOnClickViewModelClickListener = viewModelClickListener.setValue(viewModel);
                    }
            }
        }
        // The values are set on the included binding first; executeBindingsOn below then applies
        // them in this same pass.
        if ((dirtyFlags & 0x16L) != 0) {

            this.nextButtonArea.setTextResource(viewModelTextResourceGetValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.nextButtonArea.setIsEnabled(viewModelIsEnabledGetValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // With a null view model the local stays null, so the button receives a null listener.
            this.nextButtonArea.setClickListener(viewModelOnClickViewModelClickListener);
        }
        executeBindingsOn(nextButtonArea);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is written only through setValue.
         */
        private com.dortedex.companion.ObservablePageBottomButtonViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.ObservablePageBottomButtonViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass the result straight to the
            // button.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to whichever view model setValue stored last.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isEnabled
        flag 1 (0x2L): viewModel.getTextResource
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): nextButtonArea
        flag 4 (0x10L): null
    flag mapping end*/
}
