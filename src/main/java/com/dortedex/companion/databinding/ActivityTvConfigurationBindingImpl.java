/*
 * Connects the TV configuration screen's layout to a TvConfigurationViewModel and an Activity: it
 * shows the view model's selected-devices text, toggles two progress indicators from two Boolean
 * StateFlows, sets the included title and makes the close button call onBackPressed. Setters and
 * change callbacks only OR bits into mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and updates just the views whose masks match.
 * The view model, its two flows and the two included bindings are watched as local fields 0 to 4,
 * so their changes come back through onFieldChange, while the included title and bottom-button
 * bindings are invalidated, checked and executed alongside this one.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import com.dortedex.companion.R;

public class ActivityTvConfigurationBindingImpl extends ActivityTvConfigurationBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    /**
     * Describes the includes in the nine-slot bindings array: under the root at slot 0, the
     * large_title layout fills slot 5 and the bottom-button layout fills slot 6.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"large_title", "simple_page_bottom_button_with_back_plate"},
            new int[] {5, 6},
            new int[] {com.dortedex.companion.R.layout.large_title, com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate});
        // Views found by resource id rather than by binding tag; the separator goes to slot 7 and
        // the RecyclerView to slot 8, which the constructor then casts to their types.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.site_name_separator, 7);
        sViewsWithIds.put(com.dortedex.companion.R.id.recyclerView, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A single click listener made in the constructor and attached to closeButton only when
     * executeBindings sees the full-invalidate bit 0x80.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ActivityTvConfigurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the nine views and included bindings
        // that the private constructor unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTvConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching ids 0 to 4 in onFieldChange;
        // slots 2, 8, 3, 1, 6, 7, 5 and 4 become closeButton, the RecyclerView, selectedDevices,
        // sendProgress, sendToTvButton, the separator, title and tvConfigProgressWheel.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) bindings[6]
            , (android.view.View) bindings[7]
            , (com.dortedex.companion.databinding.LargeTitleBinding) bindings[5]
            , (com.pnikosis.materialishprogress.ProgressWheel) bindings[4]
            );
        // Clears the tags that let mapBindings locate these views, now that each view is held in a
        // field.
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectedDevices.setTag(null);
        this.sendProgress.setTag(null);
        setContainedBinding(this.sendToTvButton);
        setContainedBinding(this.title);
        this.tvConfigProgressWheel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.dortedex.companion.generated.callback.OnClickListener(this, 1);
        // Ends construction with a full invalidation so the first executeBindings sets every view,
        // including the close listener and the title text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 is in every mask executeBindings tests, so this
                // one bit makes every section run, and it also replaces the all-ones starting
                // value of mDirtyFlags.
                mDirtyFlags = 0x80L;
        }
        // The included bindings keep their own dirty state, so they have to be invalidated
        // separately.
        title.invalidateAll();
        sendToTvButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work here or in either included binding counts; the first true found is returned
        // without checking the rest.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        if (sendToTvButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell this binding has no such variable; a
        // value of the wrong type for a known id fails at the cast.
        if (138 == variableId) {
            setTvConfigurationViewModel((com.dortedex.companion.tv.TvConfigurationViewModel) variable);
        }
        else if (4 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTvConfigurationViewModel(@Nullable com.dortedex.companion.tv.TvConfigurationViewModel TvConfigurationViewModel) {
        // Points observation slot 3 at the new view model, so its property changes arrive in
        // onFieldChange as local field 3.
        updateRegistration(3, TvConfigurationViewModel);
        this.mTvConfigurationViewModel = TvConfigurationViewModel;
        synchronized(this) {
            // Bit 0x8 is in all four value masks (0xcd, 0xc8, 0x89, 0x8c), so the text and both
            // progress views are read again from the new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(138);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable android.app.Activity Activity) {
        // The activity is not observed; only the click handler reads it, at click time.
        this.mActivity = Activity;
        synchronized(this) {
            // No mask in executeBindings contains 0x20, so a new activity updates no view; it
            // takes effect on the next close-button click.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to the included bindings so their own lifecycle-bound observers follow the
        // same owner.
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        sendToTvButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations: 3 for the view model, 0 and 2 for the flows
        // registered in executeBindings, 1 and 4 for the included bindings; returning true marks
        // this binding dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeTvConfigurationViewModelIsSendingConfigProgressVisible((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSendToTvButton((com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding) object, fieldId);
            case 2 :
                return onChangeTvConfigurationViewModelIsFetchingCamerasProgressVisible((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeTvConfigurationViewModel((com.dortedex.companion.tv.TvConfigurationViewModel) object, fieldId);
            case 4 :
                return onChangeTitle((com.dortedex.companion.databinding.LargeTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTvConfigurationViewModelIsSendingConfigProgressVisible(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> TvConfigurationViewModelIsSendingConfigProgressVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 lies inside only the 0x89 value mask, so only the sendProgress
                        // visibility is worked out again.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSendToTvButton(com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBinding SendToTvButton, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 is in no mask of executeBindings; the included button refreshes
                        // itself through executeBindingsOn.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTvConfigurationViewModelIsFetchingCamerasProgressVisible(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> TvConfigurationViewModelIsFetchingCamerasProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 drives only the 0x8c block for the progress wheel.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTvConfigurationViewModel(com.dortedex.companion.tv.TvConfigurationViewModel TvConfigurationViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 stands for a change to the whole view model, so all three
                        // values are read again.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Field id 107 sets 0x40, which lies only in the 0xc8 mask, so just the
            // selected-devices text is read again.
            case 107: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitle(com.dortedex.companion.databinding.LargeTitleBinding Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Like 0x2, bit 0x10 is matched by no mask; the title refreshes through its
                    // own executeBindingsOn.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step, so a change arriving while views are
        // being set records new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once so the whole pass works with one view model even if a
        // setter runs meanwhile.
        com.dortedex.companion.tv.TvConfigurationViewModel tvConfigurationViewModel = mTvConfigurationViewModel;
        android.app.Activity activity = mActivity;
        java.lang.String tvConfigurationViewModelSelectedDevicesText = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> tvConfigurationViewModelIsSendingConfigProgressVisible = null;
        java.lang.Boolean isSendingConfigProgressVisibleGetValue = null;
        int boolean1Visibility = 0;
        boolean tvConfigurationViewModelIsFetchingCamerasProgressVisibleGetValue = false;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> tvConfigurationViewModelIsFetchingCamerasProgressVisible = null;
        java.lang.Boolean isFetchingCamerasProgressVisibleGetValue = null;
        int tvConfigurationViewModelIsFetchingCamerasProgressVisibleShowThenSetVisibilityToView2Gone = 0;
        boolean androidXDatabindingViewDataBindingSafeUnboxIsSendingConfigProgressVisibleGetValue = false;

        // 0xcd joins every bit that needs a value read from the view model: 0x80, 0x40, 0x8, 0x4
        // and 0x1.
        if ((dirtyFlags & 0xcdL) != 0) {

                if ((dirtyFlags & 0xc8L) != 0) {
                        // With a null view model the text stays null and selectedDevices is given
                        // null.
                        if (tvConfigurationViewModel != null) {
                            // read tvConfigurationViewModel.selectedDevicesText
                            tvConfigurationViewModelSelectedDevicesText = tvConfigurationViewModel.getSelectedDevicesText();
                        }
                }
                if ((dirtyFlags & 0x89L) != 0) {


                    if (tvConfigurationViewModel != null) {
                        // read tvConfigurationViewModel.isSendingConfigProgressVisible
                        tvConfigurationViewModelIsSendingConfigProgressVisible = tvConfigurationViewModel.isSendingConfigProgressVisible();
                    }
                    // Points observation slot 0 at the current flow, so later emissions come back
                    // as local field 0 and set bit 0x1.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, tvConfigurationViewModelIsSendingConfigProgressVisible);


                    if (tvConfigurationViewModelIsSendingConfigProgressVisible != null) {
                        // read tvConfigurationViewModel.isSendingConfigProgressVisible.getValue()
                        isSendingConfigProgressVisibleGetValue = tvConfigurationViewModelIsSendingConfigProgressVisible.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(tvConfigurationViewModel.isSendingConfigProgressVisible.getValue())
                    androidXDatabindingViewDataBindingSafeUnboxIsSendingConfigProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isSendingConfigProgressVisibleGetValue);
                if((dirtyFlags & 0x89L) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxIsSendingConfigProgressVisibleGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(tvConfigurationViewModel.isSendingConfigProgressVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                    boolean1Visibility = ((androidXDatabindingViewDataBindingSafeUnboxIsSendingConfigProgressVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // Unlike sendProgress, the wheel turns GONE when false and so gives up its layout
                // space; a null value or missing view model also yields GONE.
                if ((dirtyFlags & 0x8cL) != 0) {


                    if (tvConfigurationViewModel != null) {
                        // read tvConfigurationViewModel.isFetchingCamerasProgressVisible
                        tvConfigurationViewModelIsFetchingCamerasProgressVisible = tvConfigurationViewModel.isFetchingCamerasProgressVisible();
                    }
                    // Same scheme as slot 0, for the fetching flow under slot 2 and bit 0x4.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, tvConfigurationViewModelIsFetchingCamerasProgressVisible);


                    if (tvConfigurationViewModelIsFetchingCamerasProgressVisible != null) {
                        // read tvConfigurationViewModel.isFetchingCamerasProgressVisible.getValue()
                        isFetchingCamerasProgressVisibleGetValue = tvConfigurationViewModelIsFetchingCamerasProgressVisible.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(tvConfigurationViewModel.isFetchingCamerasProgressVisible.getValue())
                    tvConfigurationViewModelIsFetchingCamerasProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isFetchingCamerasProgressVisibleGetValue);
                if((dirtyFlags & 0x8cL) != 0) {
                    if(tvConfigurationViewModelIsFetchingCamerasProgressVisibleGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(tvConfigurationViewModel.isFetchingCamerasProgressVisible.getValue()) ? View.VISIBLE : View.GONE
                    tvConfigurationViewModelIsFetchingCamerasProgressVisibleShowThenSetVisibilityToView2Gone = ((tvConfigurationViewModelIsFetchingCamerasProgressVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // The listener and the title string are set only on a full invalidation, since neither
        // depends on the view model.
        if ((dirtyFlags & 0x80L) != 0) {

            this.closeButton.setOnClickListener(mCallback20);
            this.title.setTitle(getRoot().getResources().getString(R.string.tv_configuration_title));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedDevices, tvConfigurationViewModelSelectedDevicesText);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.sendProgress.setVisibility(boolean1Visibility);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            this.tvConfigProgressWheel.setVisibility(tvConfigurationViewModelIsFetchingCamerasProgressVisibleShowThenSetVisibilityToView2Gone);
        }
        // Included bindings run last, after this pass has handed them their inputs such as the
        // title string.
        androidx.databinding.ViewDataBinding.executeBindingsOn(title);
        androidx.databinding.ViewDataBinding.executeBindingsOn(sendToTvButton);
    }
    /**
     * sourceId is not checked, since mCallback20 is the only listener this binding creates.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        android.app.Activity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // The activity was copied to a local first so a concurrent setActivity(null) cannot make
        // it null between the check and the call; with no activity the click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onBackPressed();
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x80 before the
     * first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
