/*
 * Holds the views of the tv_config_camera_row layout, a checkbox image, a snapshot image, three
 * text views and the row container, as final fields, with no bindable variables. Static factories
 * either inflate tv_config_camera_row or bind a view already inflated from it, and each variant
 * without a component argument forwards DataBindingUtil.getDefaultComponent() to its
 * component-taking twin.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class TvConfigCameraRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView configSnapshot;

  @NonNull
  public final TextView discoveryListItemModel;

  @NonNull
  public final TextView discoveryListItemName;

  @NonNull
  public final TextView discoveryListItemSerialnumber;

  @NonNull
  public final ConstraintLayout row;

  /**
   * Stores the views given by the subclass; with no bindable variable declared, these fields are
   * the way to reach the views.
   */
  protected TvConfigCameraRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkbox, ImageView configSnapshot, TextView discoveryListItemModel,
      TextView discoveryListItemName, TextView discoveryListItemSerialnumber,
      ConstraintLayout row) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.configSnapshot = configSnapshot;
    this.discoveryListItemModel = discoveryListItemModel;
    this.discoveryListItemName = discoveryListItemName;
    this.discoveryListItemSerialnumber = discoveryListItemSerialnumber;
    this.row = row;
  }

  /**
   * Passing a parent lets the row take that parent's layout params; attachToRoot then decides
   * whether it is also added to it.
   */
  @NonNull
  public static TvConfigCameraRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvConfigCameraRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TvConfigCameraRowBinding>inflateInternal(inflater, R.layout.tv_config_camera_row, root, attachToRoot, component);
  }

  @NonNull
  public static TvConfigCameraRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvConfigCameraRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent.
    return ViewDataBinding.<TvConfigCameraRowBinding>inflateInternal(inflater, R.layout.tv_config_camera_row, null, false, component);
  }

  public static TvConfigCameraRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvConfigCameraRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so the view must come from tv_config_camera_row.
    return (TvConfigCameraRowBinding)bind(component, view, R.layout.tv_config_camera_row);
  }
}
