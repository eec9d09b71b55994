/*
 * Declares the binding for the export_progress_view layout: a cancel button, the root LinearLayout
 * and one bindable ExportProgressViewModel. The model sits in mExportProgressViewModel, which
 * getExportProgressViewModel returns, while setExportProgressViewModel is left abstract for a
 * subclass. The static factories mirror the other bindings, passing the export_progress_view
 * layout id to inflateInternal or bind, with the default component where none is given.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.video.export.ExportProgressViewModel;

public abstract class ExportProgressViewBinding extends ViewDataBinding {
  @NonNull
  public final Button exportCancelButton;

  @NonNull
  public final LinearLayout exportProgressView;

  @Bindable
  protected ExportProgressViewModel mExportProgressViewModel;

  protected ExportProgressViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button exportCancelButton, LinearLayout exportProgressView) {
    // _localFieldCount tells the base class how many observable slots the subclass will use.
    super(_bindingComponent, _root, _localFieldCount);
    this.exportCancelButton = exportCancelButton;
    this.exportProgressView = exportProgressView;
  }

  public abstract void setExportProgressViewModel(
      @Nullable ExportProgressViewModel exportProgressViewModel);

  @Nullable
  public ExportProgressViewModel getExportProgressViewModel() {
    // Returns null until a view model has been set.
    return mExportProgressViewModel;
  }

  @NonNull
  public static ExportProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExportProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExportProgressViewBinding>inflateInternal(inflater, R.layout.export_progress_view, root, attachToRoot, component);
  }

  @NonNull
  public static ExportProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExportProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent.
    return ViewDataBinding.<ExportProgressViewBinding>inflateInternal(inflater, R.layout.export_progress_view, null, false, component);
  }

  public static ExportProgressViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExportProgressViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree of this layout instead of inflating a new one.
    return (ExportProgressViewBinding)bind(component, view, R.layout.export_progress_view);
  }
}
