/*
 * Gives typed access to the activity_invitation layout's navigation host and toolbar, and provides
 * the ways to create a binding for it. Both inflate paths and both bind paths call into
 * ViewDataBinding with R.layout.activity_invitation. The shorter overloads pass DataBindingUtil's
 * default component. The concrete subclass picked by the data-binding runtime supplies the two
 * views through the protected constructor, and they stay fixed for the binding's life.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dortedex.companion.R;

/**
 * Base type for the activity_invitation layout: the invitation toolbar and the navigation host.
 */
public abstract class ActivityInvitationBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView invitationNavHostFragment;

  @NonNull
  public final Toolbar invitationToolbar;

  /**
   * Only subclasses call this, passing views that are already found; _localFieldCount tells the
   * base class how many observable fields the subclass watches.
   */
  protected ActivityInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView invitationNavHostFragment,
      Toolbar invitationToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invitationNavHostFragment = invitationNavHostFragment;
    this.invitationToolbar = invitationToolbar;
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers do not need one; otherwise the same as the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInvitationBinding>inflateInternal(inflater, R.layout.activity_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root is neither given a parent nor attached to one, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityInvitationBinding>inflateInternal(inflater, R.layout.activity_invitation, null, false, component);
  }

  public static ActivityInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInvitationBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated activity_invitation layout; the result is cast to this
    // type.
    return (ActivityInvitationBinding)bind(component, view, R.layout.activity_invitation);
  }
}
