/*
 * Pushes the role and recipient view models into the two option rows of the invitation-options
 * sheet. Setters and change callbacks set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later snapshots and clears those bits, updates only the views whose bits are
 * set, and then lets the included row bindings apply their own pending work. The recipient row
 * gets its icon, text and click listener from its view model. The role row gets a fixed icon and
 * string, and its clicks go through a callback that looks up the role view model at click time.
 */
package com.dortedex.companion.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dortedex.companion.R;
import com.dortedex.companion.generated.callback.OnClickListener;
import com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRecipientViewModel;
import com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel;

public class FragmentEditInvitationOptionsBindingImpl extends FragmentEditInvitationOptionsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares the slots for mapBindings: both includes use sheet_dialog_user_option inside
        // root view 0 and fill slots 1 and 2, and the title fills slot 3, for four slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"sheet_dialog_user_option", "sheet_dialog_user_option"},
                new int[]{1, 2},
                new int[]{R.layout.sheet_dialog_user_option, R.layout.sheet_dialog_user_option});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * The single role-row listener is built once in the constructor, so it stays the same when the
     * role view model is replaced.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Cached adapter reused across rebinds. setValue swaps the recipient view model inside it
     * instead of creating a new listener on each pass.
     */
    @Nullable
    private OnClickListenerImpl mEditRecipientViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Bit field of pending updates (see the mapping at the end). It starts with every bit set, but
     * the constructor's invalidateAll replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentEditInvitationOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the view tree once and returns the views indexed by the slots declared
        // in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentEditInvitationOptionsBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 4, (SheetDialogUserOptionBinding) bindings[1],
                (SheetDialogUserOptionBinding) bindings[2], (TextView) bindings[3]);
        // Registering the included bindings as children lets this binding drive their
        // executeBindings.
        setContainedBinding(this.changeUserEmail);
        setContainedBinding(this.changeUserRole);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 1);
        // Forces a complete first bind. Without it, the rows would keep their layout defaults
        // until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x10 is set, yet it covers both rows: in executeBindings, 0x10 & 0x18 and
            // 0x10 & 0x10 are both nonzero.
            mDirtyFlags = 16L;
        }
        // The included rows are invalidated as well, so they rebind entirely and not just this
        // level.
        changeUserEmail.invalidateAll();
        changeUserRole.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads its own flags under the same lock the writers use. The child bindings are checked
        // only when this binding itself is clean.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (changeUserEmail.hasPendingBindings()) {
            return true;
        }
        if (changeUserRole.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids 33 and 32 go to the two setters. Any other id returns false, telling the
        // caller this layout has no such variable. A value of the wrong type fails the cast with a
        // ClassCastException.
        if (33 == variableId) {
            setEditRoleViewModel((EditRoleViewModel) variable);
        } else if (32 == variableId) {
            setEditRecipientViewModel((EditRecipientViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEditRoleViewModel(@Nullable EditRoleViewModel EditRoleViewModel) {
        // Registering under local field 1 comes first, so changes reported by the new object reach
        // onFieldChange.
        updateRegistration(1, EditRoleViewModel);
        this.mEditRoleViewModel = EditRoleViewModel;
        synchronized (this) {
            // Bit 0x2 passes the outer 0x1a test in executeBindings but neither the 0x18 nor the
            // 0x10 test, so replacing only the role view model updates no view; the callback reads
            // the model at click time.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setEditRecipientViewModel(
            @Nullable EditRecipientViewModel EditRecipientViewModel) {
        // Bit 0x8 gives 0x8 & 0x18 nonzero, so the next pass refreshes the recipient row's icon,
        // text and listener. Since 0x8 & 0x10 is zero, the role row is left untouched.
        updateRegistration(3, EditRecipientViewModel);
        this.mEditRecipientViewModel = EditRecipientViewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the included rows observe with the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        changeUserEmail.setLifecycleOwner(lifecycleOwner);
        changeUserRole.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field ids to dirty bits: 0 to 0x1, 1 to 0x2, 2 to 0x4 and 3 to 0x8. An
        // unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeChangeUserRole((SheetDialogUserOptionBinding) object, fieldId);
            case 1:
                return onChangeEditRoleViewModel((EditRoleViewModel) object, fieldId);
            case 2:
                return onChangeChangeUserEmail((SheetDialogUserOptionBinding) object, fieldId);
            case 3:
                return onChangeEditRecipientViewModel((EditRecipientViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChangeUserRole(SheetDialogUserOptionBinding ChangeUserRole,
            int fieldId) {
        // Only fieldId 0 marks the object dirty. Any other property id returns false and triggers
        // no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditRoleViewModel(EditRoleViewModel EditRoleViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChangeUserEmail(SheetDialogUserOptionBinding ChangeUserEmail,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditRecipientViewModel(EditRecipientViewModel EditRecipientViewModel,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter that runs while binding is in progress
            // sets fresh bits and schedules another pass, so its change is not wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable viewModelGetIconId = null;
        java.lang.String viewModelGetAdditionalRoleInformation = null;
        EditRecipientViewModel editRecipientViewModel = mEditRecipientViewModel;
        OnClickListenerImpl EditRecipientViewModelOnClickAndroidViewViewOnClickListener = null;

        // Example: right after invalidateAll the flags are 0x10, so this block and the role-row
        // block both run. A lone setEditRecipientViewModel gives 0x8, so only the recipient parts
        // run.
        if ((dirtyFlags & 0x1aL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {

                // With a null recipient view model, the icon, text and listener all stay null, so
                // the row is cleared and has no click listener.
                if (editRecipientViewModel != null) {
                    // read viewModel.getIconId()
                    viewModelGetIconId = editRecipientViewModel.getIconId();
                    // read viewModel.getAdditionalRoleInformation()
                    viewModelGetAdditionalRoleInformation = editRecipientViewModel.getAdditionalRoleInformation();
                }


                if (editRecipientViewModel != null) {
                    // read viewModel::onClick
                    OnClickListenerImpl EditRecipientViewModelOnClickAndroidViewViewOnClickListener1 = (mEditRecipientViewModelOnClickAndroidViewViewOnClickListener == null) ? null : mEditRecipientViewModelOnClickAndroidViewViewOnClickListener;
                    // Reuses the cached adapter, or creates it the first time. setValue stores the
                    // view model and returns the adapter for the row.
                    EditRecipientViewModelOnClickAndroidViewViewOnClickListener = ((EditRecipientViewModelOnClickAndroidViewViewOnClickListener1 == null) ? (mEditRecipientViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : EditRecipientViewModelOnClickAndroidViewViewOnClickListener1).setValue(editRecipientViewModel);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            this.changeUserEmail.getRoot().setOnClickListener(EditRecipientViewModelOnClickAndroidViewViewOnClickListener);
            this.changeUserEmail.setOptionIcon(viewModelGetIconId);
            this.changeUserEmail.setOptionText(viewModelGetAdditionalRoleInformation);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The role row's content and listener never change, so they are applied only when bit
            // 0x10 marks a full invalidation.
            this.changeUserRole.getRoot().setOnClickListener(mCallback12);
            this.changeUserRole.setOptionIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_user_management));
            this.changeUserRole.setOptionText(getRoot().getResources().getString(R.string.edit_invite_user_role));
        }
        // The children run after the setters above, so they render the values just pushed into
        // them.
        executeBindingsOn(changeUserEmail);
        executeBindingsOn(changeUserRole);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements
            android.view.View.OnClickListener {

        /**
         * Replaced on each pass that reaches the recipient block, so onClick forwards to the model
         * stored last.
         */
        private EditRecipientViewModel value;

        public OnClickListenerImpl setValue(
                EditRecipientViewModel value) {
            this.value = value;
            // Returns null for a null value, so a missing view model yields no listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // editRoleViewModel
        EditRoleViewModel editRoleViewModel = mEditRoleViewModel;
        // editRoleViewModel.onClick()
        boolean editRoleViewModelJavaLangObjectNull = false;



        // The role view model is read into a local at click time, so a model replaced after the
        // last bind still gets the click. When it is null, the click is ignored.
        editRoleViewModelJavaLangObjectNull = (editRoleViewModel) != (null);
        if (editRoleViewModelJavaLangObjectNull) {


            editRoleViewModel.onClick();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): changeUserRole
        flag 1 (0x2L): editRoleViewModel
        flag 2 (0x4L): changeUserEmail
        flag 3 (0x8L): editRecipientViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
