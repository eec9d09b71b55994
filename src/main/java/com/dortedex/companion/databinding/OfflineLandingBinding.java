/*
 * Declares the typed binding for the offline_landing layout: final references to its retry button,
 * title and content text views, icon and parent ConstraintLayout, plus a bindable
 * OfflineLandingViewModel that subclasses set through setViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload ends in the base bind, all with the same
 * layout id, so callers get the views without looking them up by id.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.offline.OfflineLandingViewModel;

public abstract class OfflineLandingBinding extends ViewDataBinding {

  @NonNull public final Button buttonRetry;

  @NonNull public final TextView offlineContent;

  @NonNull public final ImageView offlineIcon;

  @NonNull public final TextView offlineTitle;

  @NonNull public final ConstraintLayout offlinelandingViewParent;

  /**
   * The view model last passed to the subclass's setViewModel, which getViewModel returns.
   */
  @Bindable protected OfflineLandingViewModel mViewModel;

  /**
   * The view references are fixed here and never reassigned; the subclass supplies them after
   * mapping the layout.
   */
  protected OfflineLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonRetry, TextView offlineContent, ImageView offlineIcon, TextView offlineTitle,
      ConstraintLayout offlinelandingViewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRetry = buttonRetry;
    this.offlineContent = offlineContent;
    this.offlineIcon = offlineIcon;
    this.offlineTitle = offlineTitle;
    this.offlinelandingViewParent = offlinelandingViewParent;
  }

  public abstract void setViewModel(@Nullable OfflineLandingViewModel viewModel);

  @Nullable
  public OfflineLandingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OfflineLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.offline_landing, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<OfflineLandingBinding>inflateInternal(inflater, R.layout.offline_landing, null, false, component);
  }

  @NonNull
  public static OfflineLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineLandingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from offline_landing.
    return (OfflineLandingBinding)bind(component, view, R.layout.offline_landing);
  }
}
