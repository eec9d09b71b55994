/*
 * Exposes the four views of the tutorial_speaker layout and two bindable values, a float bottom
 * margin and a SpeakerTutorialViewModel, leaving both setters abstract for the subclass. The
 * static inflate and bind factories mirror each other: versions without a component pass
 * DataBindingUtil.getDefaultComponent() to the versions that call inflateInternal or the base bind
 * with the tutorial_speaker layout id.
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
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class TutorialSpeakerBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final LottieAnimationView pointAnimation;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final TextView tutorialMessage;

  /**
   * A primitive, so it reads 0 until setBottomMargin is called.
   */
  @Bindable
  protected float mBottomMargin;

  /**
   * Null until setViewModel stores a model.
   */
  @Bindable
  protected SpeakerTutorialViewModel mViewModel;

  /**
   * Keeps the views passed in by the subclass, which picks them out of the inflated layout.
   */
  protected TutorialSpeakerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton actionButton, LottieAnimationView pointAnimation,
      TextView progressMessage, TextView tutorialMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.pointAnimation = pointAnimation;
    this.progressMessage = progressMessage;
    this.tutorialMessage = tutorialMessage;
  }

  public abstract void setBottomMargin(float bottomMargin);

  public float getBottomMargin() {
    return mBottomMargin;
  }

  public abstract void setViewModel(@Nullable SpeakerTutorialViewModel viewModel);

  @Nullable
  public SpeakerTutorialViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With a null root, attachToRoot has no effect and the returned binding's root view is not
   * attached.
   */
  @NonNull
  public static TutorialSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TutorialSpeakerBinding>inflateInternal(inflater, R.layout.tutorial_speaker, root, attachToRoot, component);
  }

  @NonNull
  public static TutorialSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching.
    return ViewDataBinding.<TutorialSpeakerBinding>inflateInternal(inflater, R.layout.tutorial_speaker, null, false, component);
  }

  public static TutorialSpeakerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tutorial_speaker layout for the cast to this type to hold.
   */
  @Deprecated
  public static TutorialSpeakerBinding bind(@NonNull View view, @Nullable Object component) {
    return (TutorialSpeakerBinding)bind(component, view, R.layout.tutorial_speaker);
  }
}
