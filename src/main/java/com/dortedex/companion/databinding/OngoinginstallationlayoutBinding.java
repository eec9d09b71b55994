/*
 * Declares the views and bindable values of the ongoinginstallationlayout layout and the static
 * ways to get a binding for it. The two abstract setters are left to a subclass such as
 * OngoinginstallationlayoutBindingImpl, which stores the values and applies them when it rebinds.
 * The inflate overloads inflate R.layout.ongoinginstallationlayout through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that layout.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dortedex.companion.R;
import java.lang.Integer;

/**
 * Base type for the ongoinginstallationlayout layout: the animated icon that shows an installation is running.
 */
public abstract class OngoinginstallationlayoutBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView installationOngoingIcon;

  @NonNull
  public final TextView installationOngoingText;

  /**
   * The subclass passes this value straight to the root view's setVisibility, so it holds a View
   * visibility constant; the default 0 equals View.VISIBLE.
   */
  @Bindable
  protected int mInstallationIconVisibility;

  /**
   * Holds a string resource id; null leaves the text view's current text in place.
   */
  @Bindable
  protected Integer mInstallationOngoingTextResource;

  protected OngoinginstallationlayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView installationOngoingIcon,
      TextView installationOngoingText) {
    // _localFieldCount is the number of observable fields the subclass watches, and
    // OngoinginstallationlayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.installationOngoingIcon = installationOngoingIcon;
    this.installationOngoingText = installationOngoingText;
  }

  public abstract void setInstallationIconVisibility(@Nullable int installationIconVisibility);

  @Nullable
  public int getInstallationIconVisibility() {
    return mInstallationIconVisibility;
  }

  public abstract void setInstallationOngoingTextResource(@Nullable Integer installationOngoingTextResource);

  @Nullable
  public Integer getInstallationOngoingTextResource() {
    return mInstallationOngoingTextResource;
  }

  @NonNull
  public static OngoinginstallationlayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default binding component, as do the other overloads that take no
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OngoinginstallationlayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OngoinginstallationlayoutBinding>inflateInternal(inflater, R.layout.ongoinginstallationlayout, root, attachToRoot, component);
  }

  @NonNull
  public static OngoinginstallationlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OngoinginstallationlayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<OngoinginstallationlayoutBinding>inflateInternal(inflater, R.layout.ongoinginstallationlayout, null, false, component);
  }

  public static OngoinginstallationlayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OngoinginstallationlayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.ongoinginstallationlayout, and the result is cast to this
    // type.
    return (OngoinginstallationlayoutBinding)bind(component, view, R.layout.ongoinginstallationlayout);
  }
}
