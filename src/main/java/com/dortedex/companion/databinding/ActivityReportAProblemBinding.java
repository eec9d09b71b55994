/*
 * Declares typed handles to the report-a-problem layout's views, including two nested bindings for
 * included layouts. It also holds bindable slots for a ReportAProblemViewModel and the
 * ReportAProblemActivity, whose setters a subclass supplies. Instances come from the static
 * inflate and bind methods, which end in inflateInternal or bind with
 * R.layout.activity_report_a_problem and use DataBindingUtil.getDefaultComponent() when no
 * component is given. The getters return the last values the subclass setters stored, or null
 * before any set.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.reportaproblem.ReportAProblemActivity;
import com.dortedex.companion.reportaproblem.ReportAProblemViewModel;

public abstract class ActivityReportAProblemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ProgressBar problemReportProgress;

  /**
   * A nested binding for the included continue-button layout, so its views are reached through
   * this object.
   */
  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding reportAProblemContinueButton;

  @NonNull
  public final TextView reportAProblemMessage;

  @NonNull
  public final TextView reportAProblemTitle;

  @NonNull
  public final ConstraintLayout reportProblemConstraintLayoutProgress;

  /**
   * Also a nested binding, for the included large-title layout.
   */
  @NonNull
  public final LargeTitleBinding toolbarTitle;

  /**
   * Written by the subclass setter and returned by getViewModel; null until set.
   */
  @Bindable
  protected ReportAProblemViewModel mViewModel;

  /**
   * Holds the activity as a second bindable variable alongside the view model; also null until
   * setActivity runs.
   */
  @Bindable
  protected ReportAProblemActivity mActivity;

  /**
   * Receives all views and nested bindings already resolved from the layout; _localFieldCount
   * sizes the base class's table of observed objects.
   */
  protected ActivityReportAProblemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, ProgressBar problemReportProgress,
      SimplePageBottomButtonWithBackPlateBinding reportAProblemContinueButton,
      TextView reportAProblemMessage, TextView reportAProblemTitle,
      ConstraintLayout reportProblemConstraintLayoutProgress, LargeTitleBinding toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.problemReportProgress = problemReportProgress;
    this.reportAProblemContinueButton = reportAProblemContinueButton;
    this.reportAProblemMessage = reportAProblemMessage;
    this.reportAProblemTitle = reportAProblemTitle;
    this.reportProblemConstraintLayoutProgress = reportProblemConstraintLayoutProgress;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(@Nullable ReportAProblemViewModel viewModel);

  @Nullable
  public ReportAProblemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setActivity(@Nullable ReportAProblemActivity activity);

  @Nullable
  public ReportAProblemActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityReportAProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand for the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReportAProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportAProblemBinding>inflateInternal(inflater, R.layout.activity_report_a_problem, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportAProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReportAProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the returned root
    // view to a hierarchy.
    return ViewDataBinding.<ActivityReportAProblemBinding>inflateInternal(inflater, R.layout.activity_report_a_problem, null, false, component);
  }

  public static ActivityReportAProblemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityReportAProblemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the top view of an activity_report_a_problem layout, since the result is
    // cast to this type.
    return (ActivityReportAProblemBinding)bind(component, view, R.layout.activity_report_a_problem);
  }
}
