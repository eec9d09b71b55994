/*
 * Declares the typed view holder for the device-installation screen. It has eleven final view
 * fields, one of which is the nested binding of an included bottom-button layout, plus a bindable
 * InstallingDevicesViewModel. Every inflate and bind factory resolves to the
 * fragment_installing_devices layout and returns an instance built by the data-binding runtime.
 * The view-model setter is abstract, so storing, registering and rebinding are the concrete
 * subclass's job, and the getter just returns the stored field.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.installing.InstallingDevicesViewModel;

public abstract class FragmentInstallingDevicesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView deviceList;

  /**
   * Here header is a plain text view rather than an included title binding, so it has no nested
   * binding to invalidate or flush.
   */
  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final RelativeLayout infoContent;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final ConstraintLayout successLayout;

  @NonNull
  public final TextView successText;

  /**
   * Null until the concrete setter stores a view model.
   */
  @Bindable
  protected InstallingDevicesViewModel mViewModel;

  /**
   * Receives views already located by the subclass, in parameter order, and passes the base class
   * the number of observable slots the subclass tracks.
   */
  protected FragmentInstallingDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView deviceList, AppCompatTextView header,
      RelativeLayout infoContent, ImageView infoImage, TextView infoText, TextView infoTitle,
      SimplePageBottomButtonWithBackPlateBinding nextButtonArea, ProgressBar progressBar,
      ImageView successImage, ConstraintLayout successLayout, TextView successText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceList = deviceList;
    this.header = header;
    this.infoContent = infoContent;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.infoTitle = infoTitle;
    this.nextButtonArea = nextButtonArea;
    this.progressBar = progressBar;
    this.successImage = successImage;
    this.successLayout = successLayout;
    this.successText = successText;
  }

  public abstract void setViewModel(@Nullable InstallingDevicesViewModel viewModel);

  @Nullable
  public InstallingDevicesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInstallingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default-component overload, intended for use from fragment view creation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstallingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot set to true, the inflated tree is added to root at once.
    return ViewDataBinding.<FragmentInstallingDevicesBinding>inflateInternal(inflater, R.layout.fragment_installing_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInstallingDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstallingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the root view.
    return ViewDataBinding.<FragmentInstallingDevicesBinding>inflateInternal(inflater, R.layout.fragment_installing_devices, null, false, component);
  }

  public static FragmentInstallingDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInstallingDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (FragmentInstallingDevicesBinding)bind(component, view, R.layout.fragment_installing_devices);
  }
}
