/*
 * Declares the typed binding for the user-management screen: public final fields expose the
 * toolbar, progress bar, scroll view and three included role-list bindings, and a protected
 * bindable field holds the UserManagementViewModel. Static inflate and bind methods build an
 * instance from the fragment_user_management layout through ViewDataBinding, with the default
 * component or a given one. A subclass supplies setViewModel and the view updates.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel;

public abstract class FragmentUserManagementBinding extends ViewDataBinding {
  @NonNull
  public final UserRoleListCategoryBinding adminView;

  @NonNull
  public final NestedScrollView nestedScrollViewLayout;

  @NonNull
  public final UserRoleListCategoryBinding operatorView;

  @NonNull
  public final ProgressBar progressBarUserManagement;

  @NonNull
  public final Toolbar userManagementToolbar;

  @NonNull
  public final TextView userManagementToolbarTitle;

  @NonNull
  public final ConstraintLayout userThemeSettingLayout;

  @NonNull
  public final UserRoleListCategoryBinding viewerView;

  @Bindable
  protected UserManagementViewModel mViewModel;

  /**
   * Views and includes are handed over already resolved by the subclass; the local field count
   * sizes the observer slots ViewDataBinding keeps for this binding.
   */
  protected FragmentUserManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserRoleListCategoryBinding adminView, NestedScrollView nestedScrollViewLayout,
      UserRoleListCategoryBinding operatorView, ProgressBar progressBarUserManagement,
      Toolbar userManagementToolbar, TextView userManagementToolbarTitle,
      ConstraintLayout userThemeSettingLayout, UserRoleListCategoryBinding viewerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminView = adminView;
    this.nestedScrollViewLayout = nestedScrollViewLayout;
    this.operatorView = operatorView;
    this.progressBarUserManagement = progressBarUserManagement;
    this.userManagementToolbar = userManagementToolbar;
    this.userManagementToolbarTitle = userManagementToolbarTitle;
    this.userThemeSettingLayout = userThemeSettingLayout;
    this.viewerView = viewerView;
  }

  /**
   * A subclass stores the model in mViewModel and schedules a rebind; getViewModel just returns
   * that field.
   */
  public abstract void setViewModel(@Nullable UserManagementViewModel viewModel);

  @Nullable
  public UserManagementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUserManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the default DataBindingComponent set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserManagementBinding>inflateInternal(inflater, R.layout.fragment_user_management, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentUserManagementBinding>inflateInternal(inflater, R.layout.fragment_user_management, null, false, component);
  }

  public static FragmentUserManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view; the cast holds because the layout id selects this binding
    // type.
    return (FragmentUserManagementBinding)bind(component, view, R.layout.fragment_user_management);
  }
}
