/*
 * Exposes the views of the user_list_item layout as typed fields and provides static factories
 * that either inflate that layout or attach to a view tree already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.user_list_item, so callers receive
 * whichever concrete subclass ViewDataBinding picks for that layout, typed as this abstract class.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent(), so a
 * custom component can only be supplied through the deprecated forms.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class UserListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Guideline textStartGuideline;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRole;

  /**
   * Each view field is assigned once here from views the subclass has already resolved from the
   * layout; _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected UserListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView rightIcon, Guideline textStartGuideline, ImageView userIcon, TextView userName,
      TextView userRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightIcon = rightIcon;
    this.textStartGuideline = textStartGuideline;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userRole = userRole;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true the inflated item is added to root, and with false
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserListItemBinding>inflateInternal(inflater, R.layout.user_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the item's root layout params are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserListItemBinding>inflateInternal(inflater, R.layout.user_list_item, null, false, component);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View view) {
    // The view passed in is expected to be the root of a tree inflated from user_list_item, such
    // as a recycled row that is being reused.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static UserListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserListItemBinding)bind(component, view, R.layout.user_list_item);
  }
}
