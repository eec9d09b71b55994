/*
 * Declares the operator role card: a CardView holding three included layouts, each with its own
 * binding, and a bindable OperatorCardViewModel whose setter a subclass implements. The static
 * inflate and bind methods get an instance for R.layout.operator_role_card, either by inflating it
 * or by wrapping a view that is already inflated.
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
import com.dortedex.companion.navigation.user.usermanagement.role.OperatorCardViewModel;

/**
 * Base type for the operator_role_card layout: the card, its three included parts and the view model.
 */
public abstract class OperatorRoleCardBinding extends ViewDataBinding {
  /**
   * Included layouts are exposed as their own bindings, so their views are reached through these
   * fields, such as accessList, and not as fields of this class.
   */
  @NonNull
  public final RoleCardAccessRightsBinding accessList;

  @NonNull
  public final CardView operatorRoleCard;

  @NonNull
  public final RoleCardHeaderBinding roleTitleHeader;

  @NonNull
  public final RoleCardSummaryBinding summaryView;

  /**
   * The subclass's setViewModel stores this field, and getViewModel reads it directly, so it is
   * null until a view model is set.
   */
  @Bindable
  protected OperatorCardViewModel mViewModel;

  protected OperatorRoleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoleCardAccessRightsBinding accessList,
      CardView operatorRoleCard,
      RoleCardHeaderBinding roleTitleHeader,
      RoleCardSummaryBinding summaryView) {
    // _localFieldCount comes from the subclass and is passed on unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessList = accessList;
    this.operatorRoleCard = operatorRoleCard;
    this.roleTitleHeader = roleTitleHeader;
    this.summaryView = summaryView;
  }

  public abstract void setViewModel(@Nullable OperatorCardViewModel viewModel);

  @Nullable
  public OperatorCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OperatorRoleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperatorRoleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.operator_role_card under the given parent and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<OperatorRoleCardBinding>inflateInternal(inflater, R.layout.operator_role_card, root, attachToRoot, component);
  }

  @NonNull
  public static OperatorRoleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperatorRoleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<OperatorRoleCardBinding>inflateInternal(inflater, R.layout.operator_role_card, null, false, component);
  }

  public static OperatorRoleCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperatorRoleCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from R.layout.operator_role_card and casts the result.
    return (OperatorRoleCardBinding)bind(component, view, R.layout.operator_role_card);
  }
}
