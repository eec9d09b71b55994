/*
 * Binds a ViewerCardViewModel to a card layout made of a CardView root, two LinearLayout
 * containers and three included child bindings for the header, summary and access-rights sections.
 * The view model, its summary and list visibility LiveData, its background color LiveData and the
 * three includes each own one bit in mDirtyFlags, set by the onChange handlers or by setViewModel.
 * executeBindings takes and clears those bits under the lock, rereads only the view-model values
 * whose mask matches, and pushes them into the includes and the card. It then runs the includes'
 * own pending bindings, and invalidateAll sets a bit that every mask contains, forcing a full
 * pass.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

/**
 * The fields accessList, roleTitleHeader, summaryView, viewerRoleCard and mViewModel are not
 * declared here but are used throughout, so they come from the superclass and are filled by the
 * constructor below.
 */
public class ViewerRoleCardBindingImpl extends ViewerRoleCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six views are mapped, indices 0 to 5, and the slots named below are the same indices
        // used in the bindings array that the private constructor casts.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The container at index 1 holds the header include, whose binding lands in slot 3.
        sIncludes.setIncludes(1,
            new String[] {"role_card_header"},
            new int[] {3},
            new int[] {R.layout.role_card_header});
        // The container at index 2 holds the summary and access-rights includes, in slots 4 and 5,
        // matching the casts in the private constructor.
        sIncludes.setIncludes(2,
            new String[] {"role_card_summary", "role_card_access_rights"},
            new int[] {4, 5},
            new int[] {R.layout.role_card_summary, R.layout.role_card_access_rights});
        // No views are looked up by id in addition to the tagged and included ones.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Both containers only hold includes; they get their tag cleared but receive no bound values.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Inflation entry point: mapBindings walks the root and returns a six-slot array following the
     * layout indices above.
     */
    public ViewerRoleCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewerRoleCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, ids 0 to 6 as dispatched in onFieldChange;
        // slot 0 is the CardView root.
        super(bindingComponent, root, 7
            , (com.dortedex.companion.databinding.RoleCardAccessRightsBinding) bindings[5]
            , (com.dortedex.companion.databinding.RoleCardHeaderBinding) bindings[3]
            , (com.dortedex.companion.databinding.RoleCardSummaryBinding) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Each include is registered as contained in this binding, so it is driven from this
        // binding's executeBindings through executeBindingsOn.
        setContainedBinding(this.accessList);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Tags used while mapping are cleared once the view has been captured.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.roleTitleHeader);
        setContainedBinding(this.summaryView);
        this.viewerRoleCard.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass binds every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x80 is part of every mask in
                // executeBindings; the includes are invalidated separately since they keep their
                // own dirty state.
                mDirtyFlags = 0x80L;
        }
        roleTitleHeader.invalidateAll();
        summaryView.invalidateAll();
        accessList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if any include has its own work; includes
        // are checked in header, summary, access-list order, stopping at the first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (roleTitleHeader.hasPendingBindings()) {
            return true;
        }
        if (summaryView.hasPendingBindings()) {
            return true;
        }
        if (accessList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is the only variable id accepted here; any other id changes nothing and returns
        // false, so the caller can tell the value was not applied.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.user.usermanagement.role.ViewerCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.role.ViewerCardViewModel ViewModel) {
        // Moves the observation for local field 5 to the new view model and drops the previous
        // one; passing null just clears the registration.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask in executeBindings, so a new view model rereads all its
            // values; for example 0x20 & 0xa2 = 0x20 rereads summaryVisibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes get the same owner; LiveData registered through updateLiveDataRegistration
        // is only observed while an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        roleTitleHeader.setLifecycleOwner(lifecycleOwner);
        summaryView.setLifecycleOwner(lifecycleOwner);
        accessList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its dirty bit: 0 summary include 0x1, 1 summaryVisibility
        // 0x2, 2 access include 0x4, 3 header include 0x8, 4 listVisibility 0x10, 5 view model
        // 0x20, 6 backgroundColor 0x40; unknown ids return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSummaryView((com.dortedex.companion.databinding.RoleCardSummaryBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSummaryVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeAccessList((com.dortedex.companion.databinding.RoleCardAccessRightsBinding) object, fieldId);
            case 3 :
                return onChangeRoleTitleHeader((com.dortedex.companion.databinding.RoleCardHeaderBinding) object, fieldId);
            case 4 :
                return onChangeViewModelListVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.dortedex.companion.navigation.user.usermanagement.role.ViewerCardViewModel) object, fieldId);
            case 6 :
                return onChangeViewModelBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSummaryView(com.dortedex.companion.databinding.RoleCardSummaryBinding SummaryView, int fieldId) {
        // Only field id 0 marks the bit; 0x1, 0x4 and 0x8 are in no mask in executeBindings, so an
        // include change reaches the screen only through the executeBindingsOn calls at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSummaryVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSummaryVisibility, int fieldId) {
        // 0x2 is only in the 0xa2 mask, so just the summary visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccessList(com.dortedex.companion.databinding.RoleCardAccessRightsBinding AccessList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoleTitleHeader(com.dortedex.companion.databinding.RoleCardHeaderBinding RoleTitleHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelListVisibility, int fieldId) {
        // 0x10 is only in the 0xb0 mask, so just the access list visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.navigation.user.usermanagement.role.ViewerCardViewModel ViewModel, int fieldId) {
        // A property change on the view model sets the same bit as setViewModel, so all values are
        // reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackgroundColor, int fieldId) {
        // 0x40 is only in the 0xe0 mask, so just the card color is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes arriving during this pass set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, 0 or false; when viewModel is null the reads are skipped and those
        // defaults are pushed to the views.
        com.dortedex.companion.navigation.user.usermanagement.role.ViewerCardViewModel viewModel = mViewModel;
        java.lang.String viewModelRoleTitle = null;
        java.lang.String viewModelAdditionalRoleInformation = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSummaryVisibility = null;
        android.graphics.drawable.Drawable viewModelIconId = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelListVisibility = null;
        java.lang.Boolean viewModelSummaryVisibilityGetValue = null;
        int viewModelBackgroundColorResId = 0;
        int viewModelBackgroundColorValue = 0;
        boolean viewModelInstallationAccessEnabled = false;
        java.lang.Boolean viewModelListVisibilityGetValue = null;
        boolean viewModelConfigurationAccessEnabled = false;
        boolean viewModelUserManagementAccessEnabled = false;
        boolean viewModelLiveViewAccessEnabled = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBackgroundColor = null;
        boolean viewModelPlaybackAccessEnabled = false;
        java.lang.Integer viewModelBackgroundColorGetValue = null;

        // 0xf2 is the union of every bit that needs a view-model read (0x80, 0x40, 0x20, 0x10,
        // 0x2); a change only in an include skips this block.
        if ((dirtyFlags & 0xf2L) != 0) {


            // Plain view-model values are read only on a new view model or a full refresh (0x80 |
            // 0x20).
            if ((dirtyFlags & 0xa0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.roleTitle
                        viewModelRoleTitle = viewModel.getRoleTitle();
                        // read viewModel.installationAccessEnabled
                        viewModelInstallationAccessEnabled = viewModel.getInstallationAccessEnabled();
                        // read viewModel.additionalRoleInformation
                        viewModelAdditionalRoleInformation = viewModel.getAdditionalRoleInformation();
                        // read viewModel.iconId
                        viewModelIconId = viewModel.getIconId();
                        // read viewModel.playbackAccessEnabled
                        viewModelPlaybackAccessEnabled = viewModel.getPlaybackAccessEnabled();
                        // read viewModel.userManagementAccessEnabled
                        viewModelUserManagementAccessEnabled = viewModel.getUserManagementAccessEnabled();
                        // read viewModel.configurationAccessEnabled
                        viewModelConfigurationAccessEnabled = viewModel.getConfigurationAccessEnabled();
                        // read viewModel.liveViewAccessEnabled
                        viewModelLiveViewAccessEnabled = viewModel.getLiveViewAccessEnabled();
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.summaryVisibility
                        viewModelSummaryVisibility = viewModel.getSummaryVisibility();
                    }
                    // Runs even with a null LiveData so observation moves off any previous one; a
                    // later value change then arrives as local field 1.
                    updateLiveDataRegistration(1, viewModelSummaryVisibility);


                    if (viewModelSummaryVisibility != null) {
                        // read viewModel.summaryVisibility.getValue()
                        viewModelSummaryVisibilityGetValue = viewModelSummaryVisibility.getValue();
                    }
            }
            // Example: only listVisibility changed, dirty = 0x10; 0x10 & 0xb0 is nonzero but 0x10
            // & 0xa0, 0xa2 and 0xe0 are all zero, so only listVisibility is reread and only
            // accessList.setVisible runs.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listVisibility
                        viewModelListVisibility = viewModel.getListVisibility();
                    }
                    updateLiveDataRegistration(4, viewModelListVisibility);


                    if (viewModelListVisibility != null) {
                        // read viewModel.listVisibility.getValue()
                        viewModelListVisibilityGetValue = viewModelListVisibility.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                    }
                    updateLiveDataRegistration(6, viewModelBackgroundColor);


                    // The LiveData value is used as a color resource id: a null value unboxes to 0
                    // through safeUnbox, and the id is resolved to a color through the root view's
                    // context before being set on the card.
                    if (viewModelBackgroundColor != null) {
                        // read viewModel.backgroundColor.getValue()
                        viewModelBackgroundColorGetValue = viewModelBackgroundColor.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backgroundColor.getValue())
                    viewModelBackgroundColorResId = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackgroundColorGetValue);
                    // read getRoot().getContext().getColor(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backgroundColor.getValue()))
                    viewModelBackgroundColorValue = getRoot().getContext().getColor(viewModelBackgroundColorResId);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xb0L) != 0) {

            // Each write mask mirrors its read mask above, so a view is only written when its
            // source was reread; the Boolean may be null when the LiveData or its value is absent.
            this.accessList.setVisible(viewModelListVisibilityGetValue);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.accessList.setAdditionalTextRecourse(viewModelAdditionalRoleInformation);
            this.roleTitleHeader.setRoleTitle(viewModelRoleTitle);
            this.roleTitleHeader.setRoleIconId(viewModelIconId);
            this.summaryView.setLiveVisibility(viewModelLiveViewAccessEnabled);
            this.summaryView.setPlaybackVisibility(viewModelPlaybackAccessEnabled);
            this.summaryView.setInstallationVisibility(viewModelInstallationAccessEnabled);
            this.summaryView.setConfigurationVisibility(viewModelConfigurationAccessEnabled);
            this.summaryView.setManageVisibility(viewModelUserManagementAccessEnabled);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            this.summaryView.setVisible(viewModelSummaryVisibilityGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.viewerRoleCard.setCardBackgroundColor(viewModelBackgroundColorValue);
        }
        // Includes run their own pending bindings after receiving new values, in header, summary,
        // access-list order.
        executeBindingsOn(roleTitleHeader);
        executeBindingsOn(summaryView);
        executeBindingsOn(accessList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
