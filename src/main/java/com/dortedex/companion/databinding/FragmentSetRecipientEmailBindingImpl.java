/*
 * Binds the set-recipient-email screen: a ConstraintLayout root holding three included layouts (an
 * email card, a large title and a bottom button area), and it keeps a RecipientMailViewModel
 * reference. The constructor maps the inflated views into an index array, registers each included
 * binding as contained and marks everything dirty. executeBindings then consumes the dirty bits,
 * sets the header title after a full invalidation and runs each child's pending bindings. Dirty
 * bits live in mDirtyFlags under synchronized(this), and each child's change handler ORs in its
 * own bit.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class FragmentSetRecipientEmailBindingImpl extends FragmentSetRecipientEmailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: index 0 is the root layout and indices 1 to 3 receive the three included
        // bindings, all of them included directly under slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"email_card", "large_title", "observable_page_bottom_button_with_back_plate"},
                new int[] {1, 2, 3},
                new int[] {R.layout.email_card, R.layout.large_title, R.layout.observable_page_bottom_button_with_back_plate});
        // No views are looked up by id alone, so mapBindings fills only the tagged root and the
        // three includes.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentSetRecipientEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the array of length 4 that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSetRecipientEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.dortedex.companion.databinding.EmailCardBinding) bindings[1]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[2]
            , (com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding) bindings[3]
            );
        // Registering each included binding routes its change events to onFieldChange and lets it
        // be re-executed from this binding.
        setContainedBinding(this.emailcard);
        setContainedBinding(this.header);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding marker tag from the root view once it has been mapped.
        this.rootLayout.setTag(null);
        setContainedBinding(this.nextButtonArea);
        setRootTag(root);
        // This runs after the field initializer has set every flag bit, and it narrows the flags
        // to 0x10 so the first pass sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced, not ORed, so pending child bits are dropped; every child
                // is invalidated directly below instead.
                mDirtyFlags = 0x10L;
        }
        emailcard.invalidateAll();
        header.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first, then each child in turn, and returns at the first
        // one with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emailcard.hasPendingBindings()) {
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
        // Only this single variable id is recognised; any other id changes nothing and returns
        // false.
        if (96 == variableId) {
            setRecipientEmailViewModel((com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipientEmailViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel RecipientEmailViewModel) {
        // Only stores the reference: no dirty bit is set and executeBindings never reads it, so
        // this call on its own schedules no rebind.
        this.mRecipientEmailViewModel = RecipientEmailViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child receives the same owner, so any LiveData observed inside the children follows
        // the same lifecycle.
        emailcard.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a source was registered under: 0 email card, 1 header, 2 view
        // model, 3 button area; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEmailcard((com.dortedex.companion.databinding.EmailCardBinding) object, fieldId);
            case 1 :
                return onChangeHeader((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 2 :
                return onChangeRecipientEmailViewModel((com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel) object, fieldId);
            case 3 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmailcard(com.dortedex.companion.databinding.EmailCardBinding Emailcard, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; narrower property ids are ignored and
        // return false.
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.dortedex.companion.databinding.LargeTitleBinding Header, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecipientEmailViewModel(com.dortedex.companion.navigation.user.usermanagement.recipientemail.RecipientMailViewModel RecipientEmailViewModel, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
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
        // Snapshot and clear under the lock, so a change that arrives mid-pass sets fresh bits for
        // the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction dirtyFlags is 0x10 and the title is set; if only the
        // email card later reports a change, dirtyFlags is 0x1, the title is left alone and only
        // the children run.
        if ((dirtyFlags & 0x10L) != 0) {
            this.header.setTitle(getRoot().getResources().getString(R.string.add_recipient_email));
        }
        // Children run on every pass, whatever bits were set, so each one flushes its own pending
        // work.
        executeBindingsOn(emailcard);
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emailcard
        flag 1 (0x2L): header
        flag 2 (0x4L): recipientEmailViewModel
        flag 3 (0x8L): nextButtonArea
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
