/*
 * Defines the binding base for the prepare-devices layout. It holds final references to its views
 * and two included bindings, which the constructor sets once, plus the bindable view model. The
 * static inflate and bind overloads create an instance for R.layout.fragment_prepare_devices or
 * attach one to an existing view. The overloads without a component argument use DataBindingUtil's
 * default component, and assigning the model is left to the subclass's setViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.onboarding.InstallationConfigurationViewModel;

public abstract class FragmentPrepareDevicesBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceCounterText;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView devicesPreparedText;

  @NonNull
  public final LargeTitleBinding header;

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
  public final TextView tryAgainText;

  /**
   * Holds the model assigned through the subclass's setViewModel; it is null until one is set.
   */
  @Bindable
  protected InstallationConfigurationViewModel mViewModel;

  protected FragmentPrepareDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceCounterText, RecyclerView deviceList, TextView devicesPreparedText,
      LargeTitleBinding header, ImageView infoImage, TextView infoText, TextView infoTitle,
      SimplePageBottomButtonWithBackPlateBinding nextButtonArea, ProgressBar progressBar,
      TextView tryAgainText) {
    // _localFieldCount is the number of observable slots the concrete subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceCounterText = deviceCounterText;
    this.deviceList = deviceList;
    this.devicesPreparedText = devicesPreparedText;
    this.header = header;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.infoTitle = infoTitle;
    this.nextButtonArea = nextButtonArea;
    this.progressBar = progressBar;
    this.tryAgainText = tryAgainText;
  }

  @Nullable
  public InstallationConfigurationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(
      @Nullable InstallationConfigurationViewModel vm);

  @NonNull
  public static FragmentPrepareDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: with attachToRoot true the new views are added to root, and
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrepareDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrepareDevicesBinding>inflateInternal(inflater, R.layout.fragment_prepare_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrepareDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrepareDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentPrepareDevicesBinding>inflateInternal(inflater, R.layout.fragment_prepare_devices, null, false, component);
  }

  @NonNull
  public static FragmentPrepareDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrepareDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_prepare_devices layout.
    return (FragmentPrepareDevicesBinding)bind(component, view, R.layout.fragment_prepare_devices);
  }
}
