/*
 * Binds the views of the activity_live layout and holds two speaker view models for them. The
 * final fields keep references to the layout's frame, toolbars and tutorial (as nested bindings),
 * the speaker button, its Lottie animation view, the name label and a spacer. A concrete subclass
 * passes these views to the constructor and implements the two setters; the getters return
 * whatever those setters stored. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_live, and the short overloads supply
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dortedex.companion.R;
import com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel;
import com.dortedex.companion.video.live.speaker.SpeakerFABViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityLiveBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final VideoBottomToolbarBinding liveBottomToolbar;

  @NonNull
  public final FloatingActionButton liveSpeakerActionButton;

  @NonNull
  public final LottieAnimationView liveSpeakerAnimationView;

  @NonNull
  public final VideoTopToolbarBinding liveTopToolbar;

  @NonNull
  public final TextView selectedSpeakerName;

  @NonNull
  public final Space speakerActionButtonLeftBarrier;

  @NonNull
  public final TutorialSpeakerBinding speakerTutorial;

  /**
   * Null until a subclass setter stores a value; the getter below and the subclass's rebind logic
   * both read it from here.
   */
  @Bindable
  protected SpeakerFABViewModel mSpeakerFABViewModel;

  /**
   * Holds the animation view model the same way, and is read by getAnimationViewModel and by the
   * subclass when it rebinds.
   */
  @Bindable
  protected SpeakerFABAnimationViewModel mAnimationViewModel;

  /**
   * The local field count goes to ViewDataBinding, which sizes its table of observed objects from
   * it. Each view argument becomes the public final field of the same name.
   */
  protected ActivityLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, VideoBottomToolbarBinding liveBottomToolbar,
      FloatingActionButton liveSpeakerActionButton, LottieAnimationView liveSpeakerAnimationView,
      VideoTopToolbarBinding liveTopToolbar, TextView selectedSpeakerName,
      Space speakerActionButtonLeftBarrier, TutorialSpeakerBinding speakerTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.liveBottomToolbar = liveBottomToolbar;
    this.liveSpeakerActionButton = liveSpeakerActionButton;
    this.liveSpeakerAnimationView = liveSpeakerAnimationView;
    this.liveTopToolbar = liveTopToolbar;
    this.selectedSpeakerName = selectedSpeakerName;
    this.speakerActionButtonLeftBarrier = speakerActionButtonLeftBarrier;
    this.speakerTutorial = speakerTutorial;
  }

  /**
   * Abstract so that the subclass can register the model for change notifications and schedule a
   * rebind, not only store it.
   */
  public abstract void setSpeakerFABViewModel(@Nullable SpeakerFABViewModel speakerFABViewModel);

  @Nullable
  public SpeakerFABViewModel getSpeakerFABViewModel() {
    return mSpeakerFABViewModel;
  }

  public abstract void setAnimationViewModel(
      @Nullable SpeakerFABAnimationViewModel animationViewModel);

  @Nullable
  public SpeakerFABAnimationViewModel getAnimationViewModel() {
    return mAnimationViewModel;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is true, the inflated tree is added to root,
    // following LayoutInflater's usual rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the returned root view
    // somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, null, false, component);
  }

  public static ActivityLiveBinding bind(@NonNull View view) {
    // Binds a tree that is already inflated, for example one set as the activity's content, using
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class for this view, and the cast assumes that class is an
    // ActivityLiveBinding.
    return (ActivityLiveBinding)bind(component, view, R.layout.activity_live);
  }
}
