/*
 * Gives the version_preference layout a binding type that has no views or variables of its own,
 * only inflate and bind factories. Each factory routes through ViewDataBinding with
 * R.layout.version_preference, and the forms without a component argument supply
 * DataBindingUtil.getDefaultComponent(). Callers use these factories to create or attach to the
 * layout's view tree and reach that tree through the base class's root view.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class VersionPreferenceBinding extends ViewDataBinding {
  /**
   * There are no fields to set, so the constructor only forwards its arguments to ViewDataBinding.
   */
  protected VersionPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VersionPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static VersionPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VersionPreferenceBinding>inflateInternal(inflater, R.layout.version_preference, root, attachToRoot, component);
  }

  @NonNull
  public static VersionPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout root's params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static VersionPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VersionPreferenceBinding>inflateInternal(inflater, R.layout.version_preference, null, false, component);
  }

  @NonNull
  public static VersionPreferenceBinding bind(@NonNull View view) {
    // Wraps an existing version_preference view tree rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static VersionPreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    return (VersionPreferenceBinding)bind(component, view, R.layout.version_preference);
  }
}
