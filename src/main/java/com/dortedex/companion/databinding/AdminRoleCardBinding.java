/*
 * Abstract binding for the admin_role_card layout: it holds the card view, three included bindings
 * for access rights, header and summary, and the bound AdministratorCardViewModel. Its static
 * inflate and bind methods either load that layout or attach to a view already built from it.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.user.usermanagement.role.AdministratorCardViewModel;

public abstract class AdminRoleCardBinding extends ViewDataBinding {

  @NonNull
  public final RoleCardAccessRightsBinding accessList;

  @NonNull
  public final CardView adminRoleCard;

  @NonNull
  public final RoleCardHeaderBinding roleTitleHeader;

  @NonNull
  public final RoleCardSummaryBinding summaryView;

  /**
   * Exposed through getViewModel; assigning it is left to the abstract setViewModel.
   */
  @Bindable
  protected AdministratorCardViewModel mViewModel;

  /**
   * Stores the already-mapped card view and included bindings; the local field count goes straight
   * to ViewDataBinding.
   */
  protected AdminRoleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoleCardAccessRightsBinding accessList, CardView adminRoleCard,
      RoleCardHeaderBinding roleTitleHeader, RoleCardSummaryBinding summaryView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessList = accessList;
    this.adminRoleCard = adminRoleCard;
    this.roleTitleHeader = roleTitleHeader;
    this.summaryView = summaryView;
  }

  public abstract void setViewModel(AdministratorCardViewModel viewModel);

  public AdministratorCardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The non-deprecated overloads fall back to DataBindingUtil's default component; attachToRoot
   * follows LayoutInflater, adding the card to root when true.
   */
  @NonNull
  public static AdminRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminRoleCardBinding>inflateInternal(inflater, R.layout.admin_role_card, root, attachToRoot, component);
  }

  @NonNull
  public static AdminRoleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the card is inflated detached, so no parent layout params are applied to it.
    return ViewDataBinding.<AdminRoleCardBinding>inflateInternal(inflater, R.layout.admin_role_card, null, false, component);
  }

  public static AdminRoleCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminRoleCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from admin_role_card.
    return (AdminRoleCardBinding)bind(component, view, R.layout.admin_role_card);
  }
}
