/*
 * Binds the user-management screen. The view tree is mapped into nine slots, and three included
 * role lists (admin, operator and viewer) get fixed titles. Each list and the progress bar is
 * shown or hidden from four Boolean LiveData values on the view model. Setting the view model, or
 * any observed change, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and touches only the views whose mask matches. The included bindings
 * share this binding's lifecycle owner, invalidation and pending state, and they are executed
 * after its own views.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class FragmentUserManagementBindingImpl extends FragmentUserManagementBinding {

    /**
     * Describes the layouts included inside slot 1: the three user_role_list_category includes
     * land in binding slots 3, 4 and 5, which the constructor casts to adminView, operatorView and
     * viewerView.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots: toolbar 6, toolbar title 7, nested scroll view 8; slots 0, 1
     * and 2 are not listed and are found by mapBindings without this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 9 to match the nine binding slots, 0 to 8, passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"user_role_list_category", "user_role_list_category", "user_role_list_category"},
            new int[] {3, 4, 5},
            new int[] {R.layout.user_role_list_category, R.layout.user_role_list_category, R.layout.user_role_list_category});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_management_toolbar, 6);
        sViewsWithIds.put(R.id.user_management_toolbar_title, 7);
        sViewsWithIds.put(R.id.nested_scroll_view_layout, 8);
    }
    /**
     * Container in slot 1 that holds the three included lists; it has no field in the base class
     * and is kept here so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    // Raw binding flags
    //   0:                 viewerView
    //   1:                 viewModelIsAdminListVisible
    //   2:                 viewModelIsOperatorListVisible
    //   3:                 adminView
    //   4:                 operatorView
    //   5:                 viewModelIsLoadingSpinnerVisible
    //   6:                 viewModelIsViewerListVisible
    //   7:                 viewModel
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a nine-slot array using sIncludes and sViewsWithIds, which
     * the private constructor then unpacks.
     */
    public FragmentUserManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUserManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 8 as the local field count, one per observable slot 0 to 7 handled in
        // onFieldChange; the casts follow the base constructor's parameter order, not slot order,
        // so progressBarUserManagement is slot 2 and userThemeSettingLayout is the root slot 0.
        super(bindingComponent, root, 8
            , (com.dortedex.companion.databinding.UserRoleListCategoryBinding) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.dortedex.companion.databinding.UserRoleListCategoryBinding) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dortedex.companion.databinding.UserRoleListCategoryBinding) bindings[5]
            );
        // Marks adminView as contained in this binding; operatorView and viewerView get the same
        // call below.
        setContainedBinding(this.adminView);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Drops the layout tag that mapBindings read to assign this view its slot.
        this.mboundView1.setTag(null);
        setContainedBinding(this.operatorView);
        this.progressBarUserManagement.setTag(null);
        this.userThemeSettingLayout.setTag(null);
        setContainedBinding(this.viewerView);
        // Tags root with this binding so it can be looked up from the view.
        setRootTag(root);
        // mDirtyFlags starts at -1L, so a pass already counts as pending; invalidateAll replaces
        // that with the full-rebind bit 0x100 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 0x100 sits above the eight field bits 0x1 to 0x80
                // and is part of every mask tested in executeBindings, so the next pass recomputes
                // every view and sets the titles.
                mDirtyFlags = 0x100L;
        }
        // Included bindings keep their own dirty flags, so each is invalidated separately;
        // requestRebind then schedules one pass that reaches them through executeBindingsOn.
        adminView.invalidateAll();
        operatorView.invalidateAll();
        viewerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the writers use; the include checks run outside
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included list also counts, so the whole screen reports pending until
        // the admin, operator and viewer bindings are settled.
        if (adminView.hasPendingBindings()) {
            return true;
        }
        if (operatorView.hasPendingBindings()) {
            return true;
        }
        if (viewerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is the only variable id this layout accepts; any other id returns false and leaves
        // the state untouched, telling the caller the variable is not in this layout.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel ViewModel) {
        // Registers the view model as local field 7 before storing it, so a fieldId 0 notification
        // on it reaches onChangeViewModel and sets 0x80 again.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every visibility mask, so a new view model makes executeBindings reread
            // all four LiveData values and re-register their observers.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observation needs an owner; forwarding it keeps the three included lists
        // observing under the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        adminView.setLifecycleOwner(lifecycleOwner);
        operatorView.setLifecycleOwner(lifecycleOwner);
        viewerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration, 0 to
        // 7 as in the raw flags comment, and each case sets bit 1 << id (slot 5 gives 0x20); any
        // other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewerView((com.dortedex.companion.databinding.UserRoleListCategoryBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsAdminListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsOperatorListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeAdminView((com.dortedex.companion.databinding.UserRoleListCategoryBinding) object, fieldId);
            case 4 :
                return onChangeOperatorView((com.dortedex.companion.databinding.UserRoleListCategoryBinding) object, fieldId);
            case 5 :
                return onChangeViewModelIsLoadingSpinnerVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsViewerListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewerView(com.dortedex.companion.databinding.UserRoleListCategoryBinding ViewerView, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks bit 0x1; other field ids return
        // false. Bits 0x1, 0x8 and 0x10 are in no mask of executeBindings, so a pass triggered by
        // them only runs the included bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAdminListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAdminListVisible, int fieldId) {
        // Admin-list LiveData sets 0x2, which is inside masks 0x182 and 0x1e6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Operator-list LiveData sets 0x4, read through masks 0x184 and 0x1e6.
     */
    private boolean onChangeViewModelIsOperatorListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsOperatorListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdminView(com.dortedex.companion.databinding.UserRoleListCategoryBinding AdminView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOperatorView(com.dortedex.companion.databinding.UserRoleListCategoryBinding OperatorView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Spinner LiveData sets 0x20, read through masks 0x1a0 and 0x1e6.
     */
    private boolean onChangeViewModelIsLoadingSpinnerVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoadingSpinnerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Viewer-list LiveData sets 0x40, read through masks 0x1c0 and 0x1e6.
     */
    private boolean onChangeViewModelIsViewerListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsViewerListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported on the view model itself sets 0x80, the same bit setViewModel uses,
     * forcing all four LiveData to be reread.
     */
    private boolean onChangeViewModel(com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsAdminListVisibleGetValue = false;
        int viewModelIsOperatorListVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelIsOperatorListVisibleGetValue = false;
        int progressBarUserManagementViewGONEVisibleViewModelIsLoadingSpinnerVisibleViewVISIBLEViewGONE = 0;
        int viewerViewRootVISIBLEViewGONE = 0;
        int adminViewRootVISIBLEViewGONE = 0;
        boolean viewModelIsViewerListVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsOperatorListVisible = null;
        // Read once from mViewModel so the whole pass works on one instance even if setViewModel
        // runs meanwhile.
        com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsViewerListVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoadingSpinnerVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAdminListVisible = null;
        boolean viewModelIsLoadingSpinnerVisibleGetValue = false;

        // 0x1e6 is the union of the four LiveData bits (0x2, 0x4, 0x20, 0x40), the view-model bit
        // 0x80 and the full-rebind bit 0x100; if none is set, no LiveData is read.
        if ((dirtyFlags & 0x1e6L) != 0) {


            // 0x182 = 0x100 | 0x80 | 0x2, so the admin list is recomputed on a full rebind, a new
            // view model or a change of isAdminListVisible; for example, flags of 0x2 alone pass
            // here but skip the operator, spinner and viewer blocks.
            if ((dirtyFlags & 0x182L) != 0) {

                    // A missing view model, a null LiveData or a LiveData with no value all unbox
                    // to false through safeUnbox, so the list ends up GONE.
                    if (viewModel != null) {
                        // read viewModel.isAdminListVisible
                        viewModelIsAdminListVisible = viewModel.isAdminListVisible();
                    }
                    // Re-points observer slot 1 at the current LiveData; with no view model this
                    // is null, so nothing is observed for that slot until one is set.
                    updateLiveDataRegistration(1, viewModelIsAdminListVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAdminListVisible.getValue())
                    viewModelIsAdminListVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAdminListVisible != null ? viewModelIsAdminListVisible.getValue() : null);
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelIsAdminListVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAdminListVisible.getValue()) ? View.VISIBLE : View.GONE
                adminViewRootVISIBLEViewGONE = ((viewModelIsAdminListVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x184 = 0x100 | 0x80 | 0x4 guards the operator list in the same way, with observer
            // slot 2.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isOperatorListVisible
                        viewModelIsOperatorListVisible = viewModel.isOperatorListVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsOperatorListVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOperatorListVisible.getValue())
                    viewModelIsOperatorListVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOperatorListVisible != null ? viewModelIsOperatorListVisible.getValue() : null);
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelIsOperatorListVisibleGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOperatorListVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelIsOperatorListVisibleViewVISIBLEViewGONE = ((viewModelIsOperatorListVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a0 = 0x100 | 0x80 | 0x20 guards the loading spinner with observer slot 5; a null
            // or unset value hides the progress bar.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoadingSpinnerVisible
                        viewModelIsLoadingSpinnerVisible = viewModel.isLoadingSpinnerVisible();
                    }
                    updateLiveDataRegistration(5, viewModelIsLoadingSpinnerVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoadingSpinnerVisible.getValue())
                    viewModelIsLoadingSpinnerVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingSpinnerVisible != null ? viewModelIsLoadingSpinnerVisible.getValue() : null);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelIsLoadingSpinnerVisibleGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoadingSpinnerVisible.getValue()) ? View.VISIBLE : View.GONE
                progressBarUserManagementViewGONEVisibleViewModelIsLoadingSpinnerVisibleViewVISIBLEViewGONE = ((viewModelIsLoadingSpinnerVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c0 = 0x100 | 0x80 | 0x40 guards the viewer list, observer slot 6.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isViewerListVisible
                        viewModelIsViewerListVisible = viewModel.isViewerListVisible();
                    }
                    updateLiveDataRegistration(6, viewModelIsViewerListVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isViewerListVisible.getValue())
                    viewModelIsViewerListVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsViewerListVisible != null ? viewModelIsViewerListVisible.getValue() : null);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelIsViewerListVisibleGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isViewerListVisible.getValue()) ? View.VISIBLE : View.GONE
                viewerViewRootVISIBLEViewGONE = ((viewModelIsViewerListVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view is written only under the same mask that computed its value, so the local's
        // default of 0, which equals View.VISIBLE, is never applied to a view whose value was not
        // computed.
        if ((dirtyFlags & 0x182L) != 0) {

            // Visibility is set on the include's root, so the whole admin list, title included, is
            // shown or hidden.
            this.adminView.getRoot().setVisibility(adminViewRootVISIBLEViewGONE);
        }
        // Titles come from string resources and not from the view model, so they are set only on a
        // full rebind (0x100), that is, after invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            this.adminView.setTitle(getRoot().getResources().getString(R.string.user_role_administrator));
            this.operatorView.setTitle(getRoot().getResources().getString(R.string.user_role_operator));
            this.viewerView.setTitle(getRoot().getResources().getString(R.string.user_role_viewer));
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.operatorView.getRoot().setVisibility(viewModelIsOperatorListVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.progressBarUserManagement.setVisibility(progressBarUserManagementViewGONEVisibleViewModelIsLoadingSpinnerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.viewerView.getRoot().setVisibility(viewerViewRootVISIBLEViewGONE);
        }
        // Runs any pending work in the included bindings after their titles and visibility were
        // set above.
        executeBindingsOn(adminView);
        executeBindingsOn(operatorView);
        executeBindingsOn(viewerView);
    }
}
