/*
 * Describes the TV configuration layout. It holds its views, including two nested bindings for
 * included layouts, and two bindable variables: a TvConfigurationViewModel and an Activity. The
 * static inflate and bind overloads reach ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.activity_tv_configuration, and the overloads without a component add
 * DataBindingUtil's default one. The variable setters are abstract, while the getters only read
 * the protected fields.
 */
package com.dortedex.companion.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;
import com.dortedex.companion.tv.TvConfigurationViewModel;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Base type for the activity_tv_configuration layout: the camera list, the send button and the progress views.
 */
public abstract class ActivityTvConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedDevices;

  @NonNull
  public final ProgressBar sendProgress;

  /**
   * A binding object for an included layout, not a View. Reach its views through its own fields,
   * and its root through getRoot().
   */
  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding sendToTvButton;

  /**
   * A plain View, so only generic View properties apply to it.
   */
  @NonNull
  public final View siteNameSeparator;

  /**
   * Also a nested binding for an included layout.
   */
  @NonNull
  public final LargeTitleBinding title;

  /**
   * Uses ProgressWheel from the materialish-progress library, in addition to the platform
   * ProgressBar above.
   */
  @NonNull
  public final ProgressWheel tvConfigProgressWheel;

  @Bindable
  protected TvConfigurationViewModel mTvConfigurationViewModel;

  /**
   * Holds the Activity variable under the same rule, and may be null.
   */
  @Bindable
  protected Activity mActivity;

  /**
   * The eight views arrive in field order. The two included-layout bindings arrive already
   * created.
   */
  protected ActivityTvConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton,
      RecyclerView recyclerView,
      TextView selectedDevices,
      ProgressBar sendProgress,
      SimplePageBottomButtonWithBackPlateBinding sendToTvButton,
      View siteNameSeparator,
      LargeTitleBinding title,
      ProgressWheel tvConfigProgressWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.selectedDevices = selectedDevices;
    this.sendProgress = sendProgress;
    this.sendToTvButton = sendToTvButton;
    this.siteNameSeparator = siteNameSeparator;
    this.title = title;
    this.tvConfigProgressWheel = tvConfigProgressWheel;
  }

  /**
   * Declared abstract here, so the concrete binding decides how the value is stored and rebound.
   */
  public abstract void setTvConfigurationViewModel(@Nullable TvConfigurationViewModel tvConfigurationViewModel);

  /**
   * Returns the stored model as is, which may be null before any set call.
   */
  @Nullable
  public TvConfigurationViewModel getTvConfigurationViewModel() {
    return mTvConfigurationViewModel;
  }

  /**
   * Declared abstract in the same way as the view-model setter.
   */
  public abstract void setActivity(@Nullable Activity activity);

  @Nullable
  public Activity getActivity() {
    return mActivity;
  }

  /**
   * Inflates with the default component. When attachToRoot is false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityTvConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTvConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTvConfigurationBinding>inflateInternal(inflater, R.layout.activity_tv_configuration, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityTvConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTvConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityTvConfigurationBinding>inflateInternal(inflater, R.layout.activity_tv_configuration, null, false, component);
  }

  /**
   * Wraps a view that was inflated from activity_tv_configuration, using the default component.
   */
  public static ActivityTvConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTvConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTvConfigurationBinding)bind(component, view, R.layout.activity_tv_configuration);
  }
}
