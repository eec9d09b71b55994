/*
 * Gives typed access to a device action cell: its container, two text views, and five bindable
 * values (click listener, title, sub text, sub text colour and progress visibility). Each value
 * has a getter here that returns the stored field, and an abstract setter that a subclass
 * implements to store it and schedule a rebind. Every static inflate and bind overload targets
 * fragment_device_action_cell and hands off to ViewDataBinding.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class FragmentDeviceActionCellBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout deviceActionCell;

  @NonNull
  public final TextView deviceActionDescription;

  @NonNull
  public final TextView deviceActionTitle;

  /**
   * Bindable fields start as null, and the getters return them as stored. Converting null numbers
   * to 0 happens only when a subclass applies them to views.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected String mSubText;

  /**
   * Boxed Integer, so an unset colour can be null. The subclass applies it as a text colour.
   */
  @Bindable
  protected Integer mSubTextColor;

  @Bindable
  protected String mTitle;

  /**
   * Boxed so it can be null. The value is applied as a View visibility, where 0 means visible.
   */
  @Bindable
  protected Integer mProgressVisibility;

  protected FragmentDeviceActionCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout deviceActionCell,
      TextView deviceActionDescription, TextView deviceActionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceActionCell = deviceActionCell;
    this.deviceActionDescription = deviceActionDescription;
    this.deviceActionTitle = deviceActionTitle;
  }

  /**
   * The setters are abstract so the subclass can set its own dirty bits and request a rebind after
   * storing the value.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubText(@Nullable String subText);

  @Nullable
  public String getSubText() {
    return mSubText;
  }

  public abstract void setSubTextColor(@Nullable Integer subTextColor);

  @Nullable
  public Integer getSubTextColor() {
    return mSubTextColor;
  }

  public abstract void setProgressVisibility(@Nullable Integer progressVisibility);

  @Nullable
  public Integer getProgressVisibility() {
    return mProgressVisibility;
  }

  /**
   * Convenience form that uses the default component. With attachToRoot false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentDeviceActionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit component; all inflate paths finish in this one or in the
   * two-argument component variant.
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceActionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceActionCellBinding>inflateInternal(inflater, R.layout.fragment_device_action_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceActionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent-derived
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceActionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceActionCellBinding>inflateInternal(inflater, R.layout.fragment_device_action_cell, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast in the overload below assumes the view came
   * from this cell layout.
   */
  @NonNull
  public static FragmentDeviceActionCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceActionCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDeviceActionCellBinding)bind(component, view, R.layout.fragment_device_action_cell);
  }
}
