/*
 * Declares the typed view references and the bound DeviceStorageViewModel for the storage_status
 * layout, along with the static entry points that create a binding for it. Every inflate and bind
 * overload ends in the library's inflateInternal or bind with R.layout.storage_status. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). A subclass supplies
 * setDeviceStorageViewModel and stores the model in mDeviceStorageViewModel, which
 * getDeviceStorageViewModel returns.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel;

public abstract class StorageStatusBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout storageSection;

  @NonNull
  public final LinearLayout storageStatusContent;

  @NonNull
  public final TextView storageStatusTitle;

  @NonNull
  public final TextView storageStatusValueCapacity;

  @NonNull
  public final TextView storageTitle;

  @NonNull
  public final ImageView storagestatusIcon;

  /**
   * Holds the model last given to the setter in the subclass; null until one is set.
   */
  @Bindable
  protected DeviceStorageViewModel mDeviceStorageViewModel;

  /**
   * Takes the six views the subclass has already pulled from its binding slots and keeps each in a
   * final field.
   */
  protected StorageStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout storageSection, LinearLayout storageStatusContent,
      TextView storageStatusTitle, TextView storageStatusValueCapacity, TextView storageTitle,
      ImageView storagestatusIcon) {
    // _localFieldCount is the number of observable slots the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.storageSection = storageSection;
    this.storageStatusContent = storageStatusContent;
    this.storageStatusTitle = storageStatusTitle;
    this.storageStatusValueCapacity = storageStatusValueCapacity;
    this.storageTitle = storageTitle;
    this.storagestatusIcon = storagestatusIcon;
  }

  public abstract void setDeviceStorageViewModel(@Nullable DeviceStorageViewModel deviceStorageViewModel);

  @Nullable
  public DeviceStorageViewModel getDeviceStorageViewModel() {
    return mDeviceStorageViewModel;
  }

  @NonNull
  public static StorageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StorageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is not made the parent of the returned binding's root view.
    return ViewDataBinding.<StorageStatusBinding>inflateInternal(inflater, R.layout.storage_status, root, attachToRoot, component);
  }

  @NonNull
  public static StorageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StorageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the binding's root view is detached.
    return ViewDataBinding.<StorageStatusBinding>inflateInternal(inflater, R.layout.storage_status, null, false, component);
  }

  @NonNull
  public static StorageStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StorageStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a storage_status layout.
    return (StorageStatusBinding)bind(component, view, R.layout.storage_status);
  }
}
