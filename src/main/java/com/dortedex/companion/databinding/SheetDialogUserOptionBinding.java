/*
 * Declares the two views of a single option entry, a title TextView and an icon ImageView, for the
 * sheet_dialog_user_option layout. It also holds two bindable values, the icon Drawable and the
 * option text. Callers obtain an instance through inflate or bind, then call setOptionIcon and
 * setOptionText. The concrete subclass copies those values into the views on its next rebind.
 */
package com.dortedex.companion.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class SheetDialogUserOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionTitle;

  @NonNull
  public final ImageView userOptionIcon;

  /**
   * Both values are plain fields, not observables, so a change reaches the views only through the
   * setters.
   */
  @Bindable
  protected Drawable mOptionIcon;

  @Bindable
  protected String mOptionText;

  protected SheetDialogUserOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView optionTitle, ImageView userOptionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionTitle = optionTitle;
    this.userOptionIcon = userOptionIcon;
  }

  public abstract void setOptionIcon(@Nullable Drawable optionIcon);

  @Nullable
  public Drawable getOptionIcon() {
    return mOptionIcon;
  }

  public abstract void setOptionText(@Nullable String optionText);

  @Nullable
  public String getOptionText() {
    return mOptionText;
  }

  /**
   * Each inflate and bind overload without a component argument supplies DataBindingUtil's default
   * component and delegates.
   */
  @NonNull
  public static SheetDialogUserOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SheetDialogUserOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters, and the caller adds the
    // returned view itself.
    return ViewDataBinding.<SheetDialogUserOptionBinding>inflateInternal(inflater, R.layout.sheet_dialog_user_option, root, attachToRoot, component);
  }

  @NonNull
  public static SheetDialogUserOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SheetDialogUserOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view and give it
    // layout parameters.
    return ViewDataBinding.<SheetDialogUserOptionBinding>inflateInternal(inflater, R.layout.sheet_dialog_user_option, null, false, component);
  }

  @NonNull
  public static SheetDialogUserOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SheetDialogUserOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from sheet_dialog_user_option.
    return (SheetDialogUserOptionBinding)bind(component, view, R.layout.sheet_dialog_user_option);
  }
}
