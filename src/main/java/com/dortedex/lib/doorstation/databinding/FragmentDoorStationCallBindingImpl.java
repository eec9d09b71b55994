/*
 * Binds a DoorStationCallViewModel to the call screen's views. Construction maps the layout's
 * views into 14 slots, hands the id'd ones to the base class and keeps three bound views itself,
 * then schedules a first rebind. setCallViewModel and every change the observed model reports set
 * a dirty bit and request a rebind. executeBindings then pushes the caller name, status, warning
 * and click handlers into the views.
 */
package com.dortedex.lib.doorstation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentDoorStationCallBindingImpl extends FragmentDoorStationCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slot positions in the bindings array; id'd views that carry no bound data
        // still get a slot, so door_station_texture_view lands in slot 1 and reaches the base
        // class from there.
        sViewsWithIds.put(com.dortedex.lib.doorstation.R.id.door_station_texture_view, 1);
        sViewsWithIds.put(com.dortedex.lib.doorstation.R.id.door_station_top_bar, 2);
        sViewsWithIds.put(com.dortedex.lib.doorstation.R.id.door_station_call_buttons, 5);
        sViewsWithIds.put(com.dortedex.lib.doorstation.R.id.btn_door_station_unlock_door, 7);
        sViewsWithIds.put(com.dortedex.lib.doorstation.R.id.door_station_action_buttons_container, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDoorStationCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDoorStationCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The view tags are cleared once mapBindings has located the views; setRootTag then links
        // the root view back to this binding.
        this.btnDoorStationAcceptCall.setTag(null);
        this.btnDoorStationDismissCall.setTag(null);
        this.btnDoorStationShowActionButtons.setTag(null);
        this.doorStationCallStatus.setTag(null);
        this.doorStationCallingName.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are guarded by this object's monitor because setters and change callbacks may
        // run on a different thread from executeBindings.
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
        // Only the callViewModel id is accepted; any other id returns false, so the caller knows
        // nothing was set.
        if (com.dortedex.companion.BR.callViewModel == variableId) {
            setCallViewModel((com.dortedex.lib.doorstation.DoorStationCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallViewModel(@Nullable com.dortedex.lib.doorstation.DoorStationCallViewModel CallViewModel) {
        // Observes the new model as local field 0 and drops the listener on any previous model; a
        // null argument only unregisters.
        updateRegistration(0, CallViewModel);
        this.mCallViewModel = CallViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dortedex.companion.BR.callViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observed value rebinds the whole layout
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Returning true tells the base class that a rebind is needed.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives mid-binding
            // sets a fresh bit and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.lib.doorstation.DoorStationCallViewModel callViewModel = mCallViewModel;
        java.lang.String callerName = null;
        java.lang.String statusText = null;
        boolean isWarningVisible = false;
        java.lang.String warningTitle = null;
        java.lang.String warningText = null;
        // With no model every text is null, the warning block is GONE and the three buttons lose
        // their click listeners.
        if (callViewModel != null) {
            callerName = callViewModel.getCallerName();
            statusText = callViewModel.getStatusText();
            isWarningVisible = callViewModel.getIsWarningVisible();
            warningTitle = callViewModel.getWarningTitle();
            warningText = callViewModel.getWarningText();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doorStationCallingName, callerName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doorStationCallStatus, statusText);
        // mboundView11 is shown when getIsWarningVisible is true and otherwise set to GONE, taking
        // no space; mboundView12 and mboundView13 receive the warning's title and text.
        this.mboundView11.setVisibility(isWarningVisible ? View.VISIBLE : View.GONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, warningTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, warningText);
        // New method references are made on each pass, so setting a different model replaces the
        // previous model's handlers.
        this.btnDoorStationAcceptCall.setOnClickListener(callViewModel == null ? null : callViewModel::onAcceptCallClicked);
        this.btnDoorStationDismissCall.setOnClickListener(callViewModel == null ? null : callViewModel::onDismissCallClicked);
        this.btnDoorStationShowActionButtons.setOnClickListener(callViewModel == null ? null : callViewModel::onToggleActionButtonsVisibilityClicked);
    }
}
