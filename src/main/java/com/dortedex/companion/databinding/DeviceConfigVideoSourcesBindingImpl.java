/*
 * Keeps the root layout's visibility in step with an integer LiveData read from the view model.
 * Setting the model registers it in observed slot 0 and marks a dirty bit. executeBindings then
 * reads the model's LiveData, registers it in slot 1 and applies its value to the root view.
 * Change callbacks from either slot set their own bit, and mDirtyFlags is guarded by the object's
 * lock in each method that touches it.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.devices.configuration.DeviceVideoSourcesViewModel;

public class DeviceConfigVideoSourcesBindingImpl extends DeviceConfigVideoSourcesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each child id to its index in the array built by mapBindings: title to 1 and list to 2,
    // while index 0 holds the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.video_sources_title, 1);
    sViewsWithIds.put(R.id.video_sources_list, 2);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starting at -1 sets every bit, so hasPendingBindings is true at once; the constructor's
   * invalidateAll then narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public DeviceConfigVideoSourcesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 3 sizes the array for the root and the two mapped children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DeviceConfigVideoSourcesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observed slots: slot 0 for the model and slot 1 for its visibility
    // LiveData; children are taken from their mapped indexes.
    super(bindingComponent, root, 2
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first pass, so the root's visibility is set even if no model is ever assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing loses nothing, because executeBindings treats any bit within
        // 0x7 as a full recompute.
        mDirtyFlags = 0x4L;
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
    // Only id 27, the same id passed to notifyPropertyChanged below, is accepted; any other id
    // returns false to show the variable does not belong to this layout.
    if (27 == variableId) {
      setDeviceVideoSourcesViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceVideoSourcesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDeviceVideoSourcesViewModel(
      @Nullable com.dortedex.companion.navigation.devices.configuration.DeviceVideoSourcesViewModel DeviceVideoSourcesViewModel) {
    // Points slot 0 at the new model and stops watching the previous one, so later change
    // callbacks come only from the current model.
    updateRegistration(0, DeviceVideoSourcesViewModel);
    this.mDeviceVideoSourcesViewModel = DeviceVideoSourcesViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by the slot numbers registered in the setter and in executeBindings; an unknown
    // slot returns false, and returning true lets the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeDeviceVideoSourcesViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceVideoSourcesViewModel) object, fieldId);
      case 1 :
        return onChangeDeviceVideoSourcesViewModelVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDeviceVideoSourcesViewModel(
      com.dortedex.companion.navigation.devices.configuration.DeviceVideoSourcesViewModel object,
      int fieldId) {
    // Only field id 0 marks the model dirty; any other id returns false and triggers no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDeviceVideoSourcesViewModelVisibility(
      androidx.lifecycle.LiveData<java.lang.Integer> object, int fieldId) {
    // As with the model, only field id 0 sets the LiveData's bit.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the flags under the lock means a change that arrives during this pass
    // sets bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer deviceVideoSourcesViewModelVisibilityGetValue = null;
    com.dortedex.companion.navigation.devices.configuration.DeviceVideoSourcesViewModel deviceVideoSourcesViewModel = mDeviceVideoSourcesViewModel;
    androidx.lifecycle.LiveData<java.lang.Integer> deviceVideoSourcesViewModelVisibility = null;
    int deviceVideoSourcesViewModelVisibilityGetValueInt = 0;

    // All three bits lead to the same work, because the single output depends on both the model
    // and its LiveData.
    if ((dirtyFlags & 0x7L) != 0) {



        if (deviceVideoSourcesViewModel != null) {
          // read deviceVideoSourcesViewModel.visibility
          deviceVideoSourcesViewModelVisibility = deviceVideoSourcesViewModel.getVisibility();
        }
        // Runs even when the LiveData is null, which drops the observer on whatever slot 1 watched
        // before, so a replaced model's old LiveData stops causing rebinds.
        updateLiveDataRegistration(1, deviceVideoSourcesViewModelVisibility);


        if (deviceVideoSourcesViewModelVisibility != null) {
          // read deviceVideoSourcesViewModel.visibility.getValue()
          deviceVideoSourcesViewModelVisibilityGetValue = deviceVideoSourcesViewModelVisibility.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(deviceVideoSourcesViewModel.visibility.getValue())
        deviceVideoSourcesViewModelVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(deviceVideoSourcesViewModelVisibilityGetValue);
    }
    // safeUnbox turns null into 0, so a null model, a null LiveData or an unset value all give 0,
    // which is View.VISIBLE. A value of View.GONE hides the whole layout, list included.
    if ((dirtyFlags & 0x7L) != 0) {

      this.mboundView0.setVisibility(deviceVideoSourcesViewModelVisibilityGetValueInt);
    }
  }
  /* flag mapping //
    flag 0 (0x1L): deviceVideoSourcesViewModel
    flag 1 (0x2L): deviceVideoSourcesViewModel.visibility
    flag 2 (0x4L): null
    flag mapping end*/
}
