/*
 * Binds the events screen layout to an EventsViewModel and an
 * InstallationOngoingIndicatorViewModel, pushing their LiveData values onto a list, a scroll view,
 * a swipe-refresh control, two titles and an included installation indicator. Setters and LiveData
 * change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * a snapshot of those bits and recomputes just the views whose inputs changed. Invalidation,
 * pending-state checks, the lifecycle owner and execution are each forwarded to the three included
 * child bindings. The listener class wraps the view model so that a pull-to-refresh gesture calls
 * its onRefresh.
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

public class FragmentEventsBindingImpl extends FragmentEventsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are thirteen slots, matching the count passed to mapBindings. The view in slot 0
        // holds a large_title include bound into slot 6, slot 2 holds ongoinginstallationlayout in
        // slot 7, and slot 4 holds tab_info_view in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"large_title"},
            new int[] {6},
            new int[] {com.dortedex.companion.R.layout.large_title});
        sIncludes.setIncludes(2, 
            new String[] {"ongoinginstallationlayout"},
            new int[] {7},
            new int[] {com.dortedex.companion.R.layout.ongoinginstallationlayout});
        sIncludes.setIncludes(4, 
            new String[] {"tab_info_view"},
            new int[] {8},
            new int[] {com.dortedex.companion.R.layout.tab_info_view});
        // Views reached only by id, with no bound expression, get slots 9 to 12. The private
        // constructor casts them and passes them to the base class along with the other slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.guideline_menu_item_vertical, 10);
        sViewsWithIds.put(R.id.menu_icon_more, 11);
        sViewsWithIds.put(R.id.toolbar_delimiter, 12);
    }
    /**
     * This field is kept across passes of executeBindings, so one listener object is reused and
     * only the view model it points to is swapped.
     */
    private OnRefreshListenerImpl mViewModelOnRefreshListener;

    public FragmentEventsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 13 entries indexed by
        // the slots declared above. The private constructor casts those entries into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEventsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local field ids, 0 to 7, that onFieldChange and the registration
        // calls use to track observed objects.
        super(bindingComponent, root, 8
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[10]
            , (com.dortedex.companion.databinding.TabInfoViewBinding) bindings[8]
            , (com.dortedex.companion.databinding.OngoinginstallationlayoutBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (com.dortedex.companion.navigation.SwipeRefreshMotionLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[6]
            );
        // Clears the tag each bound view carried in the layout, which leaves the View tag free
        // once the view is mapped.
        this.eventList.setTag(null);
        // Each included binding is registered as a child, so changes inside it are reported back
        // through onFieldChange.
        setContainedBinding(this.infoView);
        setContainedBinding(this.installationIcon);
        this.installationIconContainer.setTag(null);
        this.motionLayout.setTag(null);
        this.nestedscrollviewlayout.setTag(null);
        this.swipeView.setTag(null);
        this.toolbarTitleCollapsed.setTag(null);
        setContainedBinding(this.toolbarTitleExpanded);
        // Tags the root so that the binding can be found again from its view.
        setRootTag(root);
        // Starts with a full invalidation, so the first executeBindings pass fills every bound
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x200, so this bit forces each block to
                // run. Plain assignment, rather than OR, also drops any partial bits already set.
                mDirtyFlags = 0x200L;
        }
        // Child bindings keep flags of their own, so they must be invalidated separately.
        toolbarTitleExpanded.invalidateAll();
        installationIcon.invalidateAll();
        infoView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under the same lock the setters use. The children are
        // asked only when none of these flags is set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarTitleExpanded.hasPendingBindings()) {
            return true;
        }
        if (installationIcon.hasPendingBindings()) {
            return true;
        }
        if (infoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Variable ids: 52 is installationIndicatorViewModel, 144 is viewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the two handled here returns false, which tells the caller that the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (52 == variableId) {
            // The cast throws ClassCastException for a value of the wrong type. A null passes
            // through and clears the variable.
            setInstallationIndicatorViewModel((com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel) variable);
        }
        else if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.events.EventsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInstallationIndicatorViewModel(@Nullable com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel InstallationIndicatorViewModel) {
        // The indicator view model is stored without registering an observer on it. Only the
        // LiveData it exposes get registered, in executeBindings.
        this.mInstallationIndicatorViewModel = InstallationIndicatorViewModel;
        synchronized(this) {
            // 0x100 is part of masks 0x308 and 0x320, so both indicator blocks rerun on the next
            // pass.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.dortedex.companion.navigation.events.EventsViewModel ViewModel) {
        // Registers the view model as observed field 7, replacing any earlier registration. A
        // whole-object change notification from it then reaches onChangeViewModel and sets the
        // same bit as this setter.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in masks 0x281, 0x280 and 0x2c0, so visibility, title, refresh listener and
            // loading state are all recomputed.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so LiveData bound inside the included layouts follows
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarTitleExpanded.setLifecycleOwner(lifecycleOwner);
        installationIcon.setLifecycleOwner(lifecycleOwner);
        infoView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which observed object changed. A true return tells the base class
        // that a rebind is needed; an unknown id returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInfoViewVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeInfoView((com.dortedex.companion.databinding.TabInfoViewBinding) object, fieldId);
            case 2 :
                return onChangeInstallationIcon((com.dortedex.companion.databinding.OngoinginstallationlayoutBinding) object, fieldId);
            case 3 :
                return onChangeInstallationIndicatorViewModelTextResLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeToolbarTitleExpanded((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 5 :
                return onChangeInstallationIndicatorViewModelIsVisibleLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.dortedex.companion.navigation.events.EventsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInfoViewVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelInfoViewVisible, int fieldId) {
        // A fieldId of 0 means the whole object changed. A change reported for a single property
        // id is ignored, and the same test applies in every handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoView(com.dortedex.companion.databinding.TabInfoViewBinding InfoView, int fieldId) {
        // No block in executeBindings tests 0x2, 0x4 or 0x10. The rebind these child bits cause
        // still reaches executeBindingsOn for the children.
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
    private boolean onChangeInstallationIndicatorViewModelTextResLiveData(androidx.lifecycle.LiveData<java.lang.Integer> InstallationIndicatorViewModelTextResLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarTitleExpanded(com.dortedex.companion.databinding.LargeTitleBinding ToolbarTitleExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstallationIndicatorViewModelIsVisibleLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> InstallationIndicatorViewModelIsVisibleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.navigation.events.EventsViewModel ViewModel, int fieldId) {
        // This sets the same bit as setViewModel, so a notification from the view model and a new
        // view model both refresh the views derived from it.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are being updated therefore sets fresh bits and triggers another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer installationIndicatorViewModelTextResLiveDataGetValue = null;
        int installationIndicatorViewModelIsVisibleLiveDataViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelInfoViewVisible = null;
        java.lang.String viewModelGetTitle = null;
        boolean viewModelInfoViewVisibleGetValue = false;
        // The fields are read once into locals, so every block in this pass sees the same view
        // model instances.
        com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel installationIndicatorViewModel = mInstallationIndicatorViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> installationIndicatorViewModelTextResLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> installationIndicatorViewModelIsVisibleLiveData = null;
        boolean installationIndicatorViewModelIsVisibleLiveDataGetValue = false;
        com.dortedex.companion.navigation.events.EventsViewModel viewModel = mViewModel;
        int viewModelInfoViewVisibleViewVISIBLEViewGONE = 0;
        int viewModelInfoViewVisibleViewGONEViewVISIBLE = 0;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener viewModelOnRefreshListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        boolean viewModelIsLoadingGetValue = false;

        // 0x308 is 0x200 | 0x100 | 0x8: a full invalidation, a new indicator view model, or a
        // change in its text resource LiveData.
        if ((dirtyFlags & 0x308L) != 0) {


            if (installationIndicatorViewModel != null) {
                // read installationIndicatorViewModel.textResLiveData
                installationIndicatorViewModelTextResLiveData = installationIndicatorViewModel.getTextResLiveData();
            }
            // Moves observer slot 3 to the current LiveData. With a null view model the LiveData
            // is null, and the slot stops observing.
            updateLiveDataRegistration(3, installationIndicatorViewModelTextResLiveData);


            if (installationIndicatorViewModelTextResLiveData != null) {
                // read installationIndicatorViewModel.textResLiveData.getValue()
                installationIndicatorViewModelTextResLiveDataGetValue = installationIndicatorViewModelTextResLiveData.getValue();
            }
        }
        // 0x320 is 0x200 | 0x100 | 0x20, the visibility counterpart of the block above.
        if ((dirtyFlags & 0x320L) != 0) {


                if (installationIndicatorViewModel != null) {
                    // read installationIndicatorViewModel.isVisibleLiveData
                    installationIndicatorViewModelIsVisibleLiveData = installationIndicatorViewModel.isVisibleLiveData();
                }
                // Observer slot 5 follows the current LiveData. safeUnbox then turns a null value
                // or a missing LiveData into false, so the indicator stays GONE until the LiveData
                // holds true.
                updateLiveDataRegistration(5, installationIndicatorViewModelIsVisibleLiveData);


                // read installationIndicatorViewModel.isVisibleLiveData.getValue()
                installationIndicatorViewModelIsVisibleLiveDataGetValue = ViewDataBinding.safeUnbox(installationIndicatorViewModelIsVisibleLiveData != null ? installationIndicatorViewModelIsVisibleLiveData.getValue() : null);
            if((dirtyFlags & 0x320L) != 0) {
                if(installationIndicatorViewModelIsVisibleLiveDataGetValue) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read installationIndicatorViewModel.isVisibleLiveData.getValue() ? View.VISIBLE : View.GONE
                installationIndicatorViewModelIsVisibleLiveDataViewVISIBLEViewGONE = ((installationIndicatorViewModelIsVisibleLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x281 is 0x200 | 0x80 | 0x1. For example, infoViewVisible holding true gives the event
        // list GONE and the nested scroll view VISIBLE. False, null or no view model gives the
        // reverse, so exactly one of the two views shows.
        if ((dirtyFlags & 0x281L) != 0) {
                // read viewModel.infoViewVisible
                viewModelInfoViewVisible = viewModel != null ? viewModel.isInfoViewVisible() : null;
                updateLiveDataRegistration(0, viewModelInfoViewVisible);


                // read viewModel.infoViewVisible.getValue()
                viewModelInfoViewVisibleGetValue = ViewDataBinding.safeUnbox(viewModelInfoViewVisible != null ? viewModelInfoViewVisible.getValue() : null);
                if ((dirtyFlags & 0x281L) != 0) {
                    if(viewModelInfoViewVisibleGetValue) {
                            dirtyFlags |= 0x2800L;
                    }
                    else {
                            dirtyFlags |= 0x1400L;
                    }
                }

                // read viewModel.infoViewVisible.getValue() ? View.VISIBLE : View.GONE
                viewModelInfoViewVisibleViewVISIBLEViewGONE = ((viewModelInfoViewVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.infoViewVisible.getValue() ? View.GONE : View.VISIBLE
                viewModelInfoViewVisibleViewGONEViewVISIBLE = ((viewModelInfoViewVisibleGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x280 covers only a full invalidation or a view model change. With a null view model the
        // title and listener stay null, so the title text is cleared and the swipe view is left
        // with no listener.
        if ((dirtyFlags & 0x280L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelGetTitle = viewModel.getTitle();
                    // read viewModel::onRefresh
                    if (mViewModelOnRefreshListener == null) { mViewModelOnRefreshListener = new OnRefreshListenerImpl(); }
                    // setValue returns null when given null, but it is only reached with a
                    // non-null view model. Here it returns the shared listener, now pointing at
                    // the current view model.
                    viewModelOnRefreshListener = mViewModelOnRefreshListener.setValue(viewModel);
                }
        }
        // 0x2c0 is 0x200 | 0x80 | 0x40. A null or absent isLoading value unboxes to false, which
        // stops the refresh indicator.
        if ((dirtyFlags & 0x2c0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(6, viewModelIsLoading);


                // read viewModel.isLoading.getValue()
                viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        // Views are written only after all values are computed. Each write is guarded by the same
        // mask that produced its value, so a pass touches only views whose inputs changed.
        if ((dirtyFlags & 0x281L) != 0) {

            this.eventList.setVisibility(viewModelInfoViewVisibleViewGONEViewVISIBLE);
            this.nestedscrollviewlayout.setVisibility(viewModelInfoViewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.installationIcon.setInstallationIconVisibility(installationIndicatorViewModelIsVisibleLiveDataViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The Integer is handed over as it is. It is null when the indicator view model or its
            // LiveData is null, or when the LiveData holds no value.
            this.installationIcon.setInstallationOngoingTextResource(installationIndicatorViewModelTextResLiveDataGetValue);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            this.swipeView.setOnRefreshListener(viewModelOnRefreshListener);
            // Both title views get the same string from a single read of getTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitleCollapsed, viewModelGetTitle);
            this.toolbarTitleExpanded.setTitle(viewModelGetTitle);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            this.swipeView.setRefreshing(viewModelIsLoadingGetValue);
        }
        // The children run after this binding has pushed values such as the expanded title into
        // them, so those values take effect in the same pass.
        executeBindingsOn(toolbarTitleExpanded);
        executeBindingsOn(installationIcon);
        executeBindingsOn(infoView);
    }
    // Listener Stub Implementations
    public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
        /**
         * This is the view model the listener forwards to. It is replaced on every pass that
         * recomputes the refresh listener.
         */
        private com.dortedex.companion.navigation.events.EventsViewModel value;
        public OnRefreshListenerImpl setValue(com.dortedex.companion.navigation.events.EventsViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller install no listener at all,
            // rather than one that forwards to null.
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Forwards the gesture to the view model stored by the most recent setValue call.
            this.value.onRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.infoViewVisible
        flag 1 (0x2L): infoView
        flag 2 (0x4L): installationIcon
        flag 3 (0x8L): installationIndicatorViewModel.textResLiveData
        flag 4 (0x10L): toolbarTitleExpanded
        flag 5 (0x20L): installationIndicatorViewModel.isVisibleLiveData
        flag 6 (0x40L): viewModel.isLoading
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): installationIndicatorViewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
