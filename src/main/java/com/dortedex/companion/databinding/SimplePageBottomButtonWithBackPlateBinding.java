/*
 * Declares a binding for the simple_page_bottom_button_with_back_plate layout whose only view
 * field is a nested binding for an included bottom-button layout. It also holds a bindable
 * ObservablePageBottomButtonViewModel. Callers create it through inflate or bind and pass the
 * model to setViewModel. That setter is abstract, so a subclass decides how the model reaches the
 * nested layout.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.ObservablePageBottomButtonViewModel;
import com.dortedex.companion.R;

public abstract class SimplePageBottomButtonWithBackPlateBinding extends ViewDataBinding {
  /**
   * Typed as a binding, not a plain View, so callers reach the included layout's own views and
   * variables through it.
   */
  @NonNull
  public final PageBottomButtonWithBackPlateBinding nextButtonArea;

  /**
   * getViewModel returns this field, and the subclass's setViewModel writes it.
   */
  @Bindable
  protected ObservablePageBottomButtonViewModel mViewModel;

  protected SimplePageBottomButtonWithBackPlateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PageBottomButtonWithBackPlateBinding nextButtonArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButtonArea = nextButtonArea;
  }

  public abstract void setViewModel(@Nullable ObservablePageBottomButtonViewModel viewModel);

  @Nullable
  public ObservablePageBottomButtonViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component use DataBindingUtil's default component. Every inflate path ends
   * in inflateInternal with this layout id.
   */
  @NonNull
  public static SimplePageBottomButtonWithBackPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimplePageBottomButtonWithBackPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the returned
    // view.
    return ViewDataBinding.<SimplePageBottomButtonWithBackPlateBinding>inflateInternal(inflater, R.layout.simple_page_bottom_button_with_back_plate, root, attachToRoot, component);
  }

  @NonNull
  public static SimplePageBottomButtonWithBackPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimplePageBottomButtonWithBackPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must add the returned root view to a container.
    return ViewDataBinding.<SimplePageBottomButtonWithBackPlateBinding>inflateInternal(inflater, R.layout.simple_page_bottom_button_with_back_plate, null, false, component);
  }

  @NonNull
  public static SimplePageBottomButtonWithBackPlateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimplePageBottomButtonWithBackPlateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from simple_page_bottom_button_with_back_plate.
    return (SimplePageBottomButtonWithBackPlateBinding)bind(component, view, R.layout.simple_page_bottom_button_with_back_plate);
  }
}
