/*
 * Binds the firmware upgrade screen layout, which declares no variable fields, to two included
 * child bindings and a fixed title. The constructor maps the inflated views into slots, registers
 * the children and requests a full invalidation. executeBindings then sets the expanded title from
 * a string resource once per full invalidation and forwards execution to both children.
 * Invalidation, pending-state checks and the lifecycle owner are passed down to the same two
 * children.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dortedex.companion.R;

public class FragmentFirmwareUpgradeBindingImpl extends FragmentFirmwareUpgradeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots. The root in slot 0 holds the large_title include, bound into slot
        // 1, and the bottom button include, bound into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {1, 2},
            new int[] {com.dortedex.companion.R.layout.large_title, com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        // Slots 3 to 9 are views found only by id. None of them has a bound expression, so none is
        // written in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_title_collapsed, 4);
        sViewsWithIds.put(R.id.close_button, 5);
        sViewsWithIds.put(R.id.guideline_menu_item_vertical, 6);
        sViewsWithIds.put(R.id.swipeView, 7);
        sViewsWithIds.put(R.id.upgradeList, 8);
        sViewsWithIds.put(R.id.toolbar_delimiter, 9);
    }

    public FragmentFirmwareUpgradeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array returned by mapBindings has 10 entries, indexed by the slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFirmwareUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local field ids, 0 and 1, which track the two child bindings in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[1]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // Clears the tag the root carried in the layout.
        this.motionLayout.setTag(null);
        setContainedBinding(this.toolbarTitleExpanded);
        setContainedBinding(this.upgradeButton);
        setRootTag(root);
        // A full invalidation at construction makes the first pass set the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so only a full invalidation sets the
                // title.
                mDirtyFlags = 0x4L;
        }
        toolbarTitleExpanded.invalidateAll();
        upgradeButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarTitleExpanded.hasPendingBindings()) {
            return true;
        }
        if (upgradeButton.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both children share the owner, keeping any LiveData they bind on one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarTitleExpanded.setLifecycleOwner(lifecycleOwner);
        upgradeButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the expanded title binding and id 1 is the bottom button. A true return makes
        // the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarTitleExpanded((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1 :
                return onChangeUpgradeButton((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarTitleExpanded(com.dortedex.companion.databinding.LargeTitleBinding ToolbarTitleExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // executeBindings does not test 0x1 or 0x2. The rebind these bits cause still
                    // runs the children's pending bindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUpgradeButton(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding UpgradeButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits and triggers another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The string is read through the root view's resources on each full invalidation.
            this.toolbarTitleExpanded.setTitle(getRoot().getResources().getString(R.string.firmware_upgrade_title));
        }
        // The children run after the title has been pushed into the expanded title binding, so the
        // title takes effect in the same pass.
        executeBindingsOn(toolbarTitleExpanded);
        executeBindingsOn(upgradeButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarTitleExpanded
        flag 1 (0x2L): upgradeButton
        flag 2 (0x4L): null
    flag mapping end*/
}
