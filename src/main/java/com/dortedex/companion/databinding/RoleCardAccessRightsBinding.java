/*
 * Declares the binding surface of the role_card_access_rights layout: four view references fixed
 * at construction and two bindable variables whose setters a subclass must implement. The static
 * inflate and bind methods create or attach an instance through ViewDataBinding. The overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class RoleCardAccessRightsBinding extends ViewDataBinding {
  @NonNull
  public final ListView accessListUnfolded;

  @NonNull
  public final TextView accessRightsTextLong;

  @NonNull
  public final TextView additionalRoleInfo;

  @NonNull
  public final ImageView blueArrow;

  /**
   * Kept as a boxed Boolean so null stays distinct from false; the getter returns it unchanged.
   */
  @Bindable
  protected Boolean mVisible;

  @Bindable
  protected String mAdditionalTextRecourse;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots the
   * concrete subclass may register.
   */
  protected RoleCardAccessRightsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView accessListUnfolded, TextView accessRightsTextLong, TextView additionalRoleInfo,
      ImageView blueArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessListUnfolded = accessListUnfolded;
    this.accessRightsTextLong = accessRightsTextLong;
    this.additionalRoleInfo = additionalRoleInfo;
    this.blueArrow = blueArrow;
  }

  /**
   * Must store the value into mVisible for getVisible to report it.
   */
  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return mVisible;
  }

  public abstract void setAdditionalTextRecourse(@Nullable String additionalTextRecourse);

  @Nullable
  public String getAdditionalTextRecourse() {
    return mAdditionalTextRecourse;
  }

  @NonNull
  public static RoleCardAccessRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoleCardAccessRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is only measured against root's layout params, not added to
    // it.
    return ViewDataBinding.<RoleCardAccessRightsBinding>inflateInternal(inflater, R.layout.role_card_access_rights, root, attachToRoot, component);
  }

  @NonNull
  public static RoleCardAccessRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoleCardAccessRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RoleCardAccessRightsBinding>inflateInternal(inflater, R.layout.role_card_access_rights, null, false, component);
  }

  @NonNull
  public static RoleCardAccessRightsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoleCardAccessRightsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from role_card_access_rights; bind looks up the
    // binding by that layout id.
    return (RoleCardAccessRightsBinding)bind(component, view, R.layout.role_card_access_rights);
  }
}
