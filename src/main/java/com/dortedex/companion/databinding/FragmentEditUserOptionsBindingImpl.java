/*
 * Binds the edit-user options sheet: a constraint-layout root with a title and two copies of one
 * included option-row layout, one row driven by an edit-role view model and the other by a
 * remove-user view model. Setters store a model, register it for change callbacks and set a bit in
 * mDirtyFlags, and onFieldChange sets bits when registered observables report a change.
 * executeBindings then takes and clears the bits and pushes only the affected icons, texts, click
 * listeners and clickability to the rows before flushing both row bindings. The edit row keeps one
 * fixed listener that reads the edit-role model at click time, while the remove row gets a
 * reusable OnClickListenerImpl that is re-pointed on each rebind.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

/**
 * Implements the Listener interface so that this instance can be handed to the click listener
 * created in the constructor.
 */
public class FragmentEditUserOptionsBindingImpl extends FragmentEditUserOptionsBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: index 0 is the root, 1 and 2 are the two included option rows, and 3
        // is the title found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Both includes hang off the root (index 0) and use the same layout, so the two rows
        // differ only in what executeBindings sets on them; their bindings land in slots 1 and 2.
        sIncludes.setIncludes(0, 
            new String[] {"sheet_dialog_user_option", "sheet_dialog_user_option"},
            new int[] {1, 2},
            new int[] {com.dortedex.companion.R.layout.sheet_dialog_user_option,
                com.dortedex.companion.R.layout.sheet_dialog_user_option});
        sViewsWithIds = new android.util.SparseIntArray();
        // The title has no bound expression, so it is located by id and stored in slot 3.
        sViewsWithIds.put(com.dortedex.companion.R.id.title, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Single listener for the edit row, created once in the constructor with source id 1 and never
     * replaced; it holds no model, so swapping the edit-role model needs no rebind.
     */
    @NonNull
    private final android.view.View.OnClickListener callback;
    /**
     * Created lazily on the first bind that has a remove-user model, then reused; each rebind
     * re-points it at the current model.
     */
    private OnClickListenerImpl removeUserClickListener;
    /**
     * All bits are set until the constructor's invalidateAll narrows it to 0x40, the full-refresh
     * bit; the bit meanings are listed after the class.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEditUserOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a four-slot array using the include table
        // and the id map; the private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEditUserOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots, matching the localFieldId cases 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (com.dortedex.companion.databinding.SheetDialogUserOptionBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.dortedex.companion.databinding.SheetDialogUserOptionBinding) bindings[2]
            );
        // Makes the included row a child of this binding so that the row's rebind requests are
        // routed through this one.
        setContainedBinding(this.editUser);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root layout, leaving the view's
        // tag free.
        this.rootLayout.setTag(null);
        setContainedBinding(this.userManagementRevokeInvitation);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        callback = new com.dortedex.companion.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, so the static edit-row icon, text and listener are
        // applied even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending bits are replaced by 0x40, which every mask in
                // executeBindings covers, so the next pass rebinds everything.
                mDirtyFlags = 0x40L;
        }
        // The included rows keep their own dirty flags, so they are invalidated separately before
        // the rebind is requested.
        editUser.invalidateAll();
        userManagementRevokeInvitation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first under the lock; the two rows are asked
            // only when nothing is pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (editUser.hasPendingBindings()) {
            return true;
        }
        if (userManagementRevokeInvitation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 34 and 101 are the same ones the matching setters pass to notifyPropertyChanged; any
        // unknown id returns false so the caller can tell the variable is not part of this layout.
        if (34 == variableId) {
            setEditUserRoleViewModel((com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel) variable);
        }
        else if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel) variable);
        }
        else if (101 == variableId) {
            setRemoveUserViewModel((com.dortedex.companion.navigation.user.usermanagement.optionsheet.RemoveUserFromSiteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEditUserRoleViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel EditUserRoleViewModel) {
        // Registers the model as local slot 0, replacing any earlier registration, so its change
        // notifications reach onChangeEditUserRoleViewModel.
        updateRegistration(0, EditUserRoleViewModel);
        this.mEditUserRoleViewModel = EditUserRoleViewModel;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings; the edit row's click path reads
            // mEditUserRoleViewModel when clicked, so a new model takes effect without redrawing.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Stores the reference only; it neither registers for callbacks nor sets a dirty bit, so no
     * rebind follows.
     */
    public void setViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel viewModel) {
        this.mViewModel = viewModel;
    }
    public void setRemoveUserViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.optionsheet.RemoveUserFromSiteViewModel RemoveUserViewModel) {
        // Local slot 3 ties this model's notifications to onChangeRemoveUserViewModel, which sets
        // the same 0x8 bit as below.
        updateRegistration(3, RemoveUserViewModel);
        this.mRemoveUserViewModel = RemoveUserViewModel;
        synchronized(this) {
            // 0x8 falls inside the masks 0x48 and 0x58, so the next pass reapplies the remove
            // row's listener, icon, text and clickability.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to both rows so LiveData they bind is observed under the same lifecycle as
        // this binding's isClickable registration.
        super.setLifecycleOwner(lifecycleOwner);
        editUser.setLifecycleOwner(lifecycleOwner);
        userManagementRevokeInvitation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an object was registered under; each handler reacts only to
        // fieldId 0 by setting its dirty bit, and a true result makes the base class request a
        // rebind, while unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeEditUserRoleViewModel((com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel) object, fieldId);
            case 2 :
                return onChangeEditUser((com.dortedex.companion.databinding.SheetDialogUserOptionBinding) object, fieldId);
            case 3 :
                return onChangeRemoveUserViewModel((com.dortedex.companion.navigation.user.usermanagement.optionsheet.RemoveUserFromSiteViewModel) object, fieldId);
            case 4 :
                return onChangeRemoveUserViewModelIsClickable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeUserManagementRevokeInvitation((com.dortedex.companion.databinding.SheetDialogUserOptionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditUserRoleViewModel(com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel EditUserRoleViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditUser(com.dortedex.companion.databinding.SheetDialogUserOptionBinding EditUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoveUserViewModel(com.dortedex.companion.navigation.user.usermanagement.optionsheet.RemoveUserFromSiteViewModel RemoveUserViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is the isClickable LiveData registered in executeBindings; its bit 0x10 appears only
     * in mask 0x58, so a new value updates clickability alone.
     */
    private boolean onChangeRemoveUserViewModelIsClickable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserManagementRevokeInvitation(com.dortedex.companion.databinding.SheetDialogUserOptionBinding UserManagementRevokeInvitation, int fieldId) {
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
            // Copying and clearing in one locked step means a change that arrives during the pass
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel editUserRoleViewModel = mEditUserRoleViewModel;
        com.dortedex.companion.navigation.user.usermanagement.optionsheet.RemoveUserFromSiteViewModel removeUserViewModel = mRemoveUserViewModel;
        android.graphics.drawable.Drawable removeUserViewModelIconId = null;
        java.lang.Boolean removeUserViewModelIsClickableGetValue = null;
        java.lang.String removeUserViewModelAdditionalRoleInformation = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> removeUserViewModelIsClickable = null;
        boolean removeUserViewModelAndroidxDatabindingViewDataBindingSafeUnboxRemoveUserViewModelIsClickableGetValue = false;
        OnClickListenerImpl removeUserViewModelCallback48 = null;
        android.graphics.drawable.Drawable removeUserViewModelIconIdAppCompatResourcesGetDrawableGetRootGetContextRClassDrawableIcUserManagement = null;
        java.lang.String removeUserViewModelIconIdAppCompatResourcesGetDrawableGetRootGetContextRClassDrawableIcUserManagementGetRootGetResourcesGetStringRClassStringUserManagementChangeUserRole = null;

        // 0x48 is the remove-user model bit 0x8 plus the full-refresh bit 0x40. Example: when only
        // isClickable changes, dirtyFlags is 0x10, this test fails and the row's listener, icon
        // and text are left as they were.
        if ((dirtyFlags & 0x48L) != 0) {
                // With a null model these locals stay null, so the remove row below receives a
                // null listener, icon and text, clearing what it showed.
                if (removeUserViewModel != null) {
                    // read removeUserViewModel.iconId
                    removeUserViewModelIconId = removeUserViewModel.getIconId();
                    // read removeUserViewModel.additionalRoleInformation
                    removeUserViewModelAdditionalRoleInformation = removeUserViewModel.getAdditionalRoleInformation();
                    // read removeUserViewModel::onClick
                    removeUserViewModelCallback48 = ((removeUserClickListener == null) ? (removeUserClickListener = new OnClickListenerImpl()) : removeUserClickListener).setValue(removeUserViewModel);
                }
        }
        // The edit row's drawable and string are looked up only on a full refresh, because no
        // model feeds them.
        if ((dirtyFlags & 0x40L) != 0) {
                // read AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_user_management)
                removeUserViewModelIconIdAppCompatResourcesGetDrawableGetRootGetContextRClassDrawableIcUserManagement = androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.dortedex.companion.R.drawable.ic_user_management);
                // read getRoot().getResources().getString(R.string.user_management_change_user_role)
                removeUserViewModelIconIdAppCompatResourcesGetDrawableGetRootGetContextRClassDrawableIcUserManagementGetRootGetResourcesGetStringRClassStringUserManagementChangeUserRole = getRoot().getResources().getString(R.string.user_management_change_user_role);
        }
        // batch finished
        if ((dirtyFlags & 0x48L) != 0) {
                // read removeUserViewModel::onClick
                userManagementRevokeInvitation.getRoot().setOnClickListener(removeUserViewModelCallback48);
                // read removeUserViewModelIconId
                userManagementRevokeInvitation.setOptionIcon(removeUserViewModelIconId);
                // read removeUserViewModelAdditionalRoleInformation
                userManagementRevokeInvitation.setOptionText(removeUserViewModelAdditionalRoleInformation);
        }
        // 0x58 adds the isClickable bit 0x10 to 0x48, so a full refresh (0x40), a new model (0x8)
        // or a new LiveData value (0x10) each re-read clickability here.
        if ((dirtyFlags & 0x58L) != 0) {
            if (removeUserViewModel != null) {
                // read removeUserViewModel.isClickable
                removeUserViewModelIsClickable = removeUserViewModel.isClickable();
            }
            // Re-registers slot 4 on every such pass, even with null, so a LiveData from a
            // replaced or cleared model stops reporting into onFieldChange.
            updateLiveDataRegistration(4, removeUserViewModelIsClickable);

            // A null LiveData or a null value unboxes to false below, leaving the remove row
            // unclickable.
            if (removeUserViewModelIsClickable != null) {
                // read removeUserViewModel.isClickable.getValue()
                removeUserViewModelIsClickableGetValue = removeUserViewModelIsClickable.getValue();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(removeUserViewModel.isClickable.getValue())
            removeUserViewModelAndroidxDatabindingViewDataBindingSafeUnboxRemoveUserViewModelIsClickableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(removeUserViewModelIsClickableGetValue);
            // batch finished

                userManagementRevokeInvitation.getRoot().setClickable(removeUserViewModelAndroidxDatabindingViewDataBindingSafeUnboxRemoveUserViewModelIsClickableGetValue);
        }
        // Same full-refresh mask as the resource lookups above, so the edit row's fixed listener,
        // icon and text are always set together.
        if ((dirtyFlags & 0x40L) != 0) {
                editUser.getRoot().setOnClickListener(callback);
                editUser.setOptionIcon(removeUserViewModelIconIdAppCompatResourcesGetDrawableGetRootGetContextRClassDrawableIcUserManagement);
                editUser.setOptionText(removeUserViewModelIconIdAppCompatResourcesGetDrawableGetRootGetContextRClassDrawableIcUserManagementGetRootGetResourcesGetStringRClassStringUserManagementChangeUserRole);
        }
        // The rows are flushed after the values above were set on them, so those changes are
        // applied in this same pass.
        executeBindingsOn(editUser);
        executeBindingsOn(userManagementRevokeInvitation);
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel editUserRoleViewModel = mEditUserRoleViewModel;
        // editUserRoleViewModel != null
        boolean editUserRoleViewModelJavaLangObjectNull = false;

        editUserRoleViewModelJavaLangObjectNull = (editUserRoleViewModel) != (null);
        // Clicks while no edit-role model is set do nothing; sourceId is not consulted.
        if (editUserRoleViewModelJavaLangObjectNull) {
            editUserRoleViewModel.onClick();
        }
    }
    /**
     * Holds one remove-user model and forwards clicks to it; the instance lives in
     * removeUserClickListener and is reused across rebinds.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.navigation.user.usermanagement.optionsheet.RemoveUserFromSiteViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.navigation.user.usermanagement.optionsheet.RemoveUserFromSiteViewModel value) {
            this.value = value;
            // Returning null for a null model makes executeBindings pass null to
            // setOnClickListener, removing the listener instead of installing one with no model
            // behind it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
// flag mapping
//   flag 0 (0x1L): editUserRoleViewModel
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): editUser
//   flag 3 (0x8L): removeUserViewModel
//   flag 4 (0x10L): removeUserViewModel.isClickable
//   flag 5 (0x20L): userManagementRevokeInvitation
//   flag 6 (0x40L): null
