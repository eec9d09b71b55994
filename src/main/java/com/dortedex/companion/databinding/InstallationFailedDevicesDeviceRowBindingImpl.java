/*
 * Fills a device row from an InstallationFailedListItemDeviceViewModel. Setting the view model, or
 * a change notification from it, sets bit 0x1 in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the flags under lock, then reads the device's serial number,
 * discovered-name model and firmware version with null checks. It writes them into the title, the
 * two subtitles and the product image. The constructor locates the views through mapBindings and
 * calls invalidateAll, so the first pass writes every view.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dortedex.companion.R;
import com.dortedex.companion.extensions.ImageViewKt;
import com.dortedex.companion.installation.configuration.ConfigurationDevice;
import com.dortedex.companion.installation.discovery.DiscoveredName;
import com.dortedex.companion.installation.installing.InstallationFailedListItemDeviceViewModel;

public class InstallationFailedDevicesDeviceRowBindingImpl extends InstallationFailedDevicesDeviceRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only textEndGuideline is located by id and placed at bindings index 5; the other views are
    // found by the tags they carry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textEndGuideline, 5);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  public InstallationFailedDevicesDeviceRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array, covering indices 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private InstallationFailedDevicesDeviceRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot: slot 0 observes the view model. Array order is root 0, image 1, title
    // 2, first subtitle 3, second subtitle 4 and guideline 5.
    super(bindingComponent, root, 1
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (Guideline) bindings[5]
        , (TextView) bindings[2]
        );
    // Clears the marker tags that mapBindings used to find these views.
    this.configFirstSubTitle.setTag(null);
    this.configSecondSubTitle.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.productImage.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate bit. Every write in executeBindings is guarded by mask 0x3, so all
        // four views are rewritten even when no view model has been set.
        mDirtyFlags = 0x2L;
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
    // 144 is the id this binding handles as viewModel. Any other id returns false, so the caller
    // can tell the variable was not applied.
    if (144 == variableId) {
      setViewModel((InstallationFailedListItemDeviceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable InstallationFailedListItemDeviceViewModel ViewModel) {
    // Moves the change listener in slot 0 from the old view model to the new one, so that
    // notifications from the new one reach onFieldChange case 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(144);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((InstallationFailedListItemDeviceViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(InstallationFailedListItemDeviceViewModel ViewModel, int fieldId) {
    // Only fieldId 0 marks the row dirty and returns true. Notifications for any other property id
    // return false and schedule no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the same lock means a change arriving during this pass sets the
      // flags again and gets a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InstallationFailedListItemDeviceViewModel viewModel = mViewModel;
    ConfigurationDevice viewModelDevice = null;
    DiscoveredName viewModelDeviceDiscoveredName = null;
    String viewModelDeviceFirmwareVersion = null;
    String viewModelDeviceSerialNumber = null;
    String viewModelDeviceDiscoveredNameModel = null;
    String productImageModel = null;
    String firmwareText = null;

    // 0x3 combines the viewModel bit 0x1 and the invalidate bit 0x2.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // read viewModel.device
          viewModelDevice = viewModel.getDevice();
        }

        // A null view model or device leaves all strings null, so the text setters clear the
        // fields.
        if (viewModelDevice != null) {
          // read viewModel.device.firmwareVersion
          viewModelDeviceFirmwareVersion = viewModelDevice.getFirmwareVersion();
          // read viewModel.device.discoveredName
          viewModelDeviceDiscoveredName = viewModelDevice.getDiscoveredName();
          // read viewModel.device.serialNumber
          viewModelDeviceSerialNumber = viewModelDevice.getSerialNumber();
        }

        // The template is formatted even when the firmware version is null, so the second subtitle
        // is always set to the formatted template.
        firmwareText = String.format(configSecondSubTitle.getResources().getString(R.string.installation_list_item_firmware_template), viewModelDeviceFirmwareVersion);

        // The model is read twice, once as the first subtitle text and once as the key that
        // chooses the product image.
        if (viewModelDeviceDiscoveredName != null) {
          // read viewModel.device.discoveredName.model
          viewModelDeviceDiscoveredNameModel = viewModelDeviceDiscoveredName.model();
          // read viewModel.device.discoveredName.model
          productImageModel = viewModelDeviceDiscoveredName.model();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.configFirstSubTitle, viewModelDeviceDiscoveredNameModel);
      TextViewBindingAdapter.setText(this.configSecondSubTitle, firmwareText);
      // Passes the model string together with two dimension resource ids for vertical and
      // horizontal padding; a null model is passed through as is.
      ImageViewKt.productImageFromModel(this.productImage, productImageModel, R.dimen.product_image_vertical_padding, R.dimen.product_image_horizontal_padding);
      TextViewBindingAdapter.setText(this.title, viewModelDeviceSerialNumber);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
