/*
 * Drives the offline landing layout from an OfflineLandingViewModel: the root ConstraintLayout is
 * VISIBLE only while the view model's isOfflineViewVisible LiveData holds true, and the retry
 * button calls the view model's retry. Setters and LiveData changes only set bits in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings then takes and clears the bits and
 * reapplies both bindings.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class OfflineLandingBindingImpl extends OfflineLandingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes 1 to 3 are filled from these ids. Index 0 (the root) and index 4 (the retry
        // button) are found through their binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.offline_icon, 1);
        sViewsWithIds.put(com.dortedex.companion.R.id.offline_title, 2);
        sViewsWithIds.put(com.dortedex.companion.R.id.offline_content, 3);
    }
    // views
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OfflineLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OfflineLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, and slot 0 is the visibility LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.buttonRetry.setTag(null);
        this.offlinelandingViewParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is taken, and its value must be an OfflineLandingViewModel or null
        // or the cast throws; any other id returns false and changes nothing.
        if (com.dortedex.companion.BR.viewModel == variableId) {
            setViewModel((com.dortedex.companion.offline.OfflineLandingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.companion.offline.OfflineLandingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings does not check which bit is set, so 0x2 and 0x4 lead to the same
            // full pass as 0x1.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dortedex.companion.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observed value rebinds the whole layout
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change made during this pass
        // sets new bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.companion.offline.OfflineLandingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> visibleLiveData = null;
        boolean visible = false;
        if (viewModel != null) {
            visibleLiveData = viewModel.isOfflineViewVisible();
        }
        // Registering in slot 0 is what routes the LiveData's later changes to onFieldChange.
        updateLiveDataRegistration(0, visibleLiveData);
        if (visibleLiveData != null) {
            // safeUnbox maps a null value to false, so the layout stays GONE until the LiveData
            // first holds true.
            visible = androidx.databinding.ViewDataBinding.safeUnbox(visibleLiveData.getValue());
        }
        // With no view model, the click listener is cleared.
        this.buttonRetry.setOnClickListener(viewModel == null ? null : viewModel::retry);
        this.offlinelandingViewParent.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
