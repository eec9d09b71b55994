/*
 * Declares the typed views and bindable variables for the video layout: a PtzView, a snapshot
 * image and a VideoView, plus a LiveViewModel, a PtzViewViewModel and two click listeners. Every
 * setter is abstract, so a concrete subclass stores each value in the matching protected field and
 * pushes it into the views. The getters here only read those fields back and return null until the
 * matching setter has been called. Every factory passes R.layout.video to ViewDataBinding, which
 * returns the concrete subclass typed as this class, using the default binding component when none
 * is given.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.video.live.LiveViewModel;
import com.dortedex.companion.video.live.PtzViewViewModel;
import com.dortedex.lib.ptz.PtzView;
import com.dortedex.lib.streaming.ui.VideoView;

public abstract class VideoBinding extends ViewDataBinding {
  @NonNull
  public final PtzView ptzView;

  @NonNull
  public final ImageView videoSnapshot;

  @NonNull
  public final VideoView videoView;

  @Bindable
  protected LiveViewModel mViewModel;

  /**
   * Both listener fields are nullable and are only read back through the getters below; how they
   * reach the views is decided by the subclass.
   */
  @Bindable
  protected View.OnClickListener mNoVideoViewClickListener;

  @Bindable
  protected View.OnClickListener mTryAgainClickListener;

  @Bindable
  protected PtzViewViewModel mPtzViewViewModel;

  /**
   * The three views are assigned once from those the subclass resolved from the layout; all
   * bindable fields start out null.
   */
  protected VideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PtzView ptzView, ImageView videoSnapshot, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ptzView = ptzView;
    this.videoSnapshot = videoSnapshot;
    this.videoView = videoView;
  }

  /**
   * This class only exposes the stored model through getViewModel; how the model is observed and
   * applied is left to the implementation.
   */
  public abstract void setViewModel(@Nullable LiveViewModel ViewModel);

  public abstract void setNoVideoViewClickListener(@Nullable View.OnClickListener NoVideoViewClickListener);

  public abstract void setTryAgainClickListener(@Nullable View.OnClickListener TryAgainClickListener);

  public abstract void setPtzViewViewModel(@Nullable PtzViewViewModel PtzViewViewModel);

  @Nullable
  public LiveViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public PtzViewViewModel getPtzViewViewModel() {
    return mPtzViewViewModel;
  }

  @Nullable
  public View.OnClickListener getNoVideoViewClickListener() {
    return mNoVideoViewClickListener;
  }

  @Nullable
  public View.OnClickListener getTryAgainClickListener() {
    return mTryAgainClickListener;
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; with attachToRoot false, root only supplies layout params for the inflated
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static VideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoBinding>inflateInternal(inflater, R.layout.video, root, attachToRoot, component);
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static VideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VideoBinding>inflateInternal(inflater, R.layout.video, null, false, component);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View view) {
    // Wraps a view tree that was already inflated from the video layout, using the default binding
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static VideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoBinding)bind(component, view, R.layout.video);
  }
}
