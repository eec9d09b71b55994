/*
 * Declares the binding for the role_card_header layout. It holds a title TextView, an icon
 * ImageView, and two bindable values, a String title and a Drawable icon, whose setters the
 * implementation supplies. The static inflate and bind methods load or attach the layout through
 * ViewDataBinding. They use DataBindingUtil's default component unless a component is passed.
 */
package com.dortedex.companion.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class RoleCardHeaderBinding extends ViewDataBinding {
        @NonNull
      public final android.widget.TextView roleTitle;
        @NonNull
      public final android.widget.ImageView userRoleIcon;
      @Bindable
      protected String mRoleTitle;
      /**
       * Holds the Drawable object itself, which the implementation passes to userRoleIcon on each
       * rebind.
       */
      @Bindable
      protected Drawable mRoleIconId;
  /**
   * The subclass has already located both views, and this constructor only stores them;
   * _localFieldCount goes to ViewDataBinding.
   */
  protected RoleCardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView roleTitle, android.widget.ImageView userRoleIcon) {
      super(_bindingComponent, _root, _localFieldCount);
          this.roleTitle = roleTitle;
          this.userRoleIcon = userRoleIcon;
  }
  public abstract void setRoleTitle(@Nullable String RoleTitle);
    @Nullable
  public String getRoleTitle() {
      // Returns the last value given to setRoleTitle, or null before any call.
      return mRoleTitle;
  }
  public abstract void setRoleIconId(@Nullable Drawable RoleIconId);
    @Nullable
  public Drawable getRoleIconId() {
      return mRoleIconId;
  }
  @NonNull
  public static RoleCardHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
      // root and attachToRoot are handed to inflateInternal with the same meaning as in
      // LayoutInflater.inflate.
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RoleCardHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Casts whatever binding inflateInternal produces for role_card_header to this type.
    return (RoleCardHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.role_card_header, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RoleCardHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
      return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RoleCardHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy.
    return (RoleCardHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.role_card_header, null, false, bindingComponent);
  }
  @NonNull
  public static RoleCardHeaderBinding bind(@NonNull android.view.View view) {
      return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RoleCardHeaderBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
    // Binds an already inflated view laid out from role_card_header and casts the result to this
    // type.
    return (RoleCardHeaderBinding)bind(bindingComponent, view, R.layout.role_card_header);
  }
}
