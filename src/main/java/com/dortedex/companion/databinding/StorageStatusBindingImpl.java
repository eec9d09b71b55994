/*
 * Keeps the storage_status views in step with a DeviceStorageViewModel. Its storageVisibility
 * LiveData sets the visibility of the root, storageSection and storageTitle, and its
 * storageStatusFree LiveData fills storageStatusValueCapacity. Setting the model, or a change in
 * either LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock, reads again only what the bits select and writes it to the
 * views. The three views found by id are never written here.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class StorageStatusBindingImpl extends StorageStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions are found by id and go in slots 4 to 6; slots 0 to 3
        // hold the views written in executeBindings.
        sViewsWithIds.put(R.id.storagestatus_icon, 4);
        sViewsWithIds.put(R.id.storage_status_content, 5);
        sViewsWithIds.put(R.id.storage_status_title, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StorageStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root LinearLayout, 1 storageTitle, 2 storageSection, 3
        // storageStatusValueCapacity, 4 the icon, 5 the content layout and 6 the status title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StorageStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 is storageVisibility, 1 is storageStatusFree and 2 is the
        // model itself.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags of the four written views are reset to null, and setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.storageSection.setTag(null);
        this.storageStatusValueCapacity.setTag(null);
        this.storageTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in both masks 0xd and 0xe, so this one bit makes both the
                // visibility and the free-space text be read again.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no nested binding, so only this binding's bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only variable id accepted here; other ids return false and change nothing.
        if (25 == variableId) {
            setDeviceStorageViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceStorageViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel DeviceStorageViewModel) {
        updateRegistration(2, DeviceStorageViewModel);
        this.mDeviceStorageViewModel = DeviceStorageViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new model refreshes every written view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceStorageViewModelStorageVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeDeviceStorageViewModelStorageStatusFree((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDeviceStorageViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelStorageVisibility(androidx.lifecycle.LiveData<java.lang.Integer> DeviceStorageViewModelStorageVisibility, int fieldId) {
        // Only fieldId 0 sets the bit, and bit 0x1 reaches only the visibility mask: 0x1 & 0xd =
        // 0x1, while 0x1 & 0xe = 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelStorageStatusFree(androidx.lifecycle.LiveData<java.lang.String> DeviceStorageViewModelStorageStatusFree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 reaches only the text mask 0xe, so a new free-space string leaves
                    // visibility untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModel(com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel DeviceStorageViewModel, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits together under the lock means a change that arrives
            // while views are updated sets bits for the next pass.
            mDirtyFlags = 0;
        }
        int deviceStorageViewModelStorageVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.String> deviceStorageViewModelStorageStatusFree = null;
        java.lang.String deviceStorageViewModelStorageStatusFreeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> deviceStorageViewModelStorageVisibility = null;
        com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel deviceStorageViewModel = mDeviceStorageViewModel;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is the visibility bit 0x1, the model bit 0x4 and full invalidation 0x8.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (deviceStorageViewModel != null) {
                            // read deviceStorageViewModel.storageVisibility
                            deviceStorageViewModelStorageVisibility = deviceStorageViewModel.getStorageVisibility();
                        }
                        // Runs even when the LiveData is null, so slot 0 matches whatever the
                        // current model returns.
                        updateLiveDataRegistration(0, deviceStorageViewModelStorageVisibility);


                        // With no model or no LiveData the value stays 0, which is View.VISIBLE,
                        // so all three views are shown.
                        if (deviceStorageViewModelStorageVisibility != null) {
                            // read deviceStorageViewModel.storageVisibility.getValue(), a null value reads as 0
                            deviceStorageViewModelStorageVisibilityGetValue = ViewDataBinding.safeUnbox(deviceStorageViewModelStorageVisibility.getValue());
                        }
                }
                // 0xe is the free-space bit 0x2, the model bit 0x4 and full invalidation 0x8.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (deviceStorageViewModel != null) {
                            // read deviceStorageViewModel.storageStatusFree
                            deviceStorageViewModelStorageStatusFree = deviceStorageViewModel.getStorageStatusFree();
                        }
                        updateLiveDataRegistration(1, deviceStorageViewModelStorageStatusFree);


                        if (deviceStorageViewModelStorageStatusFree != null) {
                            // read deviceStorageViewModel.storageStatusFree.getValue()
                            deviceStorageViewModelStorageStatusFreeGetValue = deviceStorageViewModelStorageStatusFree.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same integer goes to all three views, so they are shown or hidden together; it
            // should be one of View's visibility constants.
            this.mboundView0.setVisibility(deviceStorageViewModelStorageVisibilityGetValue);
            this.storageSection.setVisibility(deviceStorageViewModelStorageVisibilityGetValue);
            this.storageTitle.setVisibility(deviceStorageViewModelStorageVisibilityGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The string is handed to the adapter even when it is null, which happens when there
            // is no model or no LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storageStatusValueCapacity, deviceStorageViewModelStorageStatusFreeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceStorageViewModel.storageVisibility
        flag 1 (0x2L): deviceStorageViewModel.storageStatusFree
        flag 2 (0x4L): deviceStorageViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
