/*
 * Declares the typed references for the nine views of the devices_device_row layout, plus two
 * bindable variables: a row view model and a click listener from the devices list adapter. The
 * abstract setters are where a subclass stores each variable in its protected field; the getters
 * return those fields. Instances come from the inflate and bind factories. These pass this layout
 * id to the data binding library, which builds the concrete binding for it.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dortedex.companion.R;
import com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter;
import com.dortedex.companion.navigation.devices.DevicesListItemDeviceViewModel;

public abstract class DevicesDeviceRowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout configCameraLayout;

  @NonNull
  public final ImageView configExtend;

  @NonNull
  public final TextView configFirstSubTitle;

  @NonNull
  public final TextView configSecondSubTitle;

  @NonNull
  public final ImageView configSnapshot;

  @NonNull
  public final TextView configTitle;

  @NonNull
  public final ProgressBar deviceRowProgress;

  @NonNull
  public final LottieAnimationView secondSubTitleProgress;

  @NonNull
  public final Guideline textStartGuideline;

  /**
   * Null until setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected DevicesListItemDeviceViewModel mViewModel;

  /**
   * Stored apart from the view model, so either one can be set or replaced without touching the
   * other.
   */
  @Bindable
  protected DevicesFragmentListAdapter.DevicesListItemClickListener mClickHandler;

  /**
   * Receives views already found in the inflated layout; _localFieldCount is the number of
   * observed values the concrete binding tracks.
   */
  protected DevicesDeviceRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout configCameraLayout, ImageView configExtend, TextView configFirstSubTitle,
      TextView configSecondSubTitle, ImageView configSnapshot, TextView configTitle,
      ProgressBar deviceRowProgress, LottieAnimationView secondSubTitleProgress,
      Guideline textStartGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configCameraLayout = configCameraLayout;
    this.configExtend = configExtend;
    this.configFirstSubTitle = configFirstSubTitle;
    this.configSecondSubTitle = configSecondSubTitle;
    this.configSnapshot = configSnapshot;
    this.configTitle = configTitle;
    this.deviceRowProgress = deviceRowProgress;
    this.secondSubTitleProgress = secondSubTitleProgress;
    this.textStartGuideline = textStartGuideline;
  }

  /**
   * The annotation allows null, so a row may be bound before its data is known.
   */
  public abstract void setViewModel(@Nullable DevicesListItemDeviceViewModel viewModel);

  @Nullable
  public DevicesListItemDeviceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Like the model setter, this accepts null, which leaves the row with no listener.
   */
  public abstract void setClickHandler(
      @Nullable DevicesFragmentListAdapter.DevicesListItemClickListener clickHandler);

  @Nullable
  public DevicesFragmentListAdapter.DevicesListItemClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static DevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil; pass the list's parent with false
    // so the row gets that container's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DevicesDeviceRowBinding>inflateInternal(inflater, R.layout.devices_device_row, root, attachToRoot, component);
  }

  @NonNull
  public static DevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root's layout_width and layout_height attributes are ignored,
    // because no container builds its layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevicesDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches, so the caller must add the returned root to a parent itself.
    return ViewDataBinding.<DevicesDeviceRowBinding>inflateInternal(inflater, R.layout.devices_device_row, null, false, component);
  }

  public static DevicesDeviceRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevicesDeviceRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses the binding by layout id, so the view must have been inflated from
    // devices_device_row for this cast to hold.
    return (DevicesDeviceRowBinding)bind(component, view, R.layout.devices_device_row);
  }
}
