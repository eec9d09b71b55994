/*
 * Concrete binding for the user-role layout. Construction maps the view tree into a nine-slot
 * array using the static include and id tables, hands the typed entries to the parent, and
 * registers the four nested bindings as children. Shared state is the bit set mDirtyFlags, guarded
 * by synchronized(this): change callbacks and invalidateAll set bits, and executeBindings clears
 * them. This binding writes no view properties itself; executeBindings only clears its flags and
 * runs the nested bindings in the order viewer, operator, admin, button area.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

public class FragmentAddUserSetUserRoleBindingImpl extends FragmentAddUserSetUserRoleBinding  {

    @NonNull
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 and 1 are the two ConstraintLayout containers, 2–5 the included layouts,
        // and 6–8 the views found by id. The same count of 9 is passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // This include sits under slot 0, the root, and the bottom button area lands in slot 5.
        sIncludes.setIncludes(0,
            new String[] {"observable_page_bottom_button_with_back_plate"},
            new int[] {5},
            new int[] {R.layout.observable_page_bottom_button_with_back_plate});
        // The role cards are included inside the container at slot 1 and fill slots 2, 3 and 4.
        // The constructor casts exactly those indexes.
        sIncludes.setIncludes(1,
            new String[] {"viewer_role_card", "operator_role_card", "admin_role_card"},
            new int[] {2, 3, 4},
            new int[] {R.layout.viewer_role_card, R.layout.operator_role_card, R.layout.admin_role_card});
        // These views have ids but no binding expressions. They map to slots 6–8 so the parent
        // receives the toolbar, the title and the scroll view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.select_user_role_toolbar, 6);
        sViewsWithIds.put(R.id.select_user_role_toolbar_title, 7);
        sViewsWithIds.put(R.id.nested_scroll_view_layout, 8);
    }
    /**
     * The root and inner containers are kept only so their tags can be cleared; neither has a
     * public field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentAddUserSetUserRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array; the private constructor then reads
        // the entries by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAddUserSetUserRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields and matches onFieldChange cases 0–4. The
        // indexes here must agree with the static tables; for example, bindings[4] is the admin
        // card because setIncludes placed it at 4.
        super(bindingComponent, root, 5
            , (com.dortedex.companion.databinding.AdminRoleCardBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding) bindings[5]
            , (com.dortedex.companion.databinding.OperatorRoleCardBinding) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.dortedex.companion.databinding.ViewerRoleCardBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers each nested binding as a child of this one, so their rebinding is driven from
        // this binding instead of being scheduled on its own.
        setContainedBinding(this.adminRole);
        setContainedBinding(this.nextButtonArea);
        setContainedBinding(this.operatorRole);
        setContainedBinding(this.viewerRole);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, the whole-binding bit. It replaces any individual bits rather
                // than being OR-ed with them.
                mDirtyFlags = 0x20L;
        }
        // The nested bindings are invalidated too, because their dirty flags are separate from
        // this mDirtyFlags.
        viewerRole.invalidateAll();
        operatorRole.invalidateAll();
        adminRole.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock first. The nested bindings are
            // checked afterwards, outside the lock, and the method returns true at the first one
            // with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewerRole.hasPendingBindings()) {
            return true;
        }
        if (operatorRole.hasPendingBindings()) {
            return true;
        }
        if (adminRole.hasPendingBindings()) {
            return true;
        }
        if (nextButtonArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is recognized; any other id returns false and changes nothing. The cast throws
        // ClassCastException if the object is not a UserRoleViewModel.
        boolean variableSet = true;
        // 1: userRoleViewModel
        if (1 == variableId) {
            setUserRoleViewModel((com.dortedex.companion.navigation.user.usermanagement.role.UserRoleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserRoleViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.role.UserRoleViewModel UserRoleViewModel) {
        // Only stores the reference: no flag is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mUserRoleViewModel = UserRoleViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class is updated first, then each nested binding gets the same owner, so all of
        // them observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        viewerRole.setLifecycleOwner(lifecycleOwner);
        operatorRole.setLifecycleOwner(lifecycleOwner);
        adminRole.setLifecycleOwner(lifecycleOwner);
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index used when a field was registered: 0 is the view model and
        // 1–4 are the nested bindings. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserRoleViewModel((com.dortedex.companion.navigation.user.usermanagement.role.UserRoleViewModel) object, fieldId);
            case 1 :
                return onChangeAdminRole((com.dortedex.companion.databinding.AdminRoleCardBinding) object, fieldId);
            case 2 :
                return onChangeOperatorRole((com.dortedex.companion.databinding.OperatorRoleCardBinding) object, fieldId);
            case 3 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding) object, fieldId);
            case 4 :
                return onChangeViewerRole((com.dortedex.companion.databinding.ViewerRoleCardBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means all properties changed
    private boolean onChangeUserRoleViewModel(com.dortedex.companion.navigation.user.usermanagement.role.UserRoleViewModel UserRoleViewModel, int fieldId) {
        // Only fieldId 0, meaning all properties, marks the view model dirty by setting bit 0x1. A
        // change to a single property returns false and sets nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdminRole(com.dortedex.companion.databinding.AdminRoleCardBinding AdminRole, int fieldId) {
        // The nested bindings follow the same rule, each with its own bit: admin 0x2, operator
        // 0x4, button area 0x8, viewer 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOperatorRole(com.dortedex.companion.databinding.OperatorRoleCardBinding OperatorRole, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextButtonArea(com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBinding NextButtonArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewerRole(com.dortedex.companion.databinding.ViewerRoleCardBinding ViewerRole, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit, including those set by onFieldChange, without reading them,
            // because no view property here depends on them.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each nested binding's pending work immediately, in this fixed
        // order.
        executeBindingsOn(viewerRole);
        executeBindingsOn(operatorRole);
        executeBindingsOn(adminRole);
        executeBindingsOn(nextButtonArea);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userRoleViewModel
        flag 1 (0x2L): adminRole
        flag 2 (0x4L): operatorRole
        flag 3 (0x8L): nextButtonArea
        flag 4 (0x10L): viewerRole
        flag 5 (0x20L): null
    flag mapping end*/
}
