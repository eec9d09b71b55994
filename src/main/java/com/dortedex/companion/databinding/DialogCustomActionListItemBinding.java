/*
 * Describes one row of the custom-action list: activate and deactivate buttons, a controls
 * container, the action name, a divider, a progress bar, a status icon and their RelativeLayout.
 * Each row is bound to a CustomActionListItemViewModel held in mViewModel; setViewModel is left
 * abstract for a subclass to implement, while getViewModel reads the stored value. Static inflate
 * and bind methods create or attach the binding for the dialog_custom_action_list_item layout, and
 * the overloads without a component argument use DataBindingUtil's default component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.customaction.CustomActionListItemViewModel;

public abstract class DialogCustomActionListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button activate;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final TextView customActionName;

  @NonNull
  public final Button deactivate;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView statusIcon;

  @Bindable
  protected CustomActionListItemViewModel mViewModel;

  protected DialogCustomActionListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button activate, ConstraintLayout controls, TextView customActionName,
      Button deactivate, View divider, ProgressBar progress, RelativeLayout relativeLayout,
      ImageView statusIcon) {
    // _localFieldCount is the number of fields the concrete binding observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.activate = activate;
    this.controls = controls;
    this.customActionName = customActionName;
    this.deactivate = deactivate;
    this.divider = divider;
    this.progress = progress;
    this.relativeLayout = relativeLayout;
    this.statusIcon = statusIcon;
  }

  /**
   * Implemented by the concrete binding, which is expected to store the model in mViewModel and
   * schedule a rebind.
   */
  public abstract void setViewModel(
      @Nullable CustomActionListItemViewModel viewModel);

  @Nullable
  public CustomActionListItemViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static DialogCustomActionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DialogCustomActionListItemBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @Deprecated
  @NonNull
  public static DialogCustomActionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_custom_action_list_item and attaches it to root only when
    // attachToRoot is true. A list adapter would normally pass false here and let the RecyclerView
    // attach the row.
    return (DialogCustomActionListItemBinding)ViewDataBinding.<DialogCustomActionListItemBinding>inflateInternal(inflater, R.layout.dialog_custom_action_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomActionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DialogCustomActionListItemBinding#inflate(LayoutInflater)
   */
  @Deprecated
  @NonNull
  public static DialogCustomActionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the row is returned detached.
    return (DialogCustomActionListItemBinding)ViewDataBinding.<DialogCustomActionListItemBinding>inflateInternal(inflater, R.layout.dialog_custom_action_list_item, null, false, component);
  }

  public static DialogCustomActionListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DialogCustomActionListItemBinding#bind(View)
   */
  @Deprecated
  public static DialogCustomActionListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from dialog_custom_action_list_item instead of inflating
    // again.
    return (DialogCustomActionListItemBinding)bind(component, view, R.layout.dialog_custom_action_list_item);
  }
}
