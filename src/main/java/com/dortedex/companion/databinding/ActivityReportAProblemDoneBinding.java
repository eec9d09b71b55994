/*
 * Gives the report-done layout's three views as final fields, with static inflate and bind entry
 * points for that layout. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_report_a_problem_done, and each bind overload ends in ViewDataBinding.bind
 * with that same id. Callers therefore reach the views without calling findViewById.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

/**
 * Base type for the activity_report_a_problem_done layout, the constraints the report screen moves to when the report is packed.
 */
public abstract class ActivityReportAProblemDoneBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar problemReportProgress;

  @NonNull
  public final TextView reportAProblemMessage;

  @NonNull
  public final TextView reportAProblemTitle;

  /**
   * Takes views that a concrete binding has already looked up. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields it must track.
   */
  protected ActivityReportAProblemDoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar problemReportProgress,
      TextView reportAProblemMessage,
      TextView reportAProblemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.problemReportProgress = problemReportProgress;
    this.reportAProblemMessage = reportAProblemMessage;
    this.reportAProblemTitle = reportAProblemTitle;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
   * parameters and the returned view is not added to it.
   */
  @NonNull
  public static ActivityReportAProblemDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportAProblemDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportAProblemDoneBinding>inflateInternal(inflater, R.layout.activity_report_a_problem_done, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must place getRoot() in a hierarchy itself, for example
   * through setContentView.
   */
  @NonNull
  public static ActivityReportAProblemDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportAProblemDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportAProblemDoneBinding>inflateInternal(inflater, R.layout.activity_report_a_problem_done, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast holds only if view really came from
   * activity_report_a_problem_done.
   */
  public static ActivityReportAProblemDoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the explicit component to ViewDataBinding.bind together with this layout's id.
   */
  @Deprecated
  public static ActivityReportAProblemDoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReportAProblemDoneBinding)bind(component, view, R.layout.activity_report_a_problem_done);
  }
}
