/*
 * Declares the typed view references and the bound SystemBannerViewModel for the system_banner
 * layout, along with the static factories that inflate or bind it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the component versions. Those versions
 * call the library's inflateInternal or bind with R.layout.system_banner. setViewModel is left to
 * a subclass and stores the model in mViewModel, which getViewModel returns.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.systembanner.SystemBannerViewModel;

public abstract class SystemBannerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout banner;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView message;

  @NonNull
  public final Guideline middleOfCell;

  @NonNull
  public final ProgressBar progressWheel;

  @NonNull
  public final Guideline textEndGuideline;

  @NonNull
  public final Guideline textStartGuideline;

  /**
   * Holds the model last given to setViewModel; null until one is set.
   */
  @Bindable
  protected SystemBannerViewModel mViewModel;

  /**
   * Receives the eight views the subclass has pulled from its binding slots, the three guidelines
   * among them, and keeps each in a final field.
   */
  protected SystemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout banner, ImageView bannerIcon, ImageView close, TextView message,
      Guideline middleOfCell, ProgressBar progressWheel, Guideline textEndGuideline,
      Guideline textStartGuideline) {
    // _localFieldCount is the number of observable slots the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bannerIcon = bannerIcon;
    this.close = close;
    this.message = message;
    this.middleOfCell = middleOfCell;
    this.progressWheel = progressWheel;
    this.textEndGuideline = textEndGuideline;
    this.textStartGuideline = textStartGuideline;
  }

  public abstract void setViewModel(@Nullable SystemBannerViewModel viewModel);

  @Nullable
  public SystemBannerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SystemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is not made the parent of the returned binding's root view.
    return ViewDataBinding.<SystemBannerBinding>inflateInternal(inflater, R.layout.system_banner, root, attachToRoot, component);
  }

  @NonNull
  public static SystemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the binding's root view is detached.
    return ViewDataBinding.<SystemBannerBinding>inflateInternal(inflater, R.layout.system_banner, null, false, component);
  }

  @NonNull
  public static SystemBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a system_banner layout.
    return (SystemBannerBinding)bind(component, view, R.layout.system_banner);
  }
}
