/*
 * Holds the view references for the devices header row layout, of which there is only the title
 * TextView. Static inflate and bind methods create or attach a binding for the devices_header_row
 * layout; the overloads without a component argument supply DataBindingUtil's default component.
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

/**
 * Declares no bindable variables, so a binding of this layout only exposes its view.
 */
public abstract class DevicesHeaderRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  protected DevicesHeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    // _localFieldCount is handed to ViewDataBinding as the number of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static DevicesHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DevicesHeaderRowBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @Deprecated
  @NonNull
  public static DevicesHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates devices_header_row and returns the binding created for it,
    // attaching to root only if attachToRoot is true.
    return (DevicesHeaderRowBinding)ViewDataBinding.<DevicesHeaderRowBinding>inflateInternal(inflater, R.layout.devices_header_row, root, attachToRoot, component);
  }

  @NonNull
  public static DevicesHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DevicesHeaderRowBinding#inflate(LayoutInflater)
   */
  @Deprecated
  @NonNull
  public static DevicesHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the returned root view is detached.
    return (DevicesHeaderRowBinding)ViewDataBinding.<DevicesHeaderRowBinding>inflateInternal(inflater, R.layout.devices_header_row, null, false, component);
  }

  public static DevicesHeaderRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DevicesHeaderRowBinding#bind(View)
   */
  @Deprecated
  public static DevicesHeaderRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from devices_header_row instead of inflating a new one.
    return (DevicesHeaderRowBinding)bind(component, view, R.layout.devices_header_row);
  }
}
