/*
 * Declares the typed handle for the export_result_view layout. It exposes four public view fields
 * (the OK button, two message texts and the result container) plus the bindable
 * ExportProgressViewModel. Its static inflate and bind methods build the concrete binding through
 * ViewDataBinding, and subclasses implement setExportProgressViewModel.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.video.export.ExportProgressViewModel;

public abstract class ExportResultViewBinding extends ViewDataBinding {
  @NonNull
  public final Button exportDoneOkButton;

  @NonNull
  public final TextView messageHint;

  @NonNull
  public final TextView messageResult;

  @NonNull
  public final LinearLayout resultView;

  /**
   * Held here so getExportProgressViewModel can return it; subclasses write it in
   * setExportProgressViewModel.
   */
  @Bindable
  protected ExportProgressViewModel mExportProgressViewModel;

  /**
   * _localFieldCount is how many observable slots the concrete binding watches. The views arrive
   * here already found in the layout.
   */
  protected ExportResultViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button exportDoneOkButton, TextView messageHint, TextView messageResult,
      LinearLayout resultView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exportDoneOkButton = exportDoneOkButton;
    this.messageHint = messageHint;
    this.messageResult = messageResult;
    this.resultView = resultView;
  }

  public abstract void setExportProgressViewModel(
      @Nullable ExportProgressViewModel exportProgressViewModel);

  @Nullable
  public ExportProgressViewModel getExportProgressViewModel() {
    return mExportProgressViewModel;
  }

  @NonNull
  public static ExportResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ExportResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters, and the caller must add
    // the returned view itself.
    return ViewDataBinding.<ExportResultViewBinding>inflateInternal(inflater, R.layout.export_result_view, root, attachToRoot, component);
  }

  @NonNull
  public static ExportResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ExportResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated without parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ExportResultViewBinding>inflateInternal(inflater, R.layout.export_result_view, null, false, component);
  }

  @NonNull
  public static ExportResultViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ExportResultViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from export_result_view for the cast to this binding type
    // to hold.
    return (ExportResultViewBinding)bind(component, view, R.layout.export_result_view);
  }
}
