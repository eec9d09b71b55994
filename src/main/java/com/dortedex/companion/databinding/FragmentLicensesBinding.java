/*
 * Base binding for R.layout.fragment_licenses that exposes its WebView, Toolbar and root
 * ConstraintLayout as public final fields. Static inflate and bind factories create or attach an
 * instance, and the overloads without a component fill in DataBindingUtil's default one.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class FragmentLicensesBinding extends ViewDataBinding {
  @NonNull
  public final WebView licensesContent;

  @NonNull
  public final Toolbar licensesToolbar;

  @NonNull
  public final ConstraintLayout licensesView;

  /**
   * Stores the views that the generated subclass cast from the mapped slots; _localFieldCount
   * passes through to ViewDataBinding unchanged.
   */
  protected FragmentLicensesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView licensesContent, Toolbar licensesToolbar, ConstraintLayout licensesView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.licensesContent = licensesContent;
    this.licensesToolbar = licensesToolbar;
    this.licensesView = licensesView;
  }

  @NonNull
  public static FragmentLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_licenses under root, attaching it only when attachToRoot is true, and
    // returns the binding for it.
    return ViewDataBinding.<FragmentLicensesBinding>inflateInternal(inflater, R.layout.fragment_licenses, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view comes back detached.
    return ViewDataBinding.<FragmentLicensesBinding>inflateInternal(inflater, R.layout.fragment_licenses, null, false, component);
  }

  public static FragmentLicensesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLicensesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on fragment_licenses resolving to this binding type.
    return (FragmentLicensesBinding)bind(component, view, R.layout.fragment_licenses);
  }
}
