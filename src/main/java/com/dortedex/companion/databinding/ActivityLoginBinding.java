/*
 * Declares the activity_login layout's views as typed fields. Two of these fields are nested
 * bindings for included layouts rather than views. The class also stores two bindable view models
 * for the concrete subclass to use when it rebinds. Callers supply the models through the abstract
 * setters; the getters return mLoginViewModel and mOfflineLandingViewModel, which stay null until
 * a setter assigns them. All the static inflate and bind overloads delegate to ViewDataBinding
 * with R.layout.activity_login, and they use DataBindingUtil's default component when none is
 * given.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.login.LoginViewModel;
import com.dortedex.companion.offline.OfflineLandingViewModel;

/**
 * Base type for the activity_login layout: the sign-in view, the offline landing and the message banner.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView axisIcon;

  @NonNull
  public final LinearLayout environmentControls;

  @NonNull
  public final ImageView help;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ConstraintLayout loginView;

  /**
   * A nested binding for an included layout, not a View: the banner's views are reached through
   * this binding's own fields.
   */
  @NonNull
  public final SystemBannerBinding messageBanner;

  /**
   * Also a nested binding for an included layout; the offline landing views live inside it.
   */
  @NonNull
  public final OfflineLandingBinding offlinelandingView;

  @NonNull
  public final AppCompatToggleButton prodStageSwitch;

  @NonNull
  public final TextView welcomeGreeting;

  @NonNull
  public final TextView welcomeGreetingTitle;

  @Bindable
  protected LoginViewModel mLoginViewModel;

  /**
   * Set only through setOfflineLandingViewModel; subclasses read it when they rebind.
   */
  @Bindable
  protected OfflineLandingViewModel mOfflineLandingViewModel;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView axisIcon,
      LinearLayout environmentControls,
      ImageView help,
      Button loginButton,
      ConstraintLayout loginView,
      SystemBannerBinding messageBanner,
      OfflineLandingBinding offlinelandingView,
      AppCompatToggleButton prodStageSwitch,
      TextView welcomeGreeting,
      TextView welcomeGreetingTitle) {
    // _localFieldCount is the number of observable fields the concrete binding registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.axisIcon = axisIcon;
    this.environmentControls = environmentControls;
    this.help = help;
    this.loginButton = loginButton;
    this.loginView = loginView;
    this.messageBanner = messageBanner;
    this.offlinelandingView = offlinelandingView;
    this.prodStageSwitch = prodStageSwitch;
    this.welcomeGreeting = welcomeGreeting;
    this.welcomeGreetingTitle = welcomeGreetingTitle;
  }

  /**
   * Abstract because the concrete binding decides how a new model reaches the views.
   */
  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  /**
   * Returns whatever the last setter call stored, which may be null.
   */
  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  public abstract void setOfflineLandingViewModel(@Nullable OfflineLandingViewModel offlineLandingViewModel);

  @Nullable
  public OfflineLandingViewModel getOfflineLandingViewModel() {
    return mOfflineLandingViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_login into root; the flag decides whether the inflated view is attached to
    // it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_login layout; the returned binding is cast
    // to this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
