/*
 * Gives typed access to a device action cell variant with an icon: a container, an image view, and
 * five bindable values (click listener, title, text colour, icon drawable and progress
 * visibility). Each value has a getter that returns the stored field and an abstract setter for a
 * subclass to implement. Every static inflate and bind overload targets
 * fragment_device_action_cell_with_icon and hands off to ViewDataBinding.
 */
package com.dortedex.companion.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class FragmentDeviceActionCellWithIconBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout deviceActionCellWithIcon;

  @NonNull
  public final ImageView deviceActionIcon;

  /**
   * Bindable fields start as null and stay so until their setter runs; the getters return them
   * exactly as stored.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected String mTitle;

  /**
   * Boxed Integer so an unset colour can be null, distinct from the colour value 0.
   */
  @Bindable
  protected Integer mTextColor;

  /**
   * Holds a Drawable object itself, not an int resource id, and may be null.
   */
  @Bindable
  protected Drawable mIconId;

  /**
   * Boxed so it can be null; it is meant as a View visibility value, where 0 means visible.
   */
  @Bindable
  protected Integer mProgressVisibility;

  protected FragmentDeviceActionCellWithIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout deviceActionCellWithIcon,
      ImageView deviceActionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceActionCellWithIcon = deviceActionCellWithIcon;
    this.deviceActionIcon = deviceActionIcon;
  }

  /**
   * Each setter is abstract, so the subclass chooses how storing the value marks the binding for
   * rebinding.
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

  public abstract void setTextColor(@Nullable Integer textColor);

  @Nullable
  public Integer getTextColor() {
    return mTextColor;
  }

  public abstract void setIconId(@Nullable Drawable iconId);

  @Nullable
  public Drawable getIconId() {
    return mIconId;
  }

  public abstract void setProgressVisibility(@Nullable Integer progressVisibility);

  @Nullable
  public Integer getProgressVisibility() {
    return mProgressVisibility;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters and
   * the view stays unattached.
   */
  @NonNull
  public static FragmentDeviceActionCellWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit component; this one and the two-argument component variant are
   * where every inflate path ends.
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceActionCellWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceActionCellWithIconBinding>inflateInternal(inflater, R.layout.fragment_device_action_cell_with_icon, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceActionCellWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root gets no parent-derived layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceActionCellWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceActionCellWithIconBinding>inflateInternal(inflater, R.layout.fragment_device_action_cell_with_icon, null, false, component);
  }

  /**
   * Binds to an existing view. The cast in the overload below assumes the view was inflated from
   * this layout.
   */
  @NonNull
  public static FragmentDeviceActionCellWithIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceActionCellWithIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDeviceActionCellWithIconBinding)bind(component, view, R.layout.fragment_device_action_cell_with_icon);
  }
}
