/*
 * Binds one custom-action row to a CustomActionListItemViewModel. setViewModel and the observers
 * registered on the view model (local field 1) and its status-icon LiveData (local field 0) only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and recomputes only the view values whose bits are set. Bit 0x1 is the status LiveData, 0x2 the
 * view model object, 0x4, 0x8 and 0x10 its fields 80, 139 and 35, and 0x20 a full invalidation.
 * Two small listener classes forward button clicks to whichever view model is current.
 */
package com.dortedex.companion.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dortedex.companion.R;
import com.dortedex.companion.customaction.CustomActionListItemViewModel;

public class DialogCustomActionListItemBindingImpl extends DialogCustomActionListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no bound expressions get fixed slots 6 to 8 in the bindings array, so
        // mapBindings can place them next to the tagged views in slots 0 to 5.
        sViewsWithIds.put(R.id.relativeLayout, 6);
        sViewsWithIds.put(R.id.controls, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnActivateClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnDeactivateClickAndroidViewViewOnClickListener;

    public DialogCustomActionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills a 9-slot array, which the
        // private constructor then casts slot by slot into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogCustomActionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sizes the local observer slots: slot 0 for the status-icon LiveData and slot 1 for
        // the view model, matching the ids used in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the layout tags that mapBindings used to locate each bound view, now that they
        // are held in fields.
        this.activate.setTag(null);
        this.customActionName.setTag(null);
        this.deactivate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view, even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x20, so this one bit forces all
                // values to be recomputed. Assigning rather than OR-ing is enough because 0x20
                // already covers the other bits.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is the variable id of the view model. Any other id returns false, so a caller can
        // tell that the variable was not accepted.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.customaction.CustomActionListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.customaction.CustomActionListItemViewModel ViewModel) {
        // Moves observation slot 1 to the new view model, so its property changes reach
        // onFieldChange case 1 and the old one stops notifying this binding.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its own view-model property changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatusIconState((androidx.lifecycle.LiveData<com.dortedex.companion.customaction.CustomActionListItemViewModel.StatusIconState>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.dortedex.companion.customaction.CustomActionListItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A change notification from the LiveData arrives with fieldId 0. It sets bit 0x1, which only
     * the 0x23 status-icon group tests.
     */
    private boolean onChangeViewModelStatusIconState(androidx.lifecycle.LiveData<com.dortedex.companion.customaction.CustomActionListItemViewModel.StatusIconState> ViewModelStatusIconState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed and sets 0x2, which every group mask includes. The
     * specific ids set narrower bits, and unknown ids return false, so no rebind follows.
     */
    private boolean onChangeViewModel(com.dortedex.companion.customaction.CustomActionListItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 139) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 35) {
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
        synchronized(this) {
            // Snapshot and clear under the lock. A change that arrives while binding sets fresh
            // bits and schedules another pass instead of being wiped by a later reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomActionListItemViewModel viewModel = mViewModel;
        boolean viewModelIsOngoing = false;
        boolean viewModelNotOngoing = false;
        int progressVisibility = 0;
        View.OnClickListener viewModelOnActivateClickAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelOnDeactivateClickAndroidViewViewOnClickListener = null;
        String viewModelName = null;
        boolean viewModelUnlimited = false;
        String activateText = null;
        int deactivateVisibility = 0;
        LiveData<CustomActionListItemViewModel.StatusIconState> viewModelStatusIconState = null;
        CustomActionListItemViewModel.StatusIconState viewModelStatusIconStateGetValue = null;
        boolean statusSuccess = false;
        boolean statusNotPending = false;
        int statusIconTint = 0;
        Drawable statusIconDrawable = null;
        int statusIconVisibility = 0;
        boolean viewModelEnabled = false;
        boolean buttonsEnabled = false;
        int activateTint = 0;
        int deactivateTint = 0;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x36 is bits 0x2, 0x4, 0x10 and 0x20. For example, a change to field 35 alone sets
            // 0x10: this block runs, but the 0x22 and 0x2a blocks do not, so the name, listeners
            // and button text stay as they were.
            if ((dirtyFlags & 0x36L) != 0) {
                if (viewModel != null) {
                    viewModelIsOngoing = viewModel.isOngoing();
                }
                // the progress indicator is only shown while the action is ongoing
                progressVisibility = viewModelIsOngoing ? View.VISIBLE : View.INVISIBLE;
                // Kept for the button-enabled step below, which runs under the same 0x36 mask
                // outside this outer block.
                viewModelNotOngoing = !viewModelIsOngoing;
            }
            // 0x22 means the view model was replaced or everything was invalidated. Each listener
            // object is created once and reused, and setValue only retargets it.
            if ((dirtyFlags & 0x22L) != 0) {
                if (viewModel != null) {
                    viewModelOnActivateClickAndroidViewViewOnClickListener = (((mViewModelOnActivateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnActivateClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnActivateClickAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelOnDeactivateClickAndroidViewViewOnClickListener = (((mViewModelOnDeactivateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnDeactivateClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnDeactivateClickAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelName = viewModel.getName();
                }
            }
            // 0x2a is bits 0x2, 0x8 and 0x20. For an unlimited action the primary button reads as
            // activate and a deactivate button is shown. Otherwise it reads as trigger and
            // deactivate is hidden while keeping its space.
            if ((dirtyFlags & 0x2aL) != 0) {
                if (viewModel != null) {
                    viewModelUnlimited = viewModel.isUnlimited();
                }
                activateText = activate.getResources().getString(viewModelUnlimited ? R.string.custom_action_activate_button_text : R.string.custom_action_trigger_button_text);
                deactivateVisibility = viewModelUnlimited ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    viewModelStatusIconState = viewModel.getStatusIconState();
                }
                // Re-points observation slot 0 at the current LiveData, so a new view model's
                // status stream, or none when it is null, drives bit 0x1.
                updateLiveDataRegistration(0, viewModelStatusIconState);
                if (viewModelStatusIconState != null) {
                    viewModelStatusIconStateGetValue = viewModelStatusIconState.getValue();
                }
                // If the LiveData or its value is null, statusSuccess is false and
                // statusNotPending is true. The icon then shows, using the failed drawable with
                // the red tint.
                statusSuccess = viewModelStatusIconStateGetValue == CustomActionListItemViewModel.StatusIconState.SUCCESS;
                statusNotPending = viewModelStatusIconStateGetValue != CustomActionListItemViewModel.StatusIconState.PENDING;
                statusIconTint = statusSuccess ? getColorFromResource(statusIcon, R.color.axis_dark_green) : getColorFromResource(statusIcon, R.color.companion_red_dark);
                statusIconDrawable = AppCompatResources.getDrawable(statusIcon.getContext(), statusSuccess ? R.drawable.ic_success : R.drawable.ic_failed);
                statusIconVisibility = statusNotPending ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // Reuses viewModelNotOngoing from the outer block. This is valid because 0x36 lies inside
        // 0x3f and matches the inner ongoing mask exactly.
        if ((dirtyFlags & 0x36L) != 0) {
            // isEnabled is only consulted while the action is not ongoing
            if (viewModelNotOngoing && viewModel != null) {
                viewModelEnabled = viewModel.isEnabled();
            }
            // Both buttons share one enabled state. For example, with ongoing true and isEnabled
            // true, notOngoing is false, so buttonsEnabled is false and both buttons take the
            // disabled background tint.
            buttonsEnabled = viewModelNotOngoing && viewModelEnabled;
            activateTint = buttonsEnabled ? getColorFromResource(activate, R.color.custom_action_activate_green_background) : getColorFromResource(activate, R.color.custom_action_disabled_button_background);
            deactivateTint = getColorFromResource(deactivate, buttonsEnabled ? R.color.custom_action_deactivate_red_background : R.color.custom_action_disabled_button_background);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            this.activate.setEnabled(buttonsEnabled);
            this.deactivate.setEnabled(buttonsEnabled);
            // setBackgroundTintList only exists from API 21, so on older builds the buttons change
            // their enabled state but not their tint.
            if (getBuildSdkInt() >= 21) {

                this.activate.setBackgroundTintList(Converters.convertColorToColorStateList(activateTint));
                this.deactivate.setBackgroundTintList(Converters.convertColorToColorStateList(deactivateTint));
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.activate.setOnClickListener(viewModelOnActivateClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.customActionName, viewModelName);
            this.deactivate.setOnClickListener(viewModelOnDeactivateClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.activate, activateText);
            this.deactivate.setVisibility(deactivateVisibility);
        }
        // 0x26 is bits 0x2, 0x4 and 0x20, so a change flagged only by 0x10 leaves the progress
        // bar's visibility untouched.
        if ((dirtyFlags & 0x26L) != 0) {
            this.progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusIconDrawable);
            this.statusIcon.setVisibility(statusIconVisibility);
            // As with the buttons, the image tint needs API 21, while the drawable and visibility
            // are applied on every level.
            if (getBuildSdkInt() >= 21) {

                this.statusIcon.setImageTintList(Converters.convertColorToColorStateList(statusIconTint));
            }
        }
    }
    /**
     * Forwards a click to onActivateClick on the view model last given to setValue. setValue
     * returns null for a null view model, so the button would get no listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.customaction.CustomActionListItemViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.customaction.CustomActionListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is whatever setValue stored last, and it changes only when the 0x22 group
            // rebinds.
            this.value.onActivateClick(arg0); 
        }
    }
    /**
     * Forwards a click to onDeactivateClick and otherwise mirrors OnClickListenerImpl, with its
     * own cached instance per binding.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dortedex.companion.customaction.CustomActionListItemViewModel value;
        public OnClickListenerImpl1 setValue(com.dortedex.companion.customaction.CustomActionListItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeactivateClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
