/*
 * Declares the view fields of the fragment_to_be_installed layout, which has a MotionLayout root,
 * a toolbar with collapsed and expanded titles, a RecyclerView and a bottom button area, together
 * with the static factories that create a binding for it. Each inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;

public abstract class FragmentToBeInstalledBinding extends ViewDataBinding {
  @NonNull
  public final View guidelineMenuItemVertical;

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Included layouts are exposed as their own binding objects rather than as plain views.
   */
  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;

  @NonNull
  public final RecyclerView swipeView;

  @NonNull
  public final View toolbar;

  @NonNull
  public final ImageView toolbarDelimiter;

  @NonNull
  public final TextView toolbarTitleCollapsed;

  @NonNull
  public final LargeTitleBinding toolbarTitleExpanded;

  /**
   * _localFieldCount sizes the change-listener slots the subclass uses, and each view argument is
   * stored unchanged as a final field.
   */
  protected FragmentToBeInstalledBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View guidelineMenuItemVertical, MotionLayout motionLayout,
      SimplePageBottomButtonWithBackPlateBinding nextButtonArea, RecyclerView swipeView, View toolbar,
      ImageView toolbarDelimiter, TextView toolbarTitleCollapsed,
      LargeTitleBinding toolbarTitleExpanded) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineMenuItemVertical = guidelineMenuItemVertical;
    this.motionLayout = motionLayout;
    this.nextButtonArea = nextButtonArea;
    this.swipeView = swipeView;
    this.toolbar = toolbar;
    this.toolbarDelimiter = toolbarDelimiter;
    this.toolbarTitleCollapsed = toolbarTitleCollapsed;
    this.toolbarTitleExpanded = toolbarTitleExpanded;
  }

  @NonNull
  public static FragmentToBeInstalledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, supplying the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToBeInstalledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root.
    return ViewDataBinding.<FragmentToBeInstalledBinding>inflateInternal(inflater, R.layout.fragment_to_be_installed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToBeInstalledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToBeInstalledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: root is null and attachToRoot is false, so the returned root view
    // is detached.
    return ViewDataBinding.<FragmentToBeInstalledBinding>inflateInternal(inflater, R.layout.fragment_to_be_installed, null, false, component);
  }

  public static FragmentToBeInstalledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToBeInstalledBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build for view; the result is cast to this type.
    return (FragmentToBeInstalledBinding)bind(component, view, R.layout.fragment_to_be_installed);
  }
}
