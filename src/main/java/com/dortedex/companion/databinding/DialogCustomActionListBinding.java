/*
 * Exposes the views of the custom-action list dialog: a RecyclerView, a title TextView and a
 * separator view. Callers create the binding with inflate or bind, and the overloads without a
 * component argument pass DataBindingUtil's default component. Every path resolves to the
 * dialog_custom_action_list layout, so the returned binding always matches that layout.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;

/**
 * Declares no bindable variables; it gives callers typed access to the dialog's views.
 */
public abstract class DialogCustomActionListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView customActionRecyclerView;

  @NonNull
  public final TextView customActionTitle;

  @NonNull
  public final View customActionTitleSeparator;

  /**
   * The three views are passed in once and stored in final fields, so they stay fixed for the
   * binding's lifetime.
   */
  protected DialogCustomActionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView customActionRecyclerView, TextView customActionTitle,
      View customActionTitleSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionRecyclerView = customActionRecyclerView;
    this.customActionTitle = customActionTitle;
    this.customActionTitleSeparator = customActionTitleSeparator;
  }

  @NonNull
  public static DialogCustomActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DialogCustomActionListBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @Deprecated
  @NonNull
  public static DialogCustomActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_custom_action_list and attaches it to root only when
    // attachToRoot is true.
    return (DialogCustomActionListBinding)ViewDataBinding.<DialogCustomActionListBinding>inflateInternal(inflater, R.layout.dialog_custom_action_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomActionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DialogCustomActionListBinding#inflate(LayoutInflater)
   */
  @Deprecated
  @NonNull
  public static DialogCustomActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the caller must add the returned root view to a
    // hierarchy.
    return (DialogCustomActionListBinding)ViewDataBinding.<DialogCustomActionListBinding>inflateInternal(inflater, R.layout.dialog_custom_action_list, null, false, component);
  }

  public static DialogCustomActionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see DialogCustomActionListBinding#bind(View)
   */
  @Deprecated
  public static DialogCustomActionListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from dialog_custom_action_list.
    return (DialogCustomActionListBinding)bind(component, view, R.layout.dialog_custom_action_list);
  }
}
