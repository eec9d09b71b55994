/*
 * Declares the binding for the viewer role card layout: a CardView, three nested bindings for the
 * access list, header and summary, and a bindable ViewerCardViewModel. Subclasses supply
 * setViewModel and the binding logic, while this class holds the views and model field and offers
 * factory methods. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with layout viewer_role_card. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import com.dortedex.companion.navigation.user.usermanagement.role.ViewerCardViewModel;

public abstract class ViewerRoleCardBinding extends ViewDataBinding {
  @NonNull
  public final RoleCardAccessRightsBinding accessList;

  @NonNull
  public final RoleCardHeaderBinding roleTitleHeader;

  @NonNull
  public final RoleCardSummaryBinding summaryView;

  @NonNull
  public final CardView viewerRoleCard;

  /**
   * Read by getViewModel, which returns null until a model is set.
   */
  @Bindable
  protected ViewerCardViewModel mViewModel;

  protected ViewerRoleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoleCardAccessRightsBinding accessList, RoleCardHeaderBinding roleTitleHeader,
      RoleCardSummaryBinding summaryView, CardView viewerRoleCard) {
    // _localFieldCount is passed to the base class as the number of observable slots the subclass
    // will use.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessList = accessList;
    this.roleTitleHeader = roleTitleHeader;
    this.summaryView = summaryView;
    this.viewerRoleCard = viewerRoleCard;
  }

  public abstract void setViewModel(@Nullable ViewerCardViewModel viewModel);

  @Nullable
  public ViewerCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewerRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewerRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewerRoleCardBinding>inflateInternal(inflater, R.layout.viewer_role_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewerRoleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewerRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the card is inflated unattached, so no parent layout params are applied.
    return ViewDataBinding.<ViewerRoleCardBinding>inflateInternal(inflater, R.layout.viewer_role_card, null, false, component);
  }

  @NonNull
  public static ViewerRoleCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewerRoleCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is viewer_role_card.
    return (ViewerRoleCardBinding)bind(component, view, R.layout.viewer_role_card);
  }
}
