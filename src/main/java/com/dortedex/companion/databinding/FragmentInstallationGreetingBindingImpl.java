/*
 * Wires the greeting screen's three included layouts into one binding and fills the header with a
 * fixed string resource. The constructor takes the includes from the mapped array, makes this
 * binding their parent and triggers a full pass. After that, only bit 0x8 drives any work here;
 * the include bits just record that a child changed. executeBindings sets the header title and
 * then runs each include's own pending bindings.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class FragmentInstallationGreetingBindingImpl extends FragmentInstallationGreetingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots under root index 0: 0 the root layout, 1 installation_card, 2 large_title and
        // 3 the bottom button include.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"installation_card", "large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {1, 2, 3},
            new int[] {R.layout.installation_card, R.layout.large_title, R.layout.simple_page_bottom_button_with_back_plate});
        // No view is found by id alone, so there is no id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentInstallationGreetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentInstallationGreetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: 0 header, 1 greetingCard and 2 nextButtonArea, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (com.dortedex.companion.databinding.InstallationCardBinding) bindings[1]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[2]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[3]
            );
        // Makes this binding the include's parent, so its rebind requests go through here.
        setContainedBinding(this.greetingCard);
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.nextButtonArea);
        // Tags the root, so a later bind on the same view returns this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit executeBindings tests, so a full invalidate is what makes
                // the header title get re-read.
                mDirtyFlags = 0x8L;
        }
        // The includes track their own flags and are invalidated one by one.
        greetingCard.invalidateAll();
        header.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in this binding or in any of the three includes counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.greetingCard.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each include reports a change with fieldId 0, which sets its own bit. Other ids leave
        // the flags unchanged, and unknown local ids return false.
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
        // Takes the flags and resets them under the lock, so a change arriving mid-pass sets bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String header1 = null;
        // The title comes from a fixed resource, so it is resolved only on a full refresh (0x8),
        // not when an include reports a change.
        if ((dirtyFlags & 0x8L) != 0) {



                    // read @string/create_site_start_header
                    header1 = getRoot().getResources().getString(com.dortedex.companion.R.string.create_site_start_header);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.header.setTitle(header1);
        }
        // Runs each include's pending bindings after this binding has written the header title.
        executeBindingsOn(greetingCard);
        executeBindingsOn(header);
        executeBindingsOn(nextButtonArea);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): greetingCard
        flag 2 (0x4L): nextButtonArea
        flag 3 (0x8L): null
    flag mapping end*/
}
