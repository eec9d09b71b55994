/*
 * Declares the typed binding for the observable_page_bottom_button_with_back_plate layout: the
 * included button binding as nextButtonArea and a bindable view model, with setViewModel left to
 * the subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with this one
 * layout id, and every bind overload ends in the base bind with that id. The overloads without a
 * component pass DataBindingUtil's default component.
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

public abstract class ObservablePageBottomButtonWithBackPlateBinding extends ViewDataBinding {

  /**
   * The included layout's own binding; its views and variables are reached through this object.
   */
  @NonNull public final PageBottomButtonWithBackPlateBinding nextButtonArea;

  /**
   * Holds the view model last passed to the subclass's setViewModel, which getViewModel returns.
   */
  @Bindable protected ObservablePageBottomButtonViewModel mViewModel;

  /**
   * _localFieldCount is the number of observer slots the subclass uses.
   */
  protected ObservablePageBottomButtonWithBackPlateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PageBottomButtonWithBackPlateBinding nextButtonArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButtonArea = nextButtonArea;
  }

  public abstract void setViewModel(@Nullable ObservablePageBottomButtonViewModel viewModel);

  @Nullable
  public ObservablePageBottomButtonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ObservablePageBottomButtonWithBackPlateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObservablePageBottomButtonWithBackPlateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.observable_page_bottom_button_with_back_plate, root, attachToRoot, component);
  }

  @NonNull
  public static ObservablePageBottomButtonWithBackPlateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObservablePageBottomButtonWithBackPlateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the inflated view has no parent.
    return ViewDataBinding.<ObservablePageBottomButtonWithBackPlateBinding>inflateInternal(inflater, R.layout.observable_page_bottom_button_with_back_plate, null, false, component);
  }

  @NonNull
  public static ObservablePageBottomButtonWithBackPlateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObservablePageBottomButtonWithBackPlateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (ObservablePageBottomButtonWithBackPlateBinding)bind(component, view, R.layout.observable_page_bottom_button_with_back_plate);
  }
}
