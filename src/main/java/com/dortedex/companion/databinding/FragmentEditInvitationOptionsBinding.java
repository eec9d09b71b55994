/*
 * Abstract data-binding class for the fragment_edit_invitation_options layout. It exposes the two
 * included option rows and the title view, and it stores the role and recipient view models that a
 * subclass pushes into those views. Callers get an instance through inflate or bind, and each of
 * these falls back to DataBindingUtil's default component when none is given. View models are then
 * passed in through the abstract setters, which decide when the views refresh.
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
import com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRecipientViewModel;
import com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditRoleViewModel;

public abstract class FragmentEditInvitationOptionsBinding extends ViewDataBinding {
  /**
   * Binding of one included option row, assigned once in the constructor, so it stays valid for
   * the whole life of this binding.
   */
  @NonNull
  public final SheetDialogUserOptionBinding changeUserEmail;

  @NonNull
  public final SheetDialogUserOptionBinding changeUserRole;

  @NonNull
  public final TextView title;

  /**
   * Kept here so the getters can return it. Only the subclass setter writes it, and that setter is
   * what also marks it dirty and asks for a rebind.
   */
  @Bindable
  protected EditRoleViewModel mEditRoleViewModel;

  @Bindable
  protected EditRecipientViewModel mEditRecipientViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its table of per-field change
   * listeners from it.
   */
  protected FragmentEditInvitationOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SheetDialogUserOptionBinding changeUserEmail,
      SheetDialogUserOptionBinding changeUserRole, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeUserEmail = changeUserEmail;
    this.changeUserRole = changeUserRole;
    this.title = title;
  }

  /**
   * Null is accepted; the value is only stored for later use, and the views refresh on the next
   * binding pass.
   */
  public abstract void setEditRoleViewModel(@Nullable EditRoleViewModel editRoleViewModel);

  @Nullable
  public EditRoleViewModel getEditRoleViewModel() {
    return mEditRoleViewModel;
  }

  public abstract void setEditRecipientViewModel(
      @Nullable EditRecipientViewModel editRecipientViewModel);

  @Nullable
  public EditRecipientViewModel getEditRecipientViewModel() {
    return mEditRecipientViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, following the usual
   * LayoutInflater contract.
   */
  @NonNull
  public static FragmentEditInvitationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditInvitationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditInvitationOptionsBinding>inflateInternal(inflater, R.layout.fragment_edit_invitation_options, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentEditInvitationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditInvitationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditInvitationOptionsBinding>inflateInternal(inflater, R.layout.fragment_edit_invitation_options, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The cast in the component overload assumes the view is
   * the root of fragment_edit_invitation_options.
   */
  public static FragmentEditInvitationOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditInvitationOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEditInvitationOptionsBinding)bind(component, view, R.layout.fragment_edit_invitation_options);
  }
}
