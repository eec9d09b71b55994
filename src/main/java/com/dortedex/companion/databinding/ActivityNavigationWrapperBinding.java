/*
 * Declares the typed view fields and the one bindable variable for the activity_navigation_wrapper
 * layout, while a subclass supplies the binding logic by implementing setSideDrawerViewModel. The
 * static inflate and bind factories hand that layout id to ViewDataBinding. The overloads without
 * a component use DataBindingUtil's default component. Every view field is final and is set once
 * in the constructor from views that are already mapped.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.TouchAreaViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Abstract, so instances come only from the inflate and bind factories, which return the concrete
 * subclass.
 */
public abstract class ActivityNavigationWrapperBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final View bottomNavigationShadow;

  @NonNull
  public final MotionLayout fragmentContainerNoToolbars;

  @NonNull
  public final FrameLayout fragmentContainerToolbarOverride;

  @NonNull
  public final ComposeView invitationSnackbar;

  @NonNull
  public final Guideline leftSideBorder;

  @NonNull
  public final ConstraintLayout leftSideTouchArea;

  @NonNull
  public final ConstraintLayout mainTabView;

  /**
   * Holds the binding of an included layout, not a plain view, so the subclass must forward
   * invalidation and the lifecycle owner to it.
   */
  @NonNull
  public final SystemBannerBinding messageBanner;

  @NonNull
  public final ComposeView modalBottomSheetDialog;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FragmentContainerView navSideFragment;

  @NonNull
  public final ComposeView offlineModeDialog;

  @NonNull
  public final Guideline rightSideBorder;

  @NonNull
  public final ConstraintLayout rightSideTouchArea;

  @NonNull
  public final TextView stageIndicator;

  @NonNull
  public final Guideline topBorder;

  /**
   * Written by the subclass setter and read by the getter. It stays null until a model is set.
   */
  @Bindable
  protected TouchAreaViewModel mSideDrawerViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass uses. The remaining arguments
   * arrive already cast from the mapped binding array.
   */
  protected ActivityNavigationWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, View bottomNavigationShadow,
      MotionLayout fragmentContainerNoToolbars, FrameLayout fragmentContainerToolbarOverride,
      ComposeView invitationSnackbar, Guideline leftSideBorder,
      ConstraintLayout leftSideTouchArea, ConstraintLayout mainTabView,
      SystemBannerBinding messageBanner, ComposeView modalBottomSheetDialog,
      FragmentContainerView navHostFragment, FragmentContainerView navSideFragment,
      ComposeView offlineModeDialog, Guideline rightSideBorder,
      ConstraintLayout rightSideTouchArea, TextView stageIndicator, Guideline topBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationShadow = bottomNavigationShadow;
    this.fragmentContainerNoToolbars = fragmentContainerNoToolbars;
    this.fragmentContainerToolbarOverride = fragmentContainerToolbarOverride;
    this.invitationSnackbar = invitationSnackbar;
    this.leftSideBorder = leftSideBorder;
    this.leftSideTouchArea = leftSideTouchArea;
    this.mainTabView = mainTabView;
    this.messageBanner = messageBanner;
    this.modalBottomSheetDialog = modalBottomSheetDialog;
    this.navHostFragment = navHostFragment;
    this.navSideFragment = navSideFragment;
    this.offlineModeDialog = offlineModeDialog;
    this.rightSideBorder = rightSideBorder;
    this.rightSideTouchArea = rightSideTouchArea;
    this.stageIndicator = stageIndicator;
    this.topBorder = topBorder;
  }

  /**
   * Implementations store the model and request a rebind.
   */
  public abstract void setSideDrawerViewModel(@Nullable TouchAreaViewModel sideDrawerViewModel);

  @Nullable
  public TouchAreaViewModel getSideDrawerViewModel() {
    return mSideDrawerViewModel;
  }

  @NonNull
  public static ActivityNavigationWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavigationWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast to this type.
    return ViewDataBinding.<ActivityNavigationWrapperBinding>inflateInternal(inflater, R.layout.activity_navigation_wrapper, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNavigationWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavigationWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the root view's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<ActivityNavigationWrapperBinding>inflateInternal(inflater, R.layout.activity_navigation_wrapper, null, false, component);
  }

  @NonNull
  public static ActivityNavigationWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavigationWrapperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The cast holds only if that view came from
    // activity_navigation_wrapper.
    return (ActivityNavigationWrapperBinding)bind(component, view, R.layout.activity_navigation_wrapper);
  }
}
