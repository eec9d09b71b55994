/*
 * Declares the binding for the export_progress_activity layout, which holds two included layouts
 * exposed as progressView and resultView. Every inflate and bind factory reaches
 * ViewDataBinding.inflateInternal or the base bind with that layout id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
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

public abstract class ExportProgressActivityBinding extends ViewDataBinding {
  @NonNull
  public final ExportProgressViewBinding progressView;

  @NonNull
  public final ExportResultViewBinding resultView;

  /**
   * The subclass constructor hands in the included bindings it found, so both fields are set
   * before its first invalidateAll.
   */
  protected ExportProgressActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExportProgressViewBinding progressView,
      ExportResultViewBinding resultView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.resultView = resultView;
  }

  @NonNull
  public static ExportProgressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with a null root it is inflated
    // without a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExportProgressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExportProgressActivityBinding>inflateInternal(inflater, R.layout.export_progress_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ExportProgressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExportProgressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is returned detached.
    return ViewDataBinding.<ExportProgressActivityBinding>inflateInternal(inflater, R.layout.export_progress_activity, null, false, component);
  }

  public static ExportProgressActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExportProgressActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree rather than inflating one; the layout id selects which binding
    // class is created.
    return (ExportProgressActivityBinding)bind(component, view, R.layout.export_progress_activity);
  }
}
