/*
 * Wires the add-user greeting screen: its root ConstraintLayout holds three included layouts, and
 * this binding owns and drives the binding of each one. Invalidation, the pending-work check, the
 * lifecycle owner and binding execution are all passed on to the three children in the same order,
 * and a change notice from a child sets a dirty bit so this binding rebinds. The only value it
 * sets itself is the header title, read from a string resource on a full refresh (bit 0x8).
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAddUserGreetingBindingImpl extends FragmentAddUserGreetingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The includes sit inside the root in slot 0: installation_card, large_title and the
        // bottom button plate land in slots 1, 2 and 3 of the bindings array, each with its layout
        // id so a child binding can be created for it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"installation_card", "large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {1, 2, 3},
            new int[] {com.dortedex.companion.R.layout.installation_card, com.dortedex.companion.R.layout.large_title, 
            com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits 0x1, 0x2 and 0x4 follow the header, greeting card and button area, and 0x8 is the
     * full-refresh bit set by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentAddUserGreetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAddUserGreetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per child binding; the ids in onFieldChange are 0 header, 1
        // greeting card, 2 button area, which differs from the argument order here.
        super(bindingComponent, root, 3
            , (com.dortedex.companion.databinding.InstallationCardBinding) bindings[1]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[2]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[3]
            );
        // Marks the child as contained in this binding, so its rebinds are run from this parent.
        setContainedBinding(this.greetingCard);
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.nextButtonArea);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Stores only the full-refresh bit; each child then invalidates itself, and one
                // rebind request covers the whole tree.
                mDirtyFlags = 0x8L;
        }
        greetingCard.invalidateAll();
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
        // Work owed by any child counts as pending here, so a caller waiting on this binding also
        // waits on the included layouts.
        if (greetingCard.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so any LiveData they observe is tied to the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        greetingCard.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A child's change returns true so this binding schedules a pass, and that pass runs the
        // child's own bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1 :
                return onChangeGreetingCard((com.dortedex.companion.databinding.InstallationCardBinding) object, fieldId);
            case 2 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.dortedex.companion.databinding.LargeTitleBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGreetingCard(com.dortedex.companion.databinding.InstallationCardBinding GreetingCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title comes from a fixed string resource, so it is set only on a full refresh and
        // not on child changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.header.setTitle(getRoot().getResources().getString(com.dortedex.companion.R.string.invitation_add_user_start_header));
        }
        // Runs each child's pending bindings after this binding's own work, on every pass.
        executeBindingsOn(greetingCard);
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): greetingCard
        flag 2 (0x4L): nextButtonArea
        flag 3 (0x8L): null
    flag mapping end*/
}
