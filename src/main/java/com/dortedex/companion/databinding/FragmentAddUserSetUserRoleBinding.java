/*
 * Exposes typed references to the views of the user-role selection layout: three nested role-card
 * bindings, a bottom button-area binding, a toolbar, its title and a scroll view. It also holds
 * one bindable view-model slot. Every static inflate and bind overload resolves the same layout
 * resource, fragment_add_user_set_user_role, and hands off to ViewDataBinding's inflateInternal or
 * bind, which return a concrete subclass instance. The view fields are final and set once in the
 * constructor; only the view model can change later, through the abstract setter.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.user.usermanagement.role.UserRoleViewModel;

public abstract class FragmentAddUserSetUserRoleBinding extends ViewDataBinding {
  /**
   * Nested binding for the included admin card; it is final and non-null, so callers reach its
   * views directly without a lookup.
   */
  @NonNull
  public final AdminRoleCardBinding adminRole;

  @NonNull
  public final NestedScrollView nestedScrollViewLayout;

  @NonNull
  public final ObservablePageBottomButtonWithBackPlateBinding nextButtonArea;

  @NonNull
  public final OperatorRoleCardBinding operatorRole;

  @NonNull
  public final Toolbar selectUserRoleToolbar;

  @NonNull
  public final TextView selectUserRoleToolbarTitle;

  @NonNull
  public final ViewerRoleCardBinding viewerRole;

  /**
   * Holds the last view model passed to setUserRoleViewModel. The subclass setter writes it and
   * getUserRoleViewModel reads it back; it is null until set.
   */
  @Bindable
  protected UserRoleViewModel mUserRoleViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to allocate for change
   * tracking. The subclass shown below passes 5.
   */
  protected FragmentAddUserSetUserRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdminRoleCardBinding adminRole,
      NestedScrollView nestedScrollViewLayout,
      ObservablePageBottomButtonWithBackPlateBinding nextButtonArea,
      OperatorRoleCardBinding operatorRole, Toolbar selectUserRoleToolbar,
      TextView selectUserRoleToolbarTitle, ViewerRoleCardBinding viewerRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminRole = adminRole;
    this.nestedScrollViewLayout = nestedScrollViewLayout;
    this.nextButtonArea = nextButtonArea;
    this.operatorRole = operatorRole;
    this.selectUserRoleToolbar = selectUserRoleToolbar;
    this.selectUserRoleToolbarTitle = selectUserRoleToolbarTitle;
    this.viewerRole = viewerRole;
  }

  /**
   * Left abstract so the subclass decides whether setting the model marks anything for rebinding.
   */
  public abstract void setUserRoleViewModel(@Nullable UserRoleViewModel userRoleViewModel);

  @Nullable
  public UserRoleViewModel getUserRoleViewModel() {
    return mUserRoleViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentAddUserSetUserRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit component. Every inflate path ends here or in the two-argument
   * variant below, and both inflate the same layout resource.
   */
  @NonNull
  @Deprecated
  public static FragmentAddUserSetUserRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddUserSetUserRoleBinding>inflateInternal(inflater, R.layout.fragment_add_user_set_user_role, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddUserSetUserRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root view is detached and gets no
   * parent-derived layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentAddUserSetUserRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddUserSetUserRoleBinding>inflateInternal(inflater, R.layout.fragment_add_user_set_user_role, null, false, component);
  }

  /**
   * Binds to a view that is already inflated. The cast in the overload below assumes the view came
   * from this layout.
   */
  @NonNull
  public static FragmentAddUserSetUserRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddUserSetUserRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAddUserSetUserRoleBinding)bind(component, view, R.layout.fragment_add_user_set_user_role);
  }
}
