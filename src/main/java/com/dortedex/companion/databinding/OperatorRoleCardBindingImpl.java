/*
 * Binds an operator role card to an OperatorCardViewModel: it sets the card background and feeds
 * values into three included layouts, a header, a summary and an access-rights list. Changes
 * arrive through setViewModel or through observed LiveData and included bindings, and each one
 * sets a single bit in mDirtyFlags. executeBindings later takes and clears those bits and
 * refreshes only the views whose masks overlap them, then runs the included bindings.
 * invalidateAll sets a bit that every mask covers, so it forces a full refresh. Every read and
 * write of mDirtyFlags happens under this binding's own lock.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class OperatorRoleCardBindingImpl extends OperatorRoleCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six bound view slots in total, and the two container layouts at slots 1 and 2
        // host the included layouts listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The container at slot 1 holds the header include, which is mapped to slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"role_card_header"},
            new int[] {3},
            new int[] {R.layout.role_card_header});
        // The container at slot 2 holds the summary and access-rights includes, mapped to slots 4
        // and 5 in that order.
        sIncludes.setIncludes(2, 
            new String[] {"role_card_summary", "role_card_access_rights"},
            new int[] {4, 5},
            new int[] {R.layout.role_card_summary, R.layout.role_card_access_rights});
        // No views are bound by id alone, so mapBindings uses only the tagged and included views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * This is the container for the summary and access-rights includes; like mboundView1, it is
     * only used here to clear its tag in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public OperatorRoleCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns six objects indexed as in
        // sIncludes: 0 is the card, 1 and 2 are the containers, and 3 to 5 are the included
        // bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OperatorRoleCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seven local fields match the seven cases of onFieldChange, ids 0 to 6.
        super(bindingComponent, root, 7
            , (com.dortedex.companion.databinding.RoleCardAccessRightsBinding) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.dortedex.companion.databinding.RoleCardHeaderBinding) bindings[3]
            , (com.dortedex.companion.databinding.RoleCardSummaryBinding) bindings[4]
            );
        // Each included binding is marked as contained in this one, so a rebind request from the
        // child is passed up to this binding.
        setContainedBinding(this.accessList);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The tags that located these views during mapBindings are cleared, so the views keep no
        // leftover binding tag.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.operatorRoleCard.setTag(null);
        setContainedBinding(this.roleTitleHeader);
        setContainedBinding(this.summaryView);
        // Tags the root with this binding so that a later lookup on the same root view finds it.
        setRootTag(root);
        // Construction ends with a full invalidation, so the first pass fills every view whether
        // or not a view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed. Bit 0x80 alone is enough, because every
                // mask in executeBindings (0xf2, 0xa0, 0xa2, 0xb0, 0xe0) contains it, so all views
                // are refreshed.
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, because their views are not covered by this
        // binding's own flags.
        roleTitleHeader.invalidateAll();
        summaryView.invalidateAll();
        accessList.invalidateAll();
        // This schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first, and the lock is released before the
            // included bindings are asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending for the whole card.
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
        // 144 is the only variable id accepted here, and it is the same id that setViewModel
        // reports through notifyPropertyChanged. Any other id returns false, so the caller can
        // tell the variable was not taken.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.user.usermanagement.role.OperatorCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.role.OperatorCardViewModel ViewModel) {
        // The new view model is observed as local field 5, which replaces any registration of the
        // previous one; a whole-object change on it then arrives in onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 lies in every branch mask of executeBindings, so a new view model refreshes
            // all its values and re-registers its three LiveData fields.
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding are told that the view model property changed before the
        // rebind is queued.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each included binding, so their LiveData observers follow the
        // same lifecycle as the card.
        super.setLifecycleOwner(lifecycleOwner);
        roleTitleHeader.setLifecycleOwner(lifecycleOwner);
        summaryView.setLifecycleOwner(lifecycleOwner);
        accessList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id leads to the handler for the object registered under it; returning
        // true makes the base class schedule a rebind.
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
                return onChangeViewModel((com.dortedex.companion.navigation.user.usermanagement.role.OperatorCardViewModel) object, fieldId);
            case 6 :
                return onChangeViewModelBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id 0 sets the bit; any other field id returns false and no
     * rebind follows. The same rule holds for each onChange method below.
     */
    private boolean onChangeSummaryView(com.dortedex.companion.databinding.RoleCardSummaryBinding SummaryView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies only in masks 0xf2 and 0xa2, so a change to this LiveData re-reads and applies
     * just the summary visibility.
     */
    private boolean onChangeViewModelSummaryVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSummaryVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x1, 0x4 and 0x8 from the included bindings fall outside every mask in executeBindings.
     * They only cause a pass to run, and that pass executes the included bindings at its end.
     */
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
    /**
     * Bit 0x10 lies only in 0xf2 and 0xb0, so only the access list visibility is redone.
     */
    private boolean onChangeViewModelListVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelListVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.navigation.user.usermanagement.role.OperatorCardViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 lies only in 0xf2 and 0xe0, so only the card background color is re-read and
     * applied.
     */
    private boolean onChangeViewModelBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackgroundColor, int fieldId) {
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
        // Flags are copied and cleared in one locked step. A change that arrives during this pass
        // sets new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or its LiveData is null: null for text,
        // drawables and boxed values, false for the access flags, and 0 for the color.
        java.lang.String viewModelRoleTitle = null;
        boolean viewModelInstallationAccessEnabled = false;
        java.lang.String viewModelAdditionalRoleInformation = null;
        android.graphics.drawable.Drawable viewModelIconId = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSummaryVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelListVisibility = null;
        boolean viewModelPlaybackAccessEnabled = false;
        boolean viewModelUserManagementAccessEnabled = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBackgroundColor = null;
        java.lang.Integer viewModelBackgroundColorGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor = 0;
        // The view model is read once into a local, so the whole pass uses one instance even if
        // setViewModel runs meanwhile.
        com.dortedex.companion.navigation.user.usermanagement.role.OperatorCardViewModel viewModel = mViewModel;
        boolean viewModelConfigurationAccessEnabled = false;
        int viewModelBackgroundColorGetRootContextGetColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor = 0;
        java.lang.Boolean viewModelSummaryVisibilityGetValue = null;
        boolean viewModelLiveViewAccessEnabled = false;
        java.lang.Boolean viewModelListVisibilityGetValue = null;

        // This outer test skips every view model read when only included bindings changed.
        // Example: flags 0x8 give 0x8 & 0xf2 = 0.
        if ((dirtyFlags & 0xf2L) != 0) {


            // These plain values have no registration of their own, so a change to them shows only
            // after bit 0x20 or 0x80 is set again.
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
                    // The registration always runs in this branch, so a replaced LiveData is
                    // swapped for the new one. Passing null when there is no view model drops the
                    // earlier observer.
                    updateLiveDataRegistration(1, viewModelSummaryVisibility);


                    // getValue returns null while the LiveData holds no value, and that null is
                    // passed on unchanged to summaryView.setVisible.
                    if (viewModelSummaryVisibility != null) {
                        // read viewModel.summaryVisibility.getValue()
                        viewModelSummaryVisibilityGetValue = viewModelSummaryVisibility.getValue();
                    }
            }
            if ((dirtyFlags & 0xb0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.listVisibility
                        viewModelListVisibility = viewModel.getListVisibility();
                    }
                    // The same registration step for the list LiveData, as local field 4.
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
                    // The same registration step for the background color LiveData, as local field
                    // 6.
                    updateLiveDataRegistration(6, viewModelBackgroundColor);


                    // A missing LiveData or value leaves the Integer null, and safeUnbox turns
                    // that null into 0 before the color lookup.
                    if (viewModelBackgroundColor != null) {
                        // read viewModel.backgroundColor.getValue()
                        viewModelBackgroundColorGetValue = viewModelBackgroundColor.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backgroundColor.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackgroundColorGetValue);


                // The unboxed Integer is treated as a color resource id and resolved to a color
                // value through the root view's context.
                if((dirtyFlags & 0xe0L) != 0) {
                        // read getRoot().getContext().getColor(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backgroundColor.getValue()))
                        viewModelBackgroundColorGetRootContextGetColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor = getRoot().getContext().getColor(androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xb0L) != 0) {

            // The boxed Boolean is passed as it is, so a null value reaches setVisible as null.
            this.accessList.setVisible(viewModelListVisibilityGetValue);
        }
        // Bit 0x20 or 0x80 pushes every plain view model value: text into the access list, title
        // and icon into the header, and the five access flags into the summary.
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
        if ((dirtyFlags & 0xe0L) != 0) {

            this.operatorRoleCard.setCardBackgroundColor(viewModelBackgroundColorGetRootContextGetColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // Example: a change to the summary LiveData alone gives flags 0x2, so this is the only
            // update block that runs.
            this.summaryView.setVisible(viewModelSummaryVisibilityGetValue);
        }
        // The included bindings are executed last, in the same pass and whatever the flags, so the
        // values just pushed into them reach their views now.
        executeBindingsOn(roleTitleHeader);
        executeBindingsOn(summaryView);
        executeBindingsOn(accessList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summaryView
        flag 1 (0x2L): viewModel.summaryVisibility
        flag 2 (0x4L): accessList
        flag 3 (0x8L): roleTitleHeader
        flag 4 (0x10L): viewModel.listVisibility
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): viewModel.backgroundColor
        flag 7 (0x80L): null
    flag mapping end*/
}
