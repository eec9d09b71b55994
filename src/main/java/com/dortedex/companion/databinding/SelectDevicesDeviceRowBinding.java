/*
 * Declares the five view fields and the view-model slot for one row of the
 * select_devices_device_row layout, plus the static entry points that create or attach the
 * binding. Callers get an instance from inflate or bind, then hand a
 * DiscoveryListItemDeviceViewModel to setViewModel. The concrete subclass turns that model into
 * text, images, enabled state and a click listener on these view fields.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.discovery.DiscoveryListItemDeviceViewModel;

public abstract class SelectDevicesDeviceRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView configFirstSubTitle;

  @NonNull
  public final TextView selectDevicesDeviceStatus;

  @NonNull
  public final ImageView selection;

  @NonNull
  public final ImageView snapshot;

  @NonNull
  public final TextView title;

  /**
   * getViewModel returns this field. Only the subclass's setViewModel writes it, and that setter
   * also schedules the rebind.
   */
  @Bindable
  protected DiscoveryListItemDeviceViewModel mViewModel;

  protected SelectDevicesDeviceRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView configFirstSubTitle, TextView selectDevicesDeviceStatus, ImageView selection,
      ImageView snapshot, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configFirstSubTitle = configFirstSubTitle;
    this.selectDevicesDeviceStatus = selectDevicesDeviceStatus;
    this.selection = selection;
    this.snapshot = snapshot;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable DiscoveryListItemDeviceViewModel viewModel);

  @Nullable
  public DiscoveryListItemDeviceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Each overload without a component argument passes DataBindingUtil's default component. Every
   * inflate path ends in inflateInternal with this row's layout id.
   */
  @NonNull
  public static SelectDevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectDevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<SelectDevicesDeviceRowBinding>inflateInternal(inflater, R.layout.select_devices_device_row, root, attachToRoot, component);
  }

  @NonNull
  public static SelectDevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectDevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root view gets no layout parameters from a container until
    // the caller adds it somewhere.
    return ViewDataBinding.<SelectDevicesDeviceRowBinding>inflateInternal(inflater, R.layout.select_devices_device_row, null, false, component);
  }

  @NonNull
  public static SelectDevicesDeviceRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectDevicesDeviceRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view that is already inflated. The cast relies on that view having come from
    // select_devices_device_row.
    return (SelectDevicesDeviceRowBinding)bind(component, view, R.layout.select_devices_device_row);
  }
}
