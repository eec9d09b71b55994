/*
 * Base binding for R.layout.fragment_live that exposes a LinearLayout control container and the
 * included VideoBinding. Static inflate and bind factories create or attach an instance, and the
 * overloads without a component use DataBindingUtil's default one.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class FragmentLiveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fragmentCameraControlContainer;

  @NonNull
  public final VideoBinding video;

  /**
   * Stores the container view and the included video binding that the generated subclass took from
   * its mapped slots.
   */
  protected FragmentLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fragmentCameraControlContainer, VideoBinding video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentCameraControlContainer = fragmentCameraControlContainer;
    this.video = video;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_live under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<FragmentLiveBinding>inflateInternal(inflater, R.layout.fragment_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view comes back detached.
    return ViewDataBinding.<FragmentLiveBinding>inflateInternal(inflater, R.layout.fragment_live, null, false, component);
  }

  public static FragmentLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on fragment_live resolving to this binding type.
    return (FragmentLiveBinding)bind(component, view, R.layout.fragment_live);
  }
}
