/*
 * Holds typed references to the title text and the video sources list of the
 * device_config_video_sources layout, plus one bindable view model whose setter is left to a
 * subclass. Callers get an instance from the inflate or bind factories, which hand this layout id
 * to the data binding library, and then set the model so the layout's bound values can be computed
 * from it.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.devices.configuration.DeviceVideoSourcesViewModel;

public abstract class DeviceConfigVideoSourcesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView videoSourcesList;

  @NonNull
  public final TextView videoSourcesTitle;

  /**
   * Stays null until a subclass setter stores a model; the getter below returns it as is.
   */
  @Bindable
  protected DeviceVideoSourcesViewModel mDeviceVideoSourcesViewModel;

  protected DeviceConfigVideoSourcesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView videoSourcesList, TextView videoSourcesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoSourcesList = videoSourcesList;
    this.videoSourcesTitle = videoSourcesTitle;
  }

  /**
   * The annotation allows null, so a binding may have no model at all.
   */
  public abstract void setDeviceVideoSourcesViewModel(
      @Nullable DeviceVideoSourcesViewModel deviceVideoSourcesViewModel);

  @Nullable
  public DeviceVideoSourcesViewModel getDeviceVideoSourcesViewModel() {
    return mDeviceVideoSourcesViewModel;
  }

  @NonNull
  public static DeviceConfigVideoSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceConfigVideoSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceConfigVideoSourcesBinding>inflateInternal(inflater, R.layout.device_config_video_sources, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceConfigVideoSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes are ignored, because no
    // container builds layout params for it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceConfigVideoSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller must add the root view itself.
    return ViewDataBinding.<DeviceConfigVideoSourcesBinding>inflateInternal(inflater, R.layout.device_config_video_sources, null, false, component);
  }

  public static DeviceConfigVideoSourcesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceConfigVideoSourcesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding class by the layout id, and the result is cast to this type,
    // so the view must come from device_config_video_sources.
    return (DeviceConfigVideoSourcesBinding)bind(component, view, R.layout.device_config_video_sources);
  }
}
