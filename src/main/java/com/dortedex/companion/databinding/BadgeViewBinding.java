/*
 * Declares the badge binding's public view fields and its view-model slot, and offers static
 * inflate and bind entry points for R.layout.badge_view. The concrete subclass supplies
 * setViewModel and the update logic.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.badges.BadgeViewModel;

public abstract class BadgeViewBinding extends ViewDataBinding {
  /**
   * Root of the badge layout; the subclass fills it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final TextView badgeText;

  /**
   * Bindable so a change can be announced through notifyPropertyChanged; only the subclass setter
   * writes it.
   */
  @Bindable
  protected BadgeViewModel mViewModel;

  protected BadgeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout badgeLayout, TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeLayout = badgeLayout;
    this.badgeText = badgeText;
  }

  public abstract void setViewModel(@Nullable BadgeViewModel viewModel);

  @Nullable
  public BadgeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the caller must add
   * the view itself.
   */
  @NonNull
  public static BadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BadgeViewBinding>inflateInternal(inflater, R.layout.badge_view, root, attachToRoot, component);
  }

  @NonNull
  public static BadgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BadgeViewBinding>inflateInternal(inflater, R.layout.badge_view, null, false, component);
  }

  /**
   * Attaches a binding to an already inflated badge_view hierarchy; the result is cast to this
   * type.
   */
  public static BadgeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BadgeViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (BadgeViewBinding)bind(component, view, R.layout.badge_view);
  }
}
