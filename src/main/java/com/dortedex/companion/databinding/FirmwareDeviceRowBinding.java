/*
 * Typed handle for the firmware_device_row layout. It exposes the row's ten views as public fields
 * (title and version texts, arrow, selection and snapshot images, a guideline and the
 * ConstraintLayout root) and a bindable FirmwareListItemFirmwareViewModel. The static inflate and
 * bind methods build the concrete binding for that layout through ViewDataBinding. Any concrete
 * subclass must implement setViewModel.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.firmware.recyclerview.FirmwareListItemFirmwareViewModel;

public abstract class FirmwareDeviceRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView configFirstSubTitle;

  @NonNull
  public final ConstraintLayout deviceFirmwareUpgradeRow;

  @NonNull
  public final ImageView firmwareDeployArrow;

  @NonNull
  public final TextView firmwareInstallAvailableVersion;

  @NonNull
  public final TextView firmwareInstallCurrentVersion;

  @NonNull
  public final TextView firmwareInstallOngoingVersion;

  @NonNull
  public final ImageView selection;

  @NonNull
  public final ImageView snapshot;

  @NonNull
  public final Guideline textEndGuideline;

  @NonNull
  public final TextView title;

  /**
   * Read by getViewModel; it holds whatever view model has been bound to this row.
   */
  @Bindable
  protected FirmwareListItemFirmwareViewModel mViewModel;

  /**
   * Each view argument is stored unchanged. _localFieldCount is how many observable slots the
   * concrete binding tracks.
   */
  protected FirmwareDeviceRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView configFirstSubTitle, ConstraintLayout deviceFirmwareUpgradeRow,
      ImageView firmwareDeployArrow, TextView firmwareInstallAvailableVersion,
      TextView firmwareInstallCurrentVersion, TextView firmwareInstallOngoingVersion,
      ImageView selection, ImageView snapshot, Guideline textEndGuideline, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configFirstSubTitle = configFirstSubTitle;
    this.deviceFirmwareUpgradeRow = deviceFirmwareUpgradeRow;
    this.firmwareDeployArrow = firmwareDeployArrow;
    this.firmwareInstallAvailableVersion = firmwareInstallAvailableVersion;
    this.firmwareInstallCurrentVersion = firmwareInstallCurrentVersion;
    this.firmwareInstallOngoingVersion = firmwareInstallOngoingVersion;
    this.selection = selection;
    this.snapshot = snapshot;
    this.textEndGuideline = textEndGuideline;
    this.title = title;
  }

  public abstract void setViewModel(
      @Nullable FirmwareListItemFirmwareViewModel viewModel);

  @Nullable
  public FirmwareListItemFirmwareViewModel getViewModel() {
    // Returns the field as it is, so callers must handle null.
    return mViewModel;
  }

  @NonNull
  public static FirmwareDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FirmwareDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the root only supplies layout parameters and the row is not
    // added to it.
    return ViewDataBinding.<FirmwareDeviceRowBinding>inflateInternal(inflater, R.layout.firmware_device_row, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareDeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FirmwareDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row has no parent layout parameters until a caller attaches
    // it.
    return ViewDataBinding.<FirmwareDeviceRowBinding>inflateInternal(inflater, R.layout.firmware_device_row, null, false, component);
  }

  @NonNull
  public static FirmwareDeviceRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FirmwareDeviceRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the firmware_device_row layout for this cast to hold.
    return (FirmwareDeviceRowBinding)bind(component, view, R.layout.firmware_device_row);
  }
}
