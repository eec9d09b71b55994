/*
 * Declares the typed view fields of the firmware upgrade screen layout, plus static entry points
 * that inflate that layout or attach to a view already inflated from it. Running bindings is left
 * to a subclass. This class stores the views the subclass passes in and routes every factory call
 * through the library with this layout's resource id.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;

public abstract class FragmentFirmwareUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View guidelineMenuItemVertical;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final NestedScrollView swipeView;

  @NonNull
  public final View toolbar;

  @NonNull
  public final ImageView toolbarDelimiter;

  @NonNull
  public final TextView toolbarTitleCollapsed;

  @NonNull
  public final LargeTitleBinding toolbarTitleExpanded;

  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding upgradeButton;

  @NonNull
  public final RecyclerView upgradeList;

  /**
   * _localFieldCount tells the base class how many observed objects the subclass tracks. The other
   * arguments are views and included bindings already looked up by the caller, and they are stored
   * as given.
   */
  protected FragmentFirmwareUpgradeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, View guidelineMenuItemVertical,
      MotionLayout motionLayout, NestedScrollView swipeView, View toolbar,
      ImageView toolbarDelimiter, TextView toolbarTitleCollapsed,
      LargeTitleBinding toolbarTitleExpanded,
      SimplePageBottomButtonWithBackPlateBinding upgradeButton, RecyclerView upgradeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.guidelineMenuItemVertical = guidelineMenuItemVertical;
    this.motionLayout = motionLayout;
    this.swipeView = swipeView;
    this.toolbar = toolbar;
    this.toolbarDelimiter = toolbarDelimiter;
    this.toolbarTitleCollapsed = toolbarTitleCollapsed;
    this.toolbarTitleExpanded = toolbarTitleExpanded;
    this.upgradeButton = upgradeButton;
    this.upgradeList = upgradeList;
  }

  /**
   * Inflates with no parent and without attaching, using the library's default binding component.
   */
  @NonNull
  public static FragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent means layout parameters from a container are not applied to the
    // root.
    return ViewDataBinding.<FragmentFirmwareUpgradeBinding>inflateInternal(inflater, R.layout.fragment_firmware_upgrade, null, false, component);
  }

  @NonNull
  public static FragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload below, but with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFirmwareUpgradeBinding>inflateInternal(inflater, R.layout.fragment_firmware_upgrade, root, attachToRoot, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentFirmwareUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFirmwareUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base call is told to expect fragment_firmware_upgrade, and its result is cast to this
    // type.
    return (FragmentFirmwareUpgradeBinding)bind(component, view, R.layout.fragment_firmware_upgrade);
  }
}
