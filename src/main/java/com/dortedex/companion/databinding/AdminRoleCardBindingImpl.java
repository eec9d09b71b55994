/*
 * Binds an administrator role card to an AdministratorCardViewModel. It pushes the role title,
 * icon, background colour, visibility flags and per-area access booleans into the card and its
 * three included child bindings. Pending work is tracked as bits in mDirtyFlags, which
 * setViewModel, invalidateAll and the onChange handlers set under the object lock before
 * requesting a rebind. executeBindings then snapshots and clears the bits, reads only the
 * view-model values behind the set bits, and writes them to the views. Finally it flushes each
 * child binding, re-registering LiveData observers on every read so that a new view model replaces
 * the old subscriptions.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdminRoleCardBindingImpl extends AdminRoleCardBinding  {

    /**
     * Maps which layouts are included inside which parent view; built once in the static block and
     * shared by every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null, so mapBindings collects only tagged views and included layouts, with no views
     * found by id alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for six binding slots: 0 is the card root, 1 and 2 are the two LinearLayouts, and
        // 3 to 5 hold the included child bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The view in slot 1 hosts role_card_header, whose binding lands in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"role_card_header"},
            new int[] {3},
            new int[] {com.dortedex.companion.R.layout.role_card_header});
        // The view in slot 2 hosts both the summary layout (slot 4) and the access-rights layout
        // (slot 5), in that order.
        sIncludes.setIncludes(2, 
            new String[] {"role_card_summary", "role_card_access_rights"},
            new int[] {4, 5},
            new int[] {com.dortedex.companion.R.layout.role_card_summary,
                com.dortedex.companion.R.layout.role_card_access_rights});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Second include container; like mboundView1 it is held only so its binding tag can be cleared
     * in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public AdminRoleCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a six-element array by slot index; the private
        // constructor then casts each slot to its expected type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdminRoleCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of local observable fields, matching ids 0 to 7 handled in
        // onFieldChange.
        super(bindingComponent, root, 8
            , (com.dortedex.companion.databinding.RoleCardAccessRightsBinding) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.dortedex.companion.databinding.RoleCardHeaderBinding) bindings[3]
            , (com.dortedex.companion.databinding.RoleCardSummaryBinding) bindings[4]
            );
        // Marking each child as contained routes the child's own rebind requests through this
        // binding.
        setContainedBinding(this.accessList);
        // Clears the layout's binding marker tags now that the views are held in fields.
        this.adminRoleCard.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.roleTitleHeader);
        setContainedBinding(this.summaryView);
        // Tags the root with this binding so a later lookup of the binding from the root view
        // finds this instance.
        setRootTag(root);
        // Starts with everything dirty, so the first pass reads the full view model even if
        // setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any set bits with only 0x100, the invalidate-all bit; every mask tested
                // in executeBindings contains 0x100, so every branch runs.
                mDirtyFlags = 0x100L;
        }
        // Children are invalidated too, because their pending state is what executeBindingsOn
        // flushes at the end of each pass.
        roleTitleHeader.invalidateAll();
        summaryView.invalidateAll();
        accessList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock, then each child is asked in turn; the first one
        // with pending work short-circuits to true.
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
        // Only variable id 144 is recognised; any other id returns false and changes nothing,
        // while a value of the wrong type fails the cast.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.user.usermanagement.role.AdministratorCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.companion.navigation.user.usermanagement.role.AdministratorCardViewModel ViewModel) {
        // Moves the observer at local field 6 from the old view model to the new one so its
        // notifications reach onFieldChange case 6; passing null just removes it.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every view-model mask in executeBindings, so replacing the view
            // model refreshes every field it feeds.
            mDirtyFlags |= 0x40L;
        }
        // Announces that this binding's own bindable view-model property changed.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to all three children so LiveData observed inside them follows
        // the same lifecycle as this card.
        super.setLifecycleOwner(lifecycleOwner);
        this.roleTitleHeader.setLifecycleOwner(lifecycleOwner);
        this.summaryView.setLifecycleOwner(lifecycleOwner);
        this.accessList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSummaryVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAccessList((com.dortedex.companion.databinding.RoleCardAccessRightsBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIconId((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeRoleTitleHeader((com.dortedex.companion.databinding.RoleCardHeaderBinding) object, fieldId);
            case 4 :
                return onChangeSummaryView((com.dortedex.companion.databinding.RoleCardSummaryBinding) object, fieldId);
            case 5 :
                return onChangeViewModelListVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.dortedex.companion.navigation.user.usermanagement.role.AdministratorCardViewModel) object, fieldId);
            case 7 :
                return onChangeViewModelBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSummaryVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSummaryVisibility, int fieldId) {
        // Only a whole-object notification counts; a notification for a single named property
        // returns false and sets no bit.
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Child-binding bits 0x2, 0x8 and 0x10 are set by this and the header and summary handlers,
     * but no mask in executeBindings tests them; child work is flushed by executeBindingsOn
     * instead.
     */
    private boolean onChangeAccessList(com.dortedex.companion.databinding.RoleCardAccessRightsBinding AccessList, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconId(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelIconId, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoleTitleHeader(com.dortedex.companion.databinding.RoleCardHeaderBinding RoleTitleHeader, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummaryView(com.dortedex.companion.databinding.RoleCardSummaryBinding SummaryView, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelListVisibility, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.navigation.user.usermanagement.role.AdministratorCardViewModel ViewModel, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackgroundColor, int fieldId) {
        if (fieldId == com.dortedex.companion.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means changes arriving during the pass set fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAdditionalRoleInformation = null;
        boolean viewModelInstallationAccessEnabled = false;
        boolean viewModelUserManagementAccessEnabled = false;
        boolean viewModelLiveViewAccessEnabled = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSummaryVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBackgroundColor = null;
        java.lang.String viewModelRoleTitle = null;
        com.dortedex.companion.navigation.user.usermanagement.role.AdministratorCardViewModel viewModel = mViewModel;
        boolean viewModelPlaybackAccessEnabled = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelListVisibility = null;
        android.graphics.drawable.Drawable viewModelIconIdGetValue1 = null;
        int viewModelBackgroundColorGetDefaultColor = 0;
        java.lang.Boolean viewModelSummaryVisibilityGetValue1 = null;
        boolean viewModelConfigurationAccessEnabled = false;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelIconId = null;
        int viewModelBackgroundColorGetDefaultColor1 = 0;
        java.lang.Boolean viewModelListVisibilityGetValue1 = null;
        java.lang.Integer viewModelBackgroundColorGetValue1 = null;

        // 0x1e5 covers every view-model and LiveData bit plus invalidate-all; if none is set,
        // nothing is read and the locals keep their null, false or zero defaults.
        if ((dirtyFlags & 0x1e5L) != 0) {


            // 0x141 means summaryVisibility, viewModel or invalidate-all; for example, a
            // summaryVisibility emission sets only 0x1, so only this LiveData and the summary's
            // visibility are refreshed.
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.summaryVisibility
                        viewModelSummaryVisibility = viewModel.getSummaryVisibility();
                    }
                // Re-registers local field 0 on every pass, so swapping view models moves the
                // observer and a null view model unsubscribes it.
                updateLiveDataRegistration(0, viewModelSummaryVisibility);


                if (viewModelSummaryVisibility != null) {
                    // read viewModel.summaryVisibility.getValue()
                    viewModelSummaryVisibilityGetValue1 = viewModelSummaryVisibility.getValue();
                }
            }
            // These plain getters are not observed individually, so they are re-read only when the
            // view model is replaced or everything is invalidated (0x140).
            if ((dirtyFlags & 0x140L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.installationAccessEnabled
                        viewModelInstallationAccessEnabled = viewModel.getInstallationAccessEnabled();
                        // read viewModel.additionalRoleInformation
                        viewModelAdditionalRoleInformation = viewModel.getAdditionalRoleInformation();
                        // read viewModel.userManagementAccessEnabled
                        viewModelUserManagementAccessEnabled = viewModel.getUserManagementAccessEnabled();
                        // read viewModel.liveViewAccessEnabled
                        viewModelLiveViewAccessEnabled = viewModel.getLiveViewAccessEnabled();
                        // read viewModel.roleTitle
                        viewModelRoleTitle = viewModel.getRoleTitle();
                        // read viewModel.playbackAccessEnabled
                        viewModelPlaybackAccessEnabled = viewModel.getPlaybackAccessEnabled();
                        // read viewModel.configurationAccessEnabled
                        viewModelConfigurationAccessEnabled = viewModel.getConfigurationAccessEnabled();
                    }
            }
            // 0x144 adds the iconId bit to viewModel and invalidate-all.
            if ((dirtyFlags & 0x144L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconId
                        viewModelIconId = viewModel.getIconId();
                    }
                updateLiveDataRegistration(2, viewModelIconId);


                if (viewModelIconId != null) {
                    // read viewModel.iconId.getValue()
                    viewModelIconIdGetValue1 = viewModelIconId.getValue();
                }
            }
            // 0x160 adds the listVisibility bit to viewModel and invalidate-all.
            if ((dirtyFlags & 0x160L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listVisibility
                        viewModelListVisibility = viewModel.getListVisibility();
                    }
                updateLiveDataRegistration(5, viewModelListVisibility);


                if (viewModelListVisibility != null) {
                    // read viewModel.listVisibility.getValue()
                    viewModelListVisibilityGetValue1 = viewModelListVisibility.getValue();
                }
            }
            // 0x1c0 adds the backgroundColor bit to viewModel and invalidate-all.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                    }
                updateLiveDataRegistration(7, viewModelBackgroundColor);


                if (viewModelBackgroundColor != null) {
                    // read viewModel.backgroundColor.getValue()
                    viewModelBackgroundColorGetValue1 = viewModelBackgroundColor.getValue();
                }


                // A null view model, null LiveData or null value all unbox to 0 here.
                viewModelBackgroundColorGetDefaultColor1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackgroundColorGetValue1);

                // The emitted integer is treated as a colour resource id and resolved against the
                // root's context into a colour value before it reaches the card.
                viewModelBackgroundColorGetDefaultColor = getRoot().getContext().getColor(
                    viewModelBackgroundColorGetDefaultColor1);
            }
        }
        // Writes use the same masks as the reads, so a view is touched only when the value feeding
        // it was recomputed in this pass.
        if ((dirtyFlags & 0x160L) != 0) {

                // The boxed value is passed through unchanged, so a null LiveData value reaches
                // the child's setter as null.
                this.accessList.setVisible(viewModelListVisibilityGetValue1);
        }
        if ((dirtyFlags & 0x140L) != 0) {

                this.accessList.setAdditionalTextRecourse(viewModelAdditionalRoleInformation);
                this.roleTitleHeader.setRoleTitle(viewModelRoleTitle);
                this.summaryView.setLiveVisibility(viewModelLiveViewAccessEnabled);
                this.summaryView.setPlaybackVisibility(viewModelPlaybackAccessEnabled);
                this.summaryView.setInstallationVisibility(viewModelInstallationAccessEnabled);
                this.summaryView.setConfigurationVisibility(viewModelConfigurationAccessEnabled);
                this.summaryView.setManageVisibility(viewModelUserManagementAccessEnabled);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                this.adminRoleCard.setCardBackgroundColor(viewModelBackgroundColorGetDefaultColor);
        }
        if ((dirtyFlags & 0x144L) != 0) {

                this.roleTitleHeader.setRoleIconId(viewModelIconIdGetValue1);
        }
        if ((dirtyFlags & 0x141L) != 0) {

                this.summaryView.setVisible(viewModelSummaryVisibilityGetValue1);
        }
        // Children are bound immediately rather than on their own schedule, so their updates
        // appear together with this card's changes.
        executeBindingsOn(roleTitleHeader);
        executeBindingsOn(summaryView);
        executeBindingsOn(accessList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.summaryVisibility
        flag 1 (0x2L): accessList
        flag 2 (0x4L): viewModel.iconId
        flag 3 (0x8L): roleTitleHeader
        flag 4 (0x10L): summaryView
        flag 5 (0x20L): viewModel.listVisibility
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): viewModel.backgroundColor
        flag 8 (0x100L): null
    flag mapping end*/
}
