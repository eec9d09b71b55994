/*
 * Declares the toggle cell's views (container, icon, label, subtitle, switch, progress bar and
 * barrier) and a bindable SwitchViewModel slot. It also provides static inflate and bind helpers
 * for R.layout.configuration_toggle. Setting the view model is abstract here and must be
 * implemented by a concrete binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.SwitchViewModel;

public abstract class ConfigurationToggleBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout barrier, which positions itself against the outermost edge of the views it
   * references.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout toggleCell;

  @NonNull
  public final ImageView toggleCellIcon;

  @NonNull
  public final TextView toggleCellLabel;

  @NonNull
  public final ProgressBar toggleCellProgress;

  @NonNull
  public final TextView toggleCellSubtitle;

  @NonNull
  public final SwitchCompat toggleCellSwitch;

  /**
   * Written through setSwitchViewModel in the concrete binding; bindable so a change can be
   * announced as a property change.
   */
  @Bindable
  protected SwitchViewModel mSwitchViewModel;

  /**
   * Every view arrives already resolved, so the fields are final and stay non-null for the
   * binding's lifetime.
   */
  protected ConfigurationToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ConstraintLayout toggleCell, ImageView toggleCellIcon,
      TextView toggleCellLabel, ProgressBar toggleCellProgress, TextView toggleCellSubtitle,
      SwitchCompat toggleCellSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.toggleCell = toggleCell;
    this.toggleCellIcon = toggleCellIcon;
    this.toggleCellLabel = toggleCellLabel;
    this.toggleCellProgress = toggleCellProgress;
    this.toggleCellSubtitle = toggleCellSubtitle;
    this.toggleCellSwitch = toggleCellSwitch;
  }

  public abstract void setSwitchViewModel(@Nullable SwitchViewModel switchViewModel);

  @Nullable
  public SwitchViewModel getSwitchViewModel() {
    return mSwitchViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true, the inflated view is added to root
   * at once.
   */
  @NonNull
  public static ConfigurationToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigurationToggleBinding>inflateInternal(inflater, R.layout.configuration_toggle, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigurationToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout parameters are applied and the view is left
    // unattached.
    return ViewDataBinding.<ConfigurationToggleBinding>inflateInternal(inflater, R.layout.configuration_toggle, null, false, component);
  }

  /**
   * Attaches a binding to an already inflated configuration_toggle hierarchy using the default
   * component.
   */
  public static ConfigurationToggleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigurationToggleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ConfigurationToggleBinding)bind(component, view, R.layout.configuration_toggle);
  }
}
