/*
 * Abstract data-binding class for the fragment_edit_user_options layout. It exposes the edit-user
 * and revoke-invitation option rows and the title view, and it holds three bindable view models:
 * role editing, user removal and user management. Instances come from the inflate and bind
 * factories, which use DataBindingUtil's default component when none is given. The setters are
 * abstract, so when views refresh is decided in a subclass.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel;
import com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel;
import com.dortedex.companion.navigation.user.usermanagement.optionsheet.RemoveUserFromSiteViewModel;

public abstract class FragmentEditUserOptionsBinding extends ViewDataBinding {
  /**
   * Included-row binding assigned once in the constructor, so it stays valid for the binding's
   * lifetime.
   */
  @NonNull
  public final SheetDialogUserOptionBinding editUser;

  @NonNull
  public final TextView title;

  @NonNull
  public final SheetDialogUserOptionBinding userManagementRevokeInvitation;

  /**
   * Returned by the getter as stored, which may be null until a setter has run.
   */
  @Bindable
  protected EditRoleViewModel mEditUserRoleViewModel;

  @Bindable
  protected RemoveUserFromSiteViewModel mRemoveUserViewModel;

  @Bindable
  protected UserManagementViewModel mViewModel;

  /**
   * The subclass must pass the views in this order: edit row, then title, then revoke row. A
   * mix-up would bind the wrong view to each field.
   */
  protected FragmentEditUserOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SheetDialogUserOptionBinding editUser, TextView title,
      SheetDialogUserOptionBinding userManagementRevokeInvitation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editUser = editUser;
    this.title = title;
    this.userManagementRevokeInvitation = userManagementRevokeInvitation;
  }

  /**
   * Null is accepted.
   */
  public abstract void setEditUserRoleViewModel(@Nullable EditRoleViewModel editUserRoleViewModel);

  @Nullable
  public EditRoleViewModel getEditUserRoleViewModel() {
    return mEditUserRoleViewModel;
  }

  public abstract void setRemoveUserViewModel(
      @Nullable RemoveUserFromSiteViewModel removeUserViewModel);

  @Nullable
  public RemoveUserFromSiteViewModel getRemoveUserViewModel() {
    return mRemoveUserViewModel;
  }

  public abstract void setViewModel(@Nullable UserManagementViewModel viewModel);

  @Nullable
  public UserManagementViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentEditUserOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditUserOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditUserOptionsBinding>inflateInternal(inflater, R.layout.fragment_edit_user_options, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmentEditUserOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditUserOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditUserOptionsBinding>inflateInternal(inflater, R.layout.fragment_edit_user_options, null, false, component);
  }

  public static FragmentEditUserOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an inflated fragment_edit_user_options layout.
   */
  @Deprecated
  public static FragmentEditUserOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEditUserOptionsBinding)bind(component, view, R.layout.fragment_edit_user_options);
  }
}
