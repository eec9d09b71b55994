/*
 * Implements the binding for the to-be-installed screen. It maps the inflated MotionLayout tree
 * into eight slots, registers the expanded title and the bottom button area as contained bindings
 * and tracks three dirty bits. After a full invalidation, executeBindings sets the expanded
 * title's text from a string resource, and on every pass it runs both children's pending bindings.
 * The layout declares no variables of its own.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class FragmentToBeInstalledBindingImpl extends FragmentToBeInstalledBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root MotionLayout, 1 and 2 are the included title and button area,
        // and 3 to 7 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] {"large_title", "simple_page_bottom_button_with_back_plate"},
                new int[] {1, 2},
                new int[] {R.layout.large_title, R.layout.simple_page_bottom_button_with_back_plate});
        // These views carry no binding tags, so mapBindings finds them by id and stores each at
        // the given index; for example, swipeView lands in slot 6 and becomes the RecyclerView
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_title_collapsed, 4);
        sViewsWithIds.put(R.id.guideline_menu_item_vertical, 5);
        sViewsWithIds.put(R.id.swipeView, 6);
        sViewsWithIds.put(R.id.toolbar_delimiter, 7);
    }

    public FragmentToBeInstalledBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentToBeInstalledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the two included bindings, the only sources
        // onFieldChange handles.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[1]
            );
        // Clears the binding marker tag from the root view once it has been mapped.
        this.motionLayout.setTag(null);
        setContainedBinding(this.nextButtonArea);
        setContainedBinding(this.toolbarTitleExpanded);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidation, and it is the only bit that makes
                // executeBindings set the title.
                mDirtyFlags = 0x4L;
        }
        toolbarTitleExpanded.invalidateAll();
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
        if (toolbarTitleExpanded.hasPendingBindings()) {
            return true;
        }
        if (nextButtonArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and true is returned without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarTitleExpanded.setLifecycleOwner(lifecycleOwner);
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the expanded title and slot 1 is the button area; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarTitleExpanded((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarTitleExpanded(com.dortedex.companion.databinding.LargeTitleBinding ToolbarTitleExpanded, int fieldId) {
        // Only BR._all sets bit 0x1; other property ids return false and leave the flags as they
        // were.
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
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
        // Copy and clear under the lock, so bits set during this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the first pass after construction sees 0x4 and sets the title, while a later
        // pass caused only by the button area sees 0x2, skips the title and just runs the
        // children.
        if ((dirtyFlags & 0x4L) != 0) {
            this.toolbarTitleExpanded.setTitle(getRoot().getResources().getString(R.string.installation_to_be_installed_site_details));
        }
        executeBindingsOn(toolbarTitleExpanded);
        executeBindingsOn(nextButtonArea);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarTitleExpanded
        flag 1 (0x2L): nextButtonArea
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
