/*
 * Gives typed access to the firmware_header_row layout and exposes its single title TextView.
 * Every inflate and bind overload ends in the base class's inflateInternal or bind with
 * R.layout.firmware_header_row, and the overloads without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class FirmwareHeaderRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * The subclass passes in the view it already located in the inflated layout; _localFieldCount
   * tells the base class how many observed fields it tracks.
   */
  protected FirmwareHeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static FirmwareHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FirmwareHeaderRowBinding>inflateInternal(inflater, R.layout.firmware_header_row, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FirmwareHeaderRowBinding>inflateInternal(inflater, R.layout.firmware_header_row, null, false, component);
  }

  @NonNull
  public static FirmwareHeaderRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareHeaderRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only for a view that came from
    // firmware_header_row.
    return (FirmwareHeaderRowBinding)bind(component, view, R.layout.firmware_header_row);
  }
}
