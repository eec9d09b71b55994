/*
 * Declares the typed views and the bindable title for the user_role_list_category layout, which
 * contains a heading label, a divider view and a nested RecyclerView, and provides static inflate
 * and bind factories. setTitle is abstract, so a concrete subclass stores the value in mTitle and
 * pushes it into the views; getTitle only reads mTitle back. Every factory passes
 * R.layout.user_role_list_category to ViewDataBinding, which returns the concrete subclass typed
 * as this class.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;

public abstract class UserRoleListCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView roleCategoryName;

  @NonNull
  public final RecyclerView roleList;

  @NonNull
  public final View upperDivLine;

  @Bindable
  protected String mTitle;

  protected UserRoleListCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView roleCategoryName, RecyclerView roleList, View upperDivLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roleCategoryName = roleCategoryName;
    this.roleList = roleList;
    this.upperDivLine = upperDivLine;
  }

  /**
   * In the implementation shown, this method stores the value and requests a rebind, so the label
   * changes on the next binding pass rather than at once.
   */
  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    // Returns the last value passed to setTitle, or null if setTitle has not been called yet.
    return mTitle;
  }

  @NonNull
  public static UserRoleListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot false, root only supplies layout params for the inflated
    // category.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static UserRoleListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserRoleListCategoryBinding>inflateInternal(inflater, R.layout.user_role_list_category, root, attachToRoot, component);
  }

  @NonNull
  public static UserRoleListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static UserRoleListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserRoleListCategoryBinding>inflateInternal(inflater, R.layout.user_role_list_category, null, false, component);
  }

  @NonNull
  public static UserRoleListCategoryBinding bind(@NonNull View view) {
    // Attaches to an existing user_role_list_category view tree instead of inflating a new one,
    // using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static UserRoleListCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserRoleListCategoryBinding)bind(component, view, R.layout.user_role_list_category);
  }
}
