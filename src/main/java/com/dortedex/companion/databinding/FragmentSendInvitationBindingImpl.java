/*
 * Binds the send-invitation screen: the progress wheel's visibility follows the button view
 * model's load LiveData, two fixed strings are set on a full refresh, and invalidation, lifecycle
 * owner and execution are passed on to the three included layouts. Changes reach it through
 * onFieldChange, which sets bits in mDirtyFlags. executeBindings copies and clears those bits,
 * moves the LiveData observer to the current load LiveData, and writes only the views whose masks
 * match. All access to mDirtyFlags is done under the instance lock.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dortedex.companion.R;

public class FragmentSendInvitationBindingImpl extends FragmentSendInvitationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 6 is the slot count and must match the 6 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The root in slot 0 includes the invitation card in slot 3, the title in slot 4 and the
        // bottom button area in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"invitation_card", "large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {3, 4, 5},
            new int[] {com.dortedex.companion.R.layout.invitation_card,
                com.dortedex.companion.R.layout.large_title,
                com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        // No id-only views exist here; every view reaches the superclass through a binding slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSendInvitationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSendInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 observed local fields are 0 card, 1 load LiveData, 2 header, 3 button view model,
        // 4 view model and 5 button area, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[2]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[5]
            , (com.dortedex.companion.databinding.InvitationCardBinding) bindings[3]
            );
        this.editInvitation.setTag(null);
        setContainedBinding(this.header);
        this.inviteUserProgressWheel.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.nextButtonArea);
        setContainedBinding(this.userInvitationCard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit; it falls inside both masks used in
                // executeBindings, 0x4a and 0x40.
                mDirtyFlags = 0x40L;
        }
        userInvitationCard.invalidateAll();
        header.invalidateAll();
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
        // This binding is pending if it or any of its three included bindings has unexecuted
        // changes.
        if (userInvitationCard.hasPendingBindings()) {
            return true;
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
        // Ids 12 and 144 select the two variables, and any other id returns false.
        if (12 == variableId) {
            setButtonViewModel((com.dortedex.companion.navigation.user.usermanagement.invitation.InviteUserButtonViewModel) variable);
        }
        else if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButtonViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.invitation.InviteUserButtonViewModel ButtonViewModel) {
        // Observes the new button model as local field 3, and its bit 0x8 makes the next pass call
        // getLoad again.
        updateRegistration(3, ButtonViewModel);
        this.mButtonViewModel = ButtonViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        userInvitationCard.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserInvitationCard((com.dortedex.companion.databinding.InvitationCardBinding) object, fieldId);
            case 1 :
                // Slot 1 holds the load LiveData, which is registered in executeBindings rather
                // than in a setter.
                return onChangeButtonViewModelLoad((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHeader((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 3 :
                return onChangeButtonViewModel((com.dortedex.companion.navigation.user.usermanagement.invitation.InviteUserButtonViewModel) object, fieldId);
            case 4 :
                return onChangeViewModel((com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions) object, fieldId);
            case 5 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInvitationCard(com.dortedex.companion.databinding.InvitationCardBinding UserInvitationCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonViewModelLoad(androidx.lifecycle.LiveData<java.lang.Boolean> ButtonViewModelLoad, int fieldId) {
        // A new value emitted by the load LiveData sets bit 0x2, which re-runs the visibility
        // block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.dortedex.companion.databinding.LargeTitleBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonViewModel(com.dortedex.companion.navigation.user.usermanagement.invitation.InviteUserButtonViewModel ButtonViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions ViewModel, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.companion.navigation.user.usermanagement.invitation.InviteUserButtonViewModel buttonViewModel = mButtonViewModel;
        int buttonViewModelLoadViewVISIBLEViewGONE = 0;

        // 0x4a is the load bit 0x2, the button model bit 0x8 and the full-refresh bit 0x40.
        if ((dirtyFlags & 0x4aL) != 0) {
            LiveData<Boolean> buttonViewModelLoad = null;
            if (buttonViewModel != null) {
                // read buttonViewModel.getLoad()
                buttonViewModelLoad = buttonViewModel.getLoad();
            }
            // Moves the observer to the current LiveData, or drops it when the model or its
            // LiveData is null, so a replaced button model's load is what gets watched.
            updateLiveDataRegistration(1, buttonViewModelLoad);
            // safeUnbox turns a null Boolean into false, so a missing model, a missing LiveData or
            // a LiveData with no value yet hides the wheel.
            boolean buttonViewModelLoadValue = ViewDataBinding.safeUnbox(buttonViewModelLoad != null ? buttonViewModelLoad.getValue() : null);
            if ((dirtyFlags & 0x4aL) != 0) {
                // Records which branch was taken in the local copy only. Example: load is true, so
                // 0x100 is ORed in and the wheel becomes VISIBLE.
                dirtyFlags |= buttonViewModelLoadValue ? 0x100L : 0x80L;
            }
            // the progress wheel is shown only while loading
            buttonViewModelLoadViewVISIBLEViewGONE = buttonViewModelLoadValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.inviteUserProgressWheel.setVisibility(buttonViewModelLoadViewVISIBLEViewGONE);
        }
        // The edit text and the header title are fixed strings, written only on a full refresh.
        if ((dirtyFlags & 0x40L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editInvitation, this.editInvitation.getResources().getString(R.string.user_management_edit_invite));
                this.header.setTitle(getRoot().getResources().getString(R.string.invitation_user_start_header));
        }
        // The included bindings execute after this binding's own views are written.
        executeBindingsOn(userInvitationCard);
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInvitationCard
        flag 1 (0x2L): buttonViewModel.load
        flag 2 (0x4L): header
        flag 3 (0x8L): buttonViewModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): nextButtonArea
        flag 6 (0x40L): null
        flag 7 (0x80L): buttonViewModel.load is false
        flag 8 (0x100L): buttonViewModel.load is true
    flag mapping end*/
}
