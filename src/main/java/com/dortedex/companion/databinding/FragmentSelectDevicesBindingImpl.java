/*
 * Binds the select-devices screen to a DiscoveryViewModel by turning change notifications into
 * bits in mDirtyFlags and then, in executeBindings, reading only the getters whose bits are set.
 * The values it reads go onto the blocking view, the device list, the no-devices text and the
 * swipe-to-refresh control. The constructor takes the inflated views from an 11-slot array, passes
 * them to the superclass, attaches the included title and bottom-button bindings, and calls
 * invalidateAll so the first pass writes every view. The setter, the field-change callbacks and
 * executeBindings all share mDirtyFlags under the instance lock, and bit 0x100 stands for a full
 * refresh that every view-model mask also covers.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.discovery.DiscoveryViewModel;

public class FragmentSelectDevicesBindingImpl extends FragmentSelectDevicesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 11 is the total slot count and must match the 11 passed to mapBindings in the
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Slot 0 is the root layout, which includes large_title into slot 5 and the bottom button
        // layout into slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {5, 6},
            new int[] {com.dortedex.companion.R.layout.large_title,
                com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        // Views that have ids but no binding expression get slots 7 to 10, so mapBindings can
        // still find them and hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.toolbar, 7);
        sViewsWithIds.put(com.dortedex.companion.R.id.toolbar_title_collapsed, 8);
        sViewsWithIds.put(com.dortedex.companion.R.id.guideline_menu_item_vertical, 9);
        sViewsWithIds.put(com.dortedex.companion.R.id.toolbar_delimiter, 10);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private OnRefreshListenerImpl mDiscoveryViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener;

    public FragmentSelectDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 11-element array using the slot numbers
        // declared in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSelectDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: 0 for the title binding, 1 for the view
        // model and 2 for the bottom button area, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[9]
            , (com.dortedex.companion.navigation.SwipeRefreshMotionLayout) bindings[0]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[5]
            );
        // Tags used to locate views during mapping are cleared once the views are held in fields.
        this.blockingView.setTag(null);
        this.deviceList.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.motionLayout.setTag(null);
        // Makes this binding the container of the included binding, so the included binding is
        // driven together with this one.
        setContainedBinding(this.nextButtonArea);
        this.swipeView.setTag(null);
        setContainedBinding(this.toolbarTitleExpanded);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are replaced rather than ORed, because 0x100 falls inside every mask
                // tested in executeBindings and so already covers every other bit.
                mDirtyFlags = 0x100L;
        }
        // Included bindings keep their own dirty state and must be invalidated separately.
        toolbarTitleExpanded.invalidateAll();
        nextButtonArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding or either included binding still has dirty bits
            // set.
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
        boolean variableSet = true;
        // Only variable id 31 is accepted, the same id that setDiscoveryViewModel reports; any
        // other id returns false.
        if (31 == variableId) {
            setDiscoveryViewModel((com.dortedex.companion.installation.discovery.DiscoveryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDiscoveryViewModel(@Nullable com.dortedex.companion.installation.discovery.DiscoveryViewModel DiscoveryViewModel) {
        // Observes the new model as local field 1, so its property changes arrive through
        // onFieldChange case 1.
        updateRegistration(1, DiscoveryViewModel);
        this.mDiscoveryViewModel = DiscoveryViewModel;
        synchronized(this) {
            // Bit 0x2 is in every view-model mask, so a new model causes all of its values and the
            // refresh listener to be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included bindings get the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarTitleExpanded.setLifecycleOwner(lifecycleOwner);
        nextButtonArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or to the included binding; the
        // method returns whether a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarTitleExpanded((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
            case 1 :
                return onChangeDiscoveryViewModel((com.dortedex.companion.installation.discovery.DiscoveryViewModel) object, fieldId);
            case 2 :
                return onChangeNextButtonArea((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarTitleExpanded(com.dortedex.companion.databinding.LargeTitleBinding ToolbarTitleExpanded, int fieldId) {
        // fieldId 0 is the data-binding id for a change to the whole object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscoveryViewModel(com.dortedex.companion.installation.discovery.DiscoveryViewModel DiscoveryViewModel, int fieldId) {
        // A whole-object change sets the same bit as replacing the model; each named property sets
        // only its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // refreshEnabled
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // refreshing
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // discoveryListVisibility
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // blockingViewVisibility
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // noDevicesTextVisibility
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: visibility 0 (View.VISIBLE) for all three
        // views, false for refreshing and refresh-enabled, and a null listener.
        int androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelNoDevi = 0;
        DiscoveryViewModel discoveryViewModel = mDiscoveryViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelBlocki = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelRefre = false;
        int discoveryViewModelDiscoveryListVisibility = 0;
        boolean discoveryViewModelRefreshEnabled = false;
        OnRefreshListenerImpl discoveryViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = null;

        // 0x1fa is the union of all view-model bits (0x2, 0x8 to 0x80) and the refresh bit 0x100;
        // if only the child bits 0x1 or 0x4 are set, no getter is called.
        if ((dirtyFlags & 0x1faL) != 0) {


            // 0x182 is the model bit 0x2, the noDevicesTextVisibility bit 0x80 and the refresh bit
            // 0x100. A change to only that property (0x80) reruns this read and no other.
            if (((dirtyFlags & 0x182L) != 0)) {
                    if (discoveryViewModel != null) {
                        // read discoveryViewModel.getNoDevicesTextVisibility()
                        androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelNoDevi = discoveryViewModel.getNoDevicesTextVisibility();
                    }
            }
            // The listener depends only on which model object is bound, so only the model bit and
            // the refresh bit are tested.
            if (((dirtyFlags & 0x102L) != 0)) {
                    if (discoveryViewModel != null) {
                        // the listener instance is reused across rebinds
                        if (mDiscoveryViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener == null) {
                            mDiscoveryViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = new OnRefreshListenerImpl();
                        }
                        // setValue returns the shared instance when the model is non-null; the
                        // instance is reused across rebinds rather than allocated each pass.
                        discoveryViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = mDiscoveryViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener.setValue(discoveryViewModel);
                    }
            }
            if (((dirtyFlags & 0x142L) != 0)) {
                    if (discoveryViewModel != null) {
                        // read discoveryViewModel.getBlockingViewVisibility()
                        androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelBlocki = discoveryViewModel.getBlockingViewVisibility();
                    }
            }
            if (((dirtyFlags & 0x112L) != 0)) {
                    if (discoveryViewModel != null) {
                        // read discoveryViewModel.isRefreshing()
                        androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelRefre = discoveryViewModel.isRefreshing();
                    }
            }
            if (((dirtyFlags & 0x122L) != 0)) {
                    if (discoveryViewModel != null) {
                        // read discoveryViewModel.getDiscoveryListVisibility()
                        discoveryViewModelDiscoveryListVisibility = discoveryViewModel.getDiscoveryListVisibility();
                    }
            }
            if (((dirtyFlags & 0x10aL) != 0)) {
                    if (discoveryViewModel != null) {
                        // read discoveryViewModel.isRefreshEnabled()
                        discoveryViewModelRefreshEnabled = discoveryViewModel.isRefreshEnabled();
                    }
            }
        }
        // Each view write uses the same mask as its read, so a view is touched only when its value
        // was recomputed in this pass.
        if ((dirtyFlags & 0x142L) != 0) {
            this.blockingView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelBlocki);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            this.deviceList.setVisibility(discoveryViewModelDiscoveryListVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelNoDevi);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            this.swipeView.setEnabled(discoveryViewModelRefreshEnabled);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.swipeView.setOnRefreshListener(discoveryViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            this.swipeView.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxDiscoveryViewModelRefre);
        }
        // The title is a fixed string and is set only on a full refresh.
        if ((dirtyFlags & 0x100L) != 0) {
            this.toolbarTitleExpanded.setTitle(getRoot().getResources().getString(R.string.create_site_select_devices));
        }
        // The included bindings run their own pending bindings after this binding's views are
        // written.
        executeBindingsOn(toolbarTitleExpanded);
        executeBindingsOn(nextButtonArea);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarTitleExpanded
        flag 1 (0x2L): discoveryViewModel
        flag 2 (0x4L): nextButtonArea
        flag 3 (0x8L): discoveryViewModel.refreshEnabled
        flag 4 (0x10L): discoveryViewModel.refreshing
        flag 5 (0x20L): discoveryViewModel.discoveryListVisibility
        flag 6 (0x40L): discoveryViewModel.blockingViewVisibility
        flag 7 (0x80L): discoveryViewModel.noDevicesTextVisibility
        flag 8 (0x100L): null
    flag mapping end*/
    public static class OnRefreshListenerImpl implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * The model that onRefresh is forwarded to; it is replaced on each rebind by setValue.
         */
        private com.dortedex.companion.installation.discovery.DiscoveryViewModel value;
        public OnRefreshListenerImpl setValue(com.dortedex.companion.installation.discovery.DiscoveryViewModel value) {
            this.value = value;
            // Returning null for a null model means setOnRefreshListener receives null in
            // executeBindings rather than a listener holding no model.
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Each swipe-to-refresh gesture is passed straight to the bound model's onRefresh.
            this.value.onRefresh(); 
        }
    }
}
