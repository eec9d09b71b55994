/*
 * Declares typed handles to the recording-area layout's views plus one bindable PlotAreaViewModel
 * slot, and leaves the setter for that slot to a subclass. Instances come only from the static
 * inflate and bind methods. Each of these ends in the library's inflateInternal or bind with
 * R.layout.activity_recording_area, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The view fields are final and set once by the
 * constructor. mPlotAreaViewModel holds whatever the subclass setter last stored, which
 * getPlotAreaViewModel returns.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.recordingarea.PlotAreaView;
import com.dortedex.companion.recordingarea.PlotAreaViewModel;
import com.dortedex.lib.streaming.ui.VideoView;

public abstract class ActivityRecordingAreaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addExcludeAreaButton;

  @NonNull
  public final TextView addExcludeAreaButtonDescription;

  @NonNull
  public final View addExcludeAreaClickable;

  @NonNull
  public final View bottomToolbar;

  @NonNull
  public final Barrier descriptionTopBarrier;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final PlotAreaView plotAreaView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView removeAreaButton;

  @NonNull
  public final TextView removeAreaButtonDescription;

  @NonNull
  public final View removeAreaClickable;

  @NonNull
  public final TextView resetButtonDescription;

  @NonNull
  public final View resetClickable;

  @NonNull
  public final ImageView restoreButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Space topBarrierSpacer;

  /**
   * Unlike the other fields, this is a nested binding for the top toolbar, so the toolbar's own
   * views are reached through it rather than directly.
   */
  @NonNull
  public final VideoTopToolbarBinding topToolbar;

  @NonNull
  public final VideoView videoView;

  /**
   * Protected so the subclass setter can write it; it is null until a model is set, and the getter
   * below simply returns it.
   */
  @Bindable
  protected PlotAreaViewModel mPlotAreaViewModel;

  /**
   * Receives every view already looked up, in the parameter order the subclass passes;
   * _localFieldCount sizes the base class's table of observed objects that the subclass registers
   * by index.
   */
  protected ActivityRecordingAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addExcludeAreaButton, TextView addExcludeAreaButtonDescription,
      View addExcludeAreaClickable, View bottomToolbar, Barrier descriptionTopBarrier,
      FrameLayout frameLayout, PlotAreaView plotAreaView, ProgressBar progressBar,
      ImageView removeAreaButton, TextView removeAreaButtonDescription, View removeAreaClickable,
      TextView resetButtonDescription, View resetClickable, ImageView restoreButton,
      ConstraintLayout rootLayout, TextView title, Barrier topBarrier, Space topBarrierSpacer,
      VideoTopToolbarBinding topToolbar, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addExcludeAreaButton = addExcludeAreaButton;
    this.addExcludeAreaButtonDescription = addExcludeAreaButtonDescription;
    this.addExcludeAreaClickable = addExcludeAreaClickable;
    this.bottomToolbar = bottomToolbar;
    this.descriptionTopBarrier = descriptionTopBarrier;
    this.frameLayout = frameLayout;
    this.plotAreaView = plotAreaView;
    this.progressBar = progressBar;
    this.removeAreaButton = removeAreaButton;
    this.removeAreaButtonDescription = removeAreaButtonDescription;
    this.removeAreaClickable = removeAreaClickable;
    this.resetButtonDescription = resetButtonDescription;
    this.resetClickable = resetClickable;
    this.restoreButton = restoreButton;
    this.rootLayout = rootLayout;
    this.title = title;
    this.topBarrier = topBarrier;
    this.topBarrierSpacer = topBarrierSpacer;
    this.topToolbar = topToolbar;
    this.videoView = videoView;
  }

  /**
   * The subclass stores the model in mPlotAreaViewModel, starts observing it and schedules a
   * rebind; passing null is allowed.
   */
  public abstract void setPlotAreaViewModel(@Nullable PlotAreaViewModel plotAreaViewModel);

  @Nullable
  public PlotAreaViewModel getPlotAreaViewModel() {
    return mPlotAreaViewModel;
  }

  @NonNull
  public static ActivityRecordingAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordingAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_recording_area, optionally into root, and builds
    // the binding for it; component may be null.
    return ViewDataBinding.<ActivityRecordingAreaBinding>inflateInternal(inflater, R.layout.activity_recording_area, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordingAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordingAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's top view is inflated detached, so its layout parameters from
    // the layout file are not applied until the caller adds it to a parent.
    return ViewDataBinding.<ActivityRecordingAreaBinding>inflateInternal(inflater, R.layout.activity_recording_area, null, false, component);
  }

  public static ActivityRecordingAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRecordingAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the top view of an activity_recording_area layout; the base bind finds or
    // builds a binding for it, and the cast relies on that layout.
    return (ActivityRecordingAreaBinding)bind(component, view, R.layout.activity_recording_area);
  }
}
