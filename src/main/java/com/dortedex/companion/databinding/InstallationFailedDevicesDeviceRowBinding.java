/*
 * Abstract binding for the installation_failed_devices_device_row layout. It exposes typed
 * references to the row's three text views, its image view and its guideline, and it stores the
 * bound InstallationFailedListItemDeviceViewModel in mViewModel.
 * InstallationFailedDevicesDeviceRowBindingImpl implements setViewModel. The static inflate
 * overloads all end in ViewDataBinding.inflateInternal with this layout id, and the bind overloads
 * wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.installing.InstallationFailedListItemDeviceViewModel;

public abstract class InstallationFailedDevicesDeviceRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView configFirstSubTitle;

  @NonNull
  public final TextView configSecondSubTitle;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final Guideline textEndGuideline;

  @NonNull
  public final TextView title;

  /**
   * Protected so the implementing class can assign it inside setViewModel; it stays null until a
   * view model is set.
   */
  @Bindable
  protected InstallationFailedListItemDeviceViewModel mViewModel;

  /**
   * The views arrive already located from the inflated hierarchy. _localFieldCount tells the base
   * class how many observable slots to track.
   */
  protected InstallationFailedDevicesDeviceRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView configFirstSubTitle, TextView configSecondSubTitle,
      ImageView productImage, Guideline textEndGuideline, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configFirstSubTitle = configFirstSubTitle;
    this.configSecondSubTitle = configSecondSubTitle;
    this.productImage = productImage;
    this.textEndGuideline = textEndGuideline;
    this.title = title;
  }

  /**
   * The implementation stores the value in mViewModel, re-registers change observation and
   * schedules a rebind, so the views update on the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable InstallationFailedListItemDeviceViewModel viewModel);

  @Nullable
  public InstallationFailedListItemDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InstallationFailedDevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstallationFailedDevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; otherwise root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<InstallationFailedDevicesDeviceRowBinding>inflateInternal(inflater, R.layout.installation_failed_devices_device_row, root, attachToRoot, component);
  }

  @NonNull
  public static InstallationFailedDevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstallationFailedDevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<InstallationFailedDevicesDeviceRowBinding>inflateInternal(inflater, R.layout.installation_failed_devices_device_row, null, false, component);
  }

  public static InstallationFailedDevicesDeviceRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstallationFailedDevicesDeviceRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base bind check that the view came from this layout before the result
    // is cast.
    return (InstallationFailedDevicesDeviceRowBinding)bind(component, view, R.layout.installation_failed_devices_device_row);
  }
}
