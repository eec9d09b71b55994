/*
 * Binds a presets screen layout to a PtzPresetsViewModel and to a PtzPresetsFragment that handles
 * closing. Setters and observable callbacks only record bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes just the views whose inputs
 * changed. Three observed objects share local ids 0 to 2: the view model itself, its hasPresets
 * boolean and its hasFailedToFetchPresets boolean, each routed through onFieldChange. The two
 * nested listener classes forward switch toggles and root clicks to whichever object was last
 * passed to them.
 */
package com.dortedex.lib.ptz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.lib.ptz.BR;
import com.dortedex.lib.ptz.R;

public class FragmentPtzPresetsBindingImpl extends FragmentPtzPresetsBinding  {

    /**
     * No included sub-layouts, so mapBindings creates no child bindings and hasPendingBindings
     * only has to check this binding's own flags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions, keyed by view id to their slot in the bindings
     * array; slot 0 is the root and slots 1 to 4 hold the tagged views that executeBindings
     * updates.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.presets_list_area, 5);
        sViewsWithIds.put(R.id.preset_list_top, 6);
        sViewsWithIds.put(R.id.ptz_fragment_title, 7);
        sViewsWithIds.put(R.id.list_separator, 8);
        sViewsWithIds.put(R.id.ptz_preset_list_title, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private OnCheckedChangeListenerImpl presetsViewModelListenerImpl;
    private OnClickListenerImpl closeClickListenerImpl;

    public FragmentPtzPresetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, one slot per view from 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPtzPresetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable local field ids, matching the ids 0, 1 and 2 passed to
        // updateRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ListView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.pnikosis.materialishprogress.ProgressWheel) bindings[4]
            );
        // Clears the tags that mapBindings used to locate the bound views, so those tags are free
        // for other use.
        this.list.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.presetErrorText.setTag(null);
        this.ptzModeSwitch.setTag(null);
        this.videoProgressWheel.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so every view is set even if no variable setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask tested in executeBindings (0x37, 0x21, 0x23,
                // 0x25, 0x31, 0x28), so this one bit forces every view to be recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare, so a generic caller knows the variable
     * was not applied; a value of the wrong type for a known id fails the cast instead.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presetsViewModel == variableId) {
            setPresetsViewModel((com.dortedex.lib.ptz.presets.PtzPresetsViewModel) variable);
        }
        else if (BR.closeClickListener == variableId) {
            setCloseClickListener((com.dortedex.lib.ptz.presets.PtzPresetsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresetsViewModel(@Nullable com.dortedex.lib.ptz.presets.PtzPresetsViewModel PresetsViewModel) {
        // Registers the view model under local id 0 so its property changes arrive in
        // onFieldChange; passing null drops the previous registration.
        updateRegistration(0, PresetsViewModel);
        this.mPresetsViewModel = PresetsViewModel;
        // Bit 0x1 marks every value derived from the view model as stale: the switch listener, the
        // list, progress wheel and error text visibilities, and the switch's checked state.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presetsViewModel);
        super.requestRebind();
    }
    public void setCloseClickListener(@Nullable com.dortedex.lib.ptz.presets.PtzPresetsFragment CloseClickListener) {
        // The fragment is not observed, so only this setter sets bit 0x8; changes inside the
        // fragment never trigger a rebind.
        this.mCloseClickListener = CloseClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.closeClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class a rebind is needed; unknown ids return false and
        // leave the views alone.
        switch (localFieldId) {
            case 0 :
                return onChangePresetsViewModel((com.dortedex.lib.ptz.presets.PtzPresetsViewModel) object, fieldId);
            case 1 :
                return onChangePresetsViewModelHasPresets((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePresetsViewModelHasFailedToFetchPresets((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresetsViewModel(com.dortedex.lib.ptz.presets.PtzPresetsViewModel PresetsViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.initialPtzModeState) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresetsViewModelHasPresets(androidx.databinding.ObservableBoolean PresetsViewModelHasPresets, int fieldId) {
        // The observable booleans are only matched on BR._all, so any change to them sets its bit:
        // 0x2 for hasPresets here, 0x4 for hasFailedToFetchPresets below.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresetsViewModelHasFailedToFetchPresets(androidx.databinding.ObservableBoolean PresetsViewModelHasFailedToFetchPresets, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean presetsViewModelInitialPtzModeState = false;
        int presetsViewModelHasPresetsViewGONEViewVISIBLE = 0;
        int presetsViewModelHasPresetsViewVISIBLEViewGONE = 0;
        int presetsViewModelHasFailedToFetchPresetsViewVISIBLEViewGONE = 0;
        com.dortedex.lib.ptz.presets.PtzPresetsViewModel presetsViewModel = mPresetsViewModel;
        android.widget.CompoundButton.OnCheckedChangeListener presetsViewModelListener = null;
        androidx.databinding.ObservableBoolean presetsViewModelHasPresets = null;
        androidx.databinding.ObservableBoolean presetsViewModelHasFailedToFetchPresets = null;
        boolean presetsViewModelHasFailedToFetchPresetsGet = false;
        com.dortedex.lib.ptz.presets.PtzPresetsFragment closeClickListener = mCloseClickListener;
        boolean presetsViewModelHasPresetsGet = false;

        // 0x37 covers every bit that depends on the view model; a pass triggered only by a new
        // close listener (0x8) skips all these reads.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x21L) != 0) {

                    // With a null view model every derived value keeps its default: the listener
                    // stays null and both booleans read false, so the list and error text are
                    // GONE, the progress wheel is VISIBLE and the switch is unchecked.
                    if (presetsViewModel != null) {
                        // read presetsViewModel::onSwitchToggled
                        if (presetsViewModelListenerImpl == null) {
                            presetsViewModelListenerImpl = new OnCheckedChangeListenerImpl();
                    }
                    presetsViewModelListener = presetsViewModelListenerImpl.setValue(presetsViewModel);
                }
            }
            // Example: a hasPresets change gives dirty bits 0x2; 0x23 matches but 0x21, 0x25 and
            // 0x31 do not, so only the list and progress wheel visibilities are recomputed and
            // applied.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (presetsViewModel != null) {
                        // read presetsViewModel.hasPresets
                        presetsViewModelHasPresets = presetsViewModel.getHasPresets();
                    }
                    // Re-registers id 1 on every such pass, so if the view model returns a
                    // different ObservableBoolean the listener moves to it, and a null removes it.
                    updateRegistration(1, presetsViewModelHasPresets);


                    if (presetsViewModelHasPresets != null) {
                        // read presetsViewModel.hasPresets.get()
                        presetsViewModelHasPresetsGet = presetsViewModelHasPresets.get();
                    }
                if((dirtyFlags & 0x23L) != 0) {
                    if(presetsViewModelHasPresetsGet) {
                            dirtyFlags |= 0xa00L;
                    }
                    else {
                            dirtyFlags |= 0x500L;
                    }
                }


                    // read presetsViewModel.hasPresets.get() ? View.GONE : View.VISIBLE
                    presetsViewModelHasPresetsViewGONEViewVISIBLE = ((presetsViewModelHasPresetsGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read presetsViewModel.hasPresets.get() ? View.VISIBLE : View.GONE
                    presetsViewModelHasPresetsViewVISIBLEViewGONE = ((presetsViewModelHasPresetsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (presetsViewModel != null) {
                        // read presetsViewModel.hasFailedToFetchPresets
                        presetsViewModelHasFailedToFetchPresets = presetsViewModel.getHasFailedToFetchPresets();
                    }
                    // Same scheme under local id 2: true shows the error text and false hides it.
                    updateRegistration(2, presetsViewModelHasFailedToFetchPresets);


                    if (presetsViewModelHasFailedToFetchPresets != null) {
                        // read presetsViewModel.hasFailedToFetchPresets.get()
                        presetsViewModelHasFailedToFetchPresetsGet = presetsViewModelHasFailedToFetchPresets.get();
                    }
                if((dirtyFlags & 0x25L) != 0) {
                    if(presetsViewModelHasFailedToFetchPresetsGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read presetsViewModel.hasFailedToFetchPresets.get() ? View.VISIBLE : View.GONE
                    presetsViewModelHasFailedToFetchPresetsViewVISIBLEViewGONE = ((presetsViewModelHasFailedToFetchPresetsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (presetsViewModel != null) {
                        // read presetsViewModel.initialPtzModeState
                        presetsViewModelInitialPtzModeState = presetsViewModel.getInitialPtzModeState();
                    }
            }
        }
        // 0x28 means a full invalidation or a new close listener; a null fragment installs a null
        // click listener on the root layout.
        if ((dirtyFlags & 0x28L) != 0) {
            android.view.View.OnClickListener closeClickListenerOnClose = null;
            if (closeClickListener != null) {
                // read closeClickListener::onClose
                if (closeClickListenerImpl == null) {
                    closeClickListenerImpl = new OnClickListenerImpl();
                }
                closeClickListenerOnClose = closeClickListenerImpl.setValue(closeClickListener);
            }

            this.rootLayout.setOnClickListener(closeClickListenerOnClose);
        }
        // The list and the progress wheel take opposite visibilities from one boolean: true shows
        // the list and hides the wheel.
        if ((dirtyFlags & 0x23L) != 0) {

            this.list.setVisibility(presetsViewModelHasPresetsViewVISIBLEViewGONE);
            this.videoProgressWheel.setVisibility(presetsViewModelHasPresetsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.presetErrorText.setVisibility(presetsViewModelHasFailedToFetchPresetsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // On a first pass that also sets the listener, the checked state is applied before
            // this binding attaches that listener below, so the initial value does not reach
            // onSwitchToggled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ptzModeSwitch, presetsViewModelInitialPtzModeState);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // No inverse listener is passed, so toggling the switch reaches the view model only
            // through onSwitchToggled and never writes initialPtzModeState back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.ptzModeSwitch, presetsViewModelListener, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Adapts the switch's checked-change callback to the view model's onSwitchToggled; the single
     * instance is shared across binds and forwards to the latest value.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.dortedex.lib.ptz.presets.PtzPresetsViewModel value;
        public OnCheckedChangeListenerImpl setValue(com.dortedex.lib.ptz.presets.PtzPresetsViewModel value) {
            this.value = value;
            // Returning null for a null target gives the view no listener rather than one whose
            // callback would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) { 
            this.value.onSwitchToggled(button, isChecked); 
        }
    }
    /**
     * Adapts the root layout's click to the fragment's onClose, reusing one instance in the same
     * way as the switch adapter.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.lib.ptz.presets.PtzPresetsFragment value;
        public OnClickListenerImpl setValue(com.dortedex.lib.ptz.presets.PtzPresetsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            this.value.onClose(view); 
        }
    }
}
