/*
 * Exposes typed fields for the activity_installation layout's two views, plus the static factories
 * that produce a binding. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_installation. The overloads that take no
 * component pass DataBindingUtil's default component. The data-binding runtime decides which
 * concrete subclass is returned, and that subclass fills the final view fields through the
 * protected constructor.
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
 * Base type for the activity_installation layout: the installation toolbar and the navigation host.
 */
public abstract class ActivityInstallationBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView installationNavHostFragment;

  @NonNull
  public final Toolbar installationToolbar;

  /**
   * The subclass passes in the views it has already located; _localFieldCount is the number of
   * observable fields that binding watches.
   */
  protected ActivityInstallationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView installationNavHostFragment,
      Toolbar installationToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.installationNavHostFragment = installationNavHostFragment;
    this.installationToolbar = installationToolbar;
  }

  @NonNull
  public static ActivityInstallationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root and uses root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInstallationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInstallationBinding>inflateInternal(inflater, R.layout.activity_installation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInstallationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityInstallationBinding>inflateInternal(inflater, R.layout.activity_installation, null, false, component);
  }

  public static ActivityInstallationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInstallationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_installation layout; the cast relies on
    // the runtime returning a binding for that layout.
    return (ActivityInstallationBinding)bind(component, view, R.layout.activity_installation);
  }
}
