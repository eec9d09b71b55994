/*
 * Keeps the devices screen's views in step with five view models. Setters or setVariable store a
 * model, mark bits in a shared dirty-flag word and ask for a rebind. Observer callbacks that
 * arrive through onFieldChange mark further bits when a model, or one of its LiveData values,
 * changes. executeBindings then takes and clears the flags under the object's lock. It recomputes
 * only the values whose masks intersect those flags, writes them to the list, menu icons,
 * swipe-refresh view, titles and included layouts, and finally runs the included bindings. Bit
 * 0x8000, set by invalidateAll, is part of every mask, so a full invalidation refreshes
 * everything.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binds the fragment layout's views, held as fields by FragmentDevicesBinding, to the view models.
 * The four included layouts are child bindings, and this binding drives their invalidation,
 * pending-state checks, lifecycle owner and execution.
 */
public class FragmentDevicesBindingImpl extends FragmentDevicesBinding {

    /**
     * Records which include tags sit inside which parent view. For each parent index in the
     * binding array it gives the layout name, the slot where the child binding lands and the
     * child's layout resource.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expressions to fixed slots 13 to 16, so mapBindings can
     * still hand them to the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 is the size of the binding array, covering slots 0 through 16 used below and in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The large_title include lives in the view at slot 0, which the constructor casts to the
        // root motion layout. Its binding is stored at slot 9, which the constructor casts to
        // LargeTitleBinding.
        sIncludes.setIncludes(0, 
            new String[] {"large_title"},
            new int[] {9},
            new int[] {com.dortedex.companion.R.layout.large_title});
        // Parent slot 2 is the view the constructor uses as the installation icon container; the
        // included binding goes to slot 10.
        sIncludes.setIncludes(2, 
            new String[] {"ongoinginstallationlayout"},
            new int[] {10},
            new int[] {com.dortedex.companion.R.layout.ongoinginstallationlayout});
        // The info view include takes slot 12 and the banner include below takes slot 11. The
        // order here does not follow slot numbers, so each cast in the constructor must use the
        // slot given in these calls.
        sIncludes.setIncludes(6, 
            new String[] {"legacy_tab_info_view"},
            new int[] {12},
            new int[] {com.dortedex.companion.R.layout.legacy_tab_info_view});
        sIncludes.setIncludes(7, 
            new String[] {"navigation_info_banner"},
            new int[] {11},
            new int[] {com.dortedex.companion.R.layout.navigation_info_banner});
        // Toolbar, guideline, scroll view and delimiter get slots 13, 14, 15 and 16, and the
        // constructor reads them from exactly these slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.toolbar, 13);
        sViewsWithIds.put(com.dortedex.companion.R.id.guideline_menu_item_vertical, 14);
        sViewsWithIds.put(com.dortedex.companion.R.id.nestedscrollviewlayout, 15);
        sViewsWithIds.put(com.dortedex.companion.R.id.toolbar_delimiter, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    private OnRefreshListenerImpl mRefreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener;

    /**
     * Public entry point. mapBindings walks the inflated root once and fills a 17-entry array with
     * tagged views, id-mapped views and included bindings; the private constructor then picks the
     * fields out of that array.
     */
    public FragmentDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observer slots, matching localFieldId 0 through 10 in onFieldChange.
        // The casts that follow pair each array slot with a superclass field in parameter order,
        // so slots and types must agree with the static tables above.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.dortedex.companion.databinding.NavigationInfoBannerBinding) bindings[11]
            , (android.view.View) bindings[14]
            , (com.dortedex.companion.databinding.LegacyTabInfoViewBinding) bindings[12]
            , (com.dortedex.companion.databinding.OngoinginstallationlayoutBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.dortedex.companion.navigation.SwipeRefreshMotionLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[9]
            );
        // Clears the tag markers that mapBindings matched on the bound views.
        this.banners.setTag(null);
        this.deviceList.setTag(null);
        // Included layouts arrive as child bindings, so instead of having a tag cleared, each one
        // is registered as contained in this binding.
        setContainedBinding(this.firmwareUpgradeBanner);
        setContainedBinding(this.infoView);
        setContainedBinding(this.installationIcon);
        this.installationIconContainer.setTag(null);
        // This view gets no superclass field and is kept here only so its tag can be cleared; slot
        // 6 is the parent of the info view include.
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.menuIconAddDevices.setTag(null);
        this.menuIconTvConfiguration.setTag(null);
        this.motionLayout.setTag(null);
        this.swipeView.setTag(null);
        this.toolbarTitleCollapsed.setTag(null);
        setContainedBinding(this.toolbarTitleExpanded);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so views reflect the model values
        // as soon as those are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Because every section mask in executeBindings contains 0x8000,
        // this single bit makes the next pass recompute all values, so other pending bits add
        // nothing.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Child bindings are invalidated too, so their own content is refreshed when
        // executeBindingsOn runs them at the end of the pass.
        toolbarTitleExpanded.invalidateAll();
        installationIcon.invalidateAll();
        firmwareUpgradeBanner.invalidateAll();
        infoView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings uses to take and clear them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Child bindings are asked in turn, and the first one with pending work ends the check.
        if (toolbarTitleExpanded.hasPendingBindings()) {
            return true;
        }
        if (installationIcon.hasPendingBindings()) {
            return true;
        }
        if (firmwareUpgradeBanner.hasPendingBindings()) {
            return true;
        }
        if (infoView.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding and all four children have nothing pending.
        return false;
    }

    /**
     * Routes a variable id to its typed setter. Any other id returns false, so the caller can tell
     * the variable does not belong to this layout. A value of the wrong type for a known id throws
     * ClassCastException from the cast, while null is passed through to the setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setAddDevicesMenuItemViewModel((com.dortedex.companion.navigation.AddDevicesButtonViewModel) variable);
        }
        else if (98 == variableId) {
            setRefreshIndicatorViewModel((com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel) variable);
        }
        else if (137 == variableId) {
            setTvConfigurationMenuItemViewModel((com.dortedex.companion.navigation.TvConfigurationButtonViewModel) variable);
        }
        else if (28 == variableId) {
            setDevicesViewModel((com.dortedex.companion.navigation.devices.DevicesViewModel) variable);
        }
        else if (52 == variableId) {
            setInstallationIndicatorViewModel((com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setter order matters. updateRegistration swaps the observed model in slot 0, so later
     * changes to it arrive as localFieldId 0. The field is then stored, bit 0x1 marks the
     * add-devices section (mask 0x8021) dirty, listeners are told property 5 changed, and a rebind
     * is scheduled. Passing null drops the old registration, and the icon becomes GONE because the
     * unboxed visibility defaults to false.
     */
    public void setAddDevicesMenuItemViewModel(@Nullable com.dortedex.companion.navigation.AddDevicesButtonViewModel AddDevicesMenuItemViewModel) {
        updateRegistration(0, AddDevicesMenuItemViewModel);
        this.mAddDevicesMenuItemViewModel = AddDevicesMenuItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Observes the model in slot 3. Bit 0x8 dirties both refresh sections, so the listener is
     * pointed at the new model and setRefreshing reads its loading state. With null, the swipe
     * view gets a null listener and refreshing is set to false.
     */
    public void setRefreshIndicatorViewModel(@Nullable com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel RefreshIndicatorViewModel) {
        updateRegistration(3, RefreshIndicatorViewModel);
        this.mRefreshIndicatorViewModel = RefreshIndicatorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    /**
     * Follows the same pattern with slot 7 and bit 0x80. Only the TV configuration icon's
     * visibility depends on it, and the icon is GONE when the model is null.
     */
    public void setTvConfigurationMenuItemViewModel(@Nullable com.dortedex.companion.navigation.TvConfigurationButtonViewModel TvConfigurationMenuItemViewModel) {
        updateRegistration(7, TvConfigurationMenuItemViewModel);
        this.mTvConfigurationMenuItemViewModel = TvConfigurationMenuItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }
    /**
     * Uses slot 9 and bit 0x200, which appears in masks 0xa200, 0x8200 and 0xc200. Replacing this
     * model therefore recomputes device list visibility, both titles and info view visibility in
     * one pass. Example: with only 0x200 set, the 0x8021 section is skipped because 0x200 & 0x8021
     * is 0.
     */
    public void setDevicesViewModel(@Nullable com.dortedex.companion.navigation.devices.DevicesViewModel DevicesViewModel) {
        updateRegistration(9, DevicesViewModel);
        this.mDevicesViewModel = DevicesViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Has no updateRegistration: this model is not observed itself. Only its two LiveData values
     * are observed, registered in executeBindings under slots 6 and 8. Bit 0x800 is in both masks
     * 0x8840 and 0x8900, so a new model refreshes the icon's visibility and text.
     */
    public void setInstallationIndicatorViewModel(@Nullable com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel InstallationIndicatorViewModel) {
        this.mInstallationIndicatorViewModel = InstallationIndicatorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * Passes the owner to every included binding as well, so LiveData they observe follows the
     * same lifecycle as this binding's own LiveData registrations.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarTitleExpanded.setLifecycleOwner(lifecycleOwner);
        installationIcon.setLifecycleOwner(lifecycleOwner);
        firmwareUpgradeBanner.setLifecycleOwner(lifecycleOwner);
        infoView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called for changes in observed objects, keyed by the slot given at registration. Slots 0, 3,
     * 7 and 9 are the models from the setters, 5, 6 and 8 are the LiveData from executeBindings,
     * and 1, 2, 4 and 10 belong to the included bindings. Returning true means a dirty bit was set
     * and a rebind is needed; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddDevicesMenuItemViewModel((com.dortedex.companion.navigation.AddDevicesButtonViewModel) object, fieldId);
            case 1 :
                return onChangeInfoView((com.dortedex.companion.databinding.LegacyTabInfoViewBinding) object, fieldId);
            case 2 :
                return onChangeInstallationIcon((com.dortedex.companion.databinding.OngoinginstallationlayoutBinding) object, fieldId);
            case 3 :
                return onChangeRefreshIndicatorViewModel((com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel) object, fieldId);
            case 4 :
                return onChangeFirmwareUpgradeBanner((com.dortedex.companion.databinding.NavigationInfoBannerBinding) object, fieldId);
            case 5 :
                return onChangeAddDevicesMenuItemViewModelVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeInstallationIndicatorViewModelIsVisibleLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeTvConfigurationMenuItemViewModel((com.dortedex.companion.navigation.TvConfigurationButtonViewModel) object, fieldId);
            case 8 :
                return onChangeInstallationIndicatorViewModelTextResLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeDevicesViewModel((com.dortedex.companion.navigation.devices.DevicesViewModel) object, fieldId);
            case 10 :
                return onChangeToolbarTitleExpanded((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts to fieldId 0, the id under which a change of the whole object is
     * reported, and sets the same bit as the matching setter. Other field ids of that object are
     * ignored unless listed.
     */
    private boolean onChangeAddDevicesMenuItemViewModel(com.dortedex.companion.navigation.AddDevicesButtonViewModel AddDevicesMenuItemViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x2, 0x4, 0x10 and 0x400, set by the included-binding handlers, appear in none of the
     * section masks in executeBindings. Their effect is to get a pass scheduled, and
     * executeBindingsOn then runs the children in that pass.
     */
    private boolean onChangeInfoView(com.dortedex.companion.databinding.LegacyTabInfoViewBinding InfoView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstallationIcon(com.dortedex.companion.databinding.OngoinginstallationlayoutBinding InstallationIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Two ids matter here. Id 0 marks the whole model (0x8, both refresh sections). Id 62 sets
     * only 0x1000, which lies in mask 0x9008 but not in 0x8008, so a loading change reruns
     * setRefreshing without touching the refresh listener.
     */
    private boolean onChangeRefreshIndicatorViewModel(com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel RefreshIndicatorViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareUpgradeBanner(com.dortedex.companion.databinding.NavigationInfoBannerBinding FirmwareUpgradeBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddDevicesMenuItemViewModelVisible(androidx.lifecycle.LiveData<java.lang.Boolean> AddDevicesMenuItemViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstallationIndicatorViewModelIsVisibleLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> InstallationIndicatorViewModelIsVisibleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTvConfigurationMenuItemViewModel(com.dortedex.companion.navigation.TvConfigurationButtonViewModel TvConfigurationMenuItemViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstallationIndicatorViewModelTextResLiveData(androidx.lifecycle.LiveData<java.lang.Integer> InstallationIndicatorViewModelTextResLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Ids 24 and 48 narrow the work. 0x2000 is only in mask 0xa200 (device list visibility) and
     * 0x4000 only in 0xc200 (info view visibility). Id 0 sets 0x200 and refreshes all three device
     * sections, titles included.
     */
    private boolean onChangeDevicesViewModel(com.dortedex.companion.navigation.devices.DevicesViewModel DevicesViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarTitleExpanded(com.dortedex.companion.databinding.LargeTitleBinding ToolbarTitleExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a bit set by another thread while views
        // are being updated stays in mDirtyFlags and triggers the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every section below works on the same set of
        // models.
        com.dortedex.companion.navigation.AddDevicesButtonViewModel addDevicesMenuItemViewModel = mAddDevicesMenuItemViewModel;
        com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel refreshIndicatorViewModel = mRefreshIndicatorViewModel;
        com.dortedex.companion.navigation.TvConfigurationButtonViewModel tvConfigurationMenuItemViewModel = mTvConfigurationMenuItemViewModel;
        com.dortedex.companion.navigation.devices.DevicesViewModel devicesViewModel = mDevicesViewModel;
        com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel installationIndicatorViewModel = mInstallationIndicatorViewModel;
        // These defaults apply when a model or LiveData is null: false booleans give GONE, and a
        // null title or null text resource is passed on as is.
        boolean androidxDatabindingViewDataBindingSafeUnboxAddDevicesMenuItemViewModelVisibleGetValue = false;
        java.lang.String devicesViewModelTitle = null;
        int templateVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> installationIndicatorViewModelIsVisibleLiveData = null;
        boolean refreshIndicatorViewModelIsLoading = false;
        OnRefreshListenerImpl refreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> addDevicesMenuItemViewModelVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsInfoViewVisible1 = false;
        boolean tvConfigurationMenuItemViewModelIsTvConfigurationButtonVisible = false;
        java.lang.Boolean installationIndicatorViewModelIsVisibleLiveDataGetValue = null;
        java.lang.Integer installationIndicatorViewModelTextResLiveDataGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsDeviceListVisible1 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> installationIndicatorViewModelTextResLiveData = null;
        int templateTvConfigurationMenuItemViewModelIsTvConfigurationButtonVisibleViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsInfoViewVisibleInfoViewVisibleVISIBLEGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxInstallationIndicatorViewModelIsVisibleLiveDataGetValue = false;
        int templateDevicesViewModelIsDeviceListVisibleViewVISIBLEViewGONE = 0;
        int templateInstallationIndicatorViewModelIsVisibleLiveDataGetValueViewVISIBLEViewGONE = 0;

        // The add-devices section runs for a full invalidation, a new model (0x1) or a change of
        // its visible LiveData (0x20).
        if ((dirtyFlags & 0x8021L) != 0) {


            if (addDevicesMenuItemViewModel != null) {
                // read addDevicesMenuItemViewModel.isVisible()
                addDevicesMenuItemViewModelVisible = addDevicesMenuItemViewModel.isVisible();
            }
            // Registering in slot 5 re-points the observer at whatever LiveData the current model
            // returns, or drops it when that is null. Later emissions come back as onFieldChange
            // slot 5 and bit 0x20.
            updateLiveDataRegistration(5, addDevicesMenuItemViewModelVisible);


            // safeUnbox turns a null value into false, so a LiveData that has not emitted yet
            // hides the icon.
            if (addDevicesMenuItemViewModelVisible != null) {
                // read addDevicesMenuItemViewModel.isVisible().getValue()
                androidxDatabindingViewDataBindingSafeUnboxAddDevicesMenuItemViewModelVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(addDevicesMenuItemViewModelVisible.getValue());
            }
            if ((dirtyFlags & 0x8021L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxAddDevicesMenuItemViewModelVisibleGetValue) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(addDevicesMenuItemViewModelVisible.getValue()) ? View.VISIBLE : View.GONE
                templateVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxAddDevicesMenuItemViewModelVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The refresh section uses mask 0x9008, which covers a full invalidation, a new model and
        // a loading change. The nested check limits listener work to 0x8008, which covers only the
        // first two.
        if ((dirtyFlags & 0x9008L) != 0) {


                if (refreshIndicatorViewModel != null) {
                    // read refreshIndicatorViewModel.isLoading()
                    refreshIndicatorViewModelIsLoading = refreshIndicatorViewModel.isLoading();
                }
            if ((dirtyFlags & 0x8008L) != 0) {

                // A single OnRefreshListenerImpl is created lazily and then reused, and setValue
                // points it at the current model. Example: after setRefreshIndicatorViewModel(a)
                // and then (b), the same instance forwards to b. With a null model the local stays
                // null.
                if (refreshIndicatorViewModel != null) {
                    // read refreshIndicatorViewModel::onRefresh
                    refreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = (((mRefreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener == null) ? (mRefreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = new OnRefreshListenerImpl()) : mRefreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener).setValue(refreshIndicatorViewModel));
                }
            }
        }
        // The TV configuration section runs on a full invalidation or a model change (0x80); no
        // narrower bit exists for its visibility.
        if ((dirtyFlags & 0x8080L) != 0) {


                if (tvConfigurationMenuItemViewModel != null) {
                    // read tvConfigurationMenuItemViewModel.isTvConfigurationButtonVisible()
                    tvConfigurationMenuItemViewModelIsTvConfigurationButtonVisible = tvConfigurationMenuItemViewModel.isTvConfigurationButtonVisible();
                }
            if ((dirtyFlags & 0x8080L) != 0) {
                if (tvConfigurationMenuItemViewModelIsTvConfigurationButtonVisible) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read tvConfigurationMenuItemViewModel.isTvConfigurationButtonVisible() ? View.VISIBLE : View.GONE
                templateTvConfigurationMenuItemViewModelIsTvConfigurationButtonVisibleViewVISIBLEViewGONE = ((tvConfigurationMenuItemViewModelIsTvConfigurationButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Installation icon visibility runs on a full invalidation, a new model (0x800) or a
        // change of its isVisible LiveData (0x40).
        if ((dirtyFlags & 0x8840L) != 0) {


                if (installationIndicatorViewModel != null) {
                    // read installationIndicatorViewModel.isVisibleLiveData()
                    installationIndicatorViewModelIsVisibleLiveData = installationIndicatorViewModel.isVisibleLiveData();
                }
                // Observes in slot 6. A null model or null LiveData unregisters the observer, and
                // the icon then becomes GONE.
                updateLiveDataRegistration(6, installationIndicatorViewModelIsVisibleLiveData);


                if (installationIndicatorViewModelIsVisibleLiveData != null) {
                    // read installationIndicatorViewModel.isVisibleLiveData().getValue()
                    installationIndicatorViewModelIsVisibleLiveDataGetValue = installationIndicatorViewModelIsVisibleLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(installationIndicatorViewModel.isVisibleLiveData().getValue())
                androidxDatabindingViewDataBindingSafeUnboxInstallationIndicatorViewModelIsVisibleLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(installationIndicatorViewModelIsVisibleLiveDataGetValue);
            if ((dirtyFlags & 0x8840L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxInstallationIndicatorViewModelIsVisibleLiveDataGetValue) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(installationIndicatorViewModel.isVisibleLiveData().getValue()) ? View.VISIBLE : View.GONE
                templateInstallationIndicatorViewModelIsVisibleLiveDataGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxInstallationIndicatorViewModelIsVisibleLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The text section runs on a full invalidation, a new model or a textRes LiveData change
        // (0x100). The Integer stays boxed, so null reaches setInstallationOngoingTextResource
        // unchanged when nothing has been emitted.
        if ((dirtyFlags & 0x8900L) != 0) {


                if (installationIndicatorViewModel != null) {
                    // read installationIndicatorViewModel.getTextResLiveData()
                    installationIndicatorViewModelTextResLiveData = installationIndicatorViewModel.getTextResLiveData();
                }
                // Observes in slot 8, so later emissions arrive as bit 0x100.
                updateLiveDataRegistration(8, installationIndicatorViewModelTextResLiveData);


                if (installationIndicatorViewModelTextResLiveData != null) {
                    // read installationIndicatorViewModel.getTextResLiveData().getValue()
                    installationIndicatorViewModelTextResLiveDataGetValue = installationIndicatorViewModelTextResLiveData.getValue();
                }
        }
        // Device list visibility runs on a full invalidation, a new model, or field id 24
        // (0x2000). The boolean is read directly and is false when the model is null.
        if ((dirtyFlags & 0xa200L) != 0) {


                if (devicesViewModel != null) {
                    // read devicesViewModel.isDeviceListVisible()
                    androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsDeviceListVisible1 = devicesViewModel.isDeviceListVisible();
                }
            if ((dirtyFlags & 0xa200L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsDeviceListVisible1) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(devicesViewModel.isDeviceListVisible()) ? View.VISIBLE : View.GONE
                templateDevicesViewModelIsDeviceListVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsDeviceListVisible1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The titles depend only on the model itself or a full invalidation, since no narrower bit
        // exists for the title.
        if ((dirtyFlags & 0x8200L) != 0) {


                if (devicesViewModel != null) {
                    // read devicesViewModel.getTitle()
                    devicesViewModelTitle = devicesViewModel.getTitle();
                }
        }
        // Info view visibility runs on a full invalidation, a new model or field id 48 (0x4000).
        if ((dirtyFlags & 0xc200L) != 0) {


                if (devicesViewModel != null) {
                    // read devicesViewModel.isInfoViewVisible()
                    androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsInfoViewVisible1 = devicesViewModel.isInfoViewVisible();
                }
            if ((dirtyFlags & 0xc200L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsInfoViewVisible1) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(devicesViewModel.isInfoViewVisible()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsInfoViewVisibleInfoViewVisibleVISIBLEGONE = ((androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsInfoViewVisible1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // View writes happen after all reads. Each write is guarded by the same mask as the value
        // it uses, so a view is touched only when its input may have changed.
        if ((dirtyFlags & 0xa200L) != 0) {

            this.deviceList.setVisibility(templateDevicesViewModelIsDeviceListVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // Shows or hides the included info view's root as a whole.
            this.infoView.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxDevicesViewModelIsInfoViewVisibleInfoViewVisibleVISIBLEGONE);
        }
        if ((dirtyFlags & 0x8840L) != 0) {

            // Hands the values to the included binding's variables; its views update when
            // executeBindingsOn runs it below.
            this.installationIcon.setInstallationIconVisibility(templateInstallationIndicatorViewModelIsVisibleLiveDataGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8900L) != 0) {

            this.installationIcon.setInstallationOngoingTextResource(installationIndicatorViewModelTextResLiveDataGetValue);
        }
        if ((dirtyFlags & 0x8021L) != 0) {

            this.menuIconAddDevices.setVisibility(templateVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8080L) != 0) {

            this.menuIconTvConfiguration.setVisibility(templateTvConfigurationMenuItemViewModelIsTvConfigurationButtonVisibleViewVISIBLEViewGONE);
        }
        // The listener is replaced only when the model changes or everything is invalidated, while
        // setRefreshing below also runs on loading changes.
        if ((dirtyFlags & 0x8008L) != 0) {

            this.swipeView.setOnRefreshListener(refreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener);
        }
        if ((dirtyFlags & 0x9008L) != 0) {

            this.swipeView.setRefreshing(refreshIndicatorViewModelIsLoading);
        }
        if ((dirtyFlags & 0x8200L) != 0) {

            // The same title goes to the collapsed TextView and to the expanded included title,
            // keeping both toolbar states in step.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitleCollapsed, devicesViewModelTitle);
            this.toolbarTitleExpanded.setTitle(devicesViewModelTitle);
        }
        // Children run last, so the variables just set on them (title, icon visibility and text)
        // take effect in this same pass.
        executeBindingsOn(toolbarTitleExpanded);
        executeBindingsOn(installationIcon);
        executeBindingsOn(firmwareUpgradeBanner);
        executeBindingsOn(infoView);
    }
    // Listener Stub Implementations
    public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        /**
         * Holds the model the listener forwards to; setValue replaces it each time the refresh
         * listener is rebuilt.
         */
        private com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener rather than one with
         * nothing to forward to.
         */
        public OnRefreshListenerImpl setValue(com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Forwards the swipe gesture to the model; the listener is installed only when
            // setValue returned it, which requires a non-null value.
            this.value.onRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addDevicesMenuItemViewModel
        flag 1 (0x2L): infoView
        flag 2 (0x4L): installationIcon
        flag 3 (0x8L): refreshIndicatorViewModel
        flag 4 (0x10L): firmwareUpgradeBanner
        flag 5 (0x20L): addDevicesMenuItemViewModel.visible
        flag 6 (0x40L): installationIndicatorViewModel.isVisibleLiveData
        flag 7 (0x80L): tvConfigurationMenuItemViewModel
        flag 8 (0x100L): installationIndicatorViewModel.textResLiveData
        flag 9 (0x200L): devicesViewModel
        flag 10 (0x400L): toolbarTitleExpanded
        flag 11 (0x800L): installationIndicatorViewModel
        flag 12 (0x1000L): refreshIndicatorViewModel.loading
        flag 13 (0x2000L): devicesViewModel.deviceListVisible
        flag 14 (0x4000L): devicesViewModel.infoViewVisible
        flag 15 (0x8000L): null
        flag 16 (0x10000L): installationIndicatorViewModel.isVisibleLiveData().getValue() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): !installationIndicatorViewModel.isVisibleLiveData().getValue() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): tvConfigurationMenuItemViewModel.isTvConfigurationButtonVisible() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): !tvConfigurationMenuItemViewModel.isTvConfigurationButtonVisible() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): devicesViewModel.isInfoViewVisible() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): !devicesViewModel.isInfoViewVisible() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): addDevicesMenuItemViewModel.isVisible().getValue() ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): !addDevicesMenuItemViewModel.isVisible().getValue() ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): devicesViewModel.isDeviceListVisible() ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): !devicesViewModel.isDeviceListVisible() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
