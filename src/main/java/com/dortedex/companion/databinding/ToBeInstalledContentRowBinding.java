/*
 * Exposes the views of the to_be_installed_content_row layout as final fields, plus one bindable
 * view model slot, and offers static factories that either inflate that layout or bind a view
 * already inflated from it. Each factory without a component argument forwards to its
 * component-taking twin with DataBindingUtil.getDefaultComponent(), and those twins call
 * inflateInternal or the base bind with the same layout id. setViewModel is abstract, so the
 * subclass decides how a new model reaches the views.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.tobeinstalled.ToBeInstalledListItemContentViewModel;

public abstract class ToBeInstalledContentRowBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView configFirstSubTitle;

  @NonNull
  public final ImageView geoIcon;

  @NonNull
  public final TextView selectDevicesDeviceStatus;

  @NonNull
  public final ImageView snapshot;

  @NonNull
  public final Guideline textEndGuideline;

  @NonNull
  public final TextView title;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; it stays null until a model
   * is set.
   */
  @Bindable
  protected ToBeInstalledListItemContentViewModel mViewModel;

  /**
   * Stores each view handed over by the subclass; _localFieldCount tells the base class how many
   * observable objects this binding may watch.
   */
  protected ToBeInstalledContentRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView configFirstSubTitle, ImageView geoIcon,
      TextView selectDevicesDeviceStatus, ImageView snapshot, Guideline textEndGuideline,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.configFirstSubTitle = configFirstSubTitle;
    this.geoIcon = geoIcon;
    this.selectDevicesDeviceStatus = selectDevicesDeviceStatus;
    this.snapshot = snapshot;
    this.textEndGuideline = textEndGuideline;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable ToBeInstalledListItemContentViewModel viewModel);

  @Nullable
  public ToBeInstalledListItemContentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot only has an effect with a non-null root; with a null root the row comes back
   * detached.
   */
  @NonNull
  public static ToBeInstalledContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToBeInstalledContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToBeInstalledContentRowBinding>inflateInternal(inflater, R.layout.to_be_installed_content_row, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout params from a container are not applied to the row's root.
   */
  @NonNull
  public static ToBeInstalledContentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToBeInstalledContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToBeInstalledContentRowBinding>inflateInternal(inflater, R.layout.to_be_installed_content_row, null, false, component);
  }

  /**
   * The result of the base bind is cast to this type, so the view must come from
   * to_be_installed_content_row.
   */
  public static ToBeInstalledContentRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToBeInstalledContentRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToBeInstalledContentRowBinding)bind(component, view, R.layout.to_be_installed_content_row);
  }
}
