/*
 * Gives typed access to the views and view models of the fragment_multiview layout through
 * AndroidX data binding. The static inflate and bind methods hand the layout id to
 * ViewDataBinding, which inflates or wraps the view tree and returns an instance of a concrete
 * subclass. The constructor stores the views found in that tree, including two nested bindings, in
 * public final fields. Four view models are attached afterwards through abstract setters, and the
 * matching getters read back the protected fields.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dortedex.companion.R;
import com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel;
import com.dortedex.companion.navigation.live.MultiviewViewModel;
import com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel;
import com.dortedex.companion.video.live.speaker.SpeakerFABViewModel;
import com.dortedex.lib.multiview.Multiview;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract because the four view-model setters have no body here, so every instance comes from a
 * concrete subclass created through inflate or bind.
 */
public abstract class FragmentMultiviewBinding extends ViewDataBinding {
  /**
   * infoView and speakerTutorial are typed as bindings, not views, so their child views are
   * reached through those nested objects.
   */
  @NonNull
  public final LegacyTabInfoViewBinding infoView;

  @NonNull
  public final LottieAnimationView liveSpeakerAnimationView;

  @NonNull
  public final Multiview multiview;

  @NonNull
  public final NestedScrollView nestedscrollviewlayout;

  @NonNull
  public final TextView selectedSpeakerName;

  @NonNull
  public final FloatingActionButton speakerActionButton;

  @NonNull
  public final Space speakerActionButtonLeftBarrier;

  @NonNull
  public final TutorialSpeakerBinding speakerTutorial;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayoutForInfoView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayoutMultiview;

  @NonNull
  public final ComposeView toolbar;

  @Bindable
  protected MultiviewViewModel mMultiviewViewModel;

  @Bindable
  protected SiteRefreshIndicatorViewModel mRefreshIndicatorViewModel;

  @Bindable
  protected SpeakerFABViewModel mSpeakerFABViewModel;

  @Bindable
  protected SpeakerFABAnimationViewModel mAnimationViewModel;

  /**
   * The view arguments arrive already resolved from the root view and are stored as given;
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding.
   */
  protected FragmentMultiviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LegacyTabInfoViewBinding infoView, LottieAnimationView liveSpeakerAnimationView,
      Multiview multiview, NestedScrollView nestedscrollviewlayout, TextView selectedSpeakerName,
      FloatingActionButton speakerActionButton, Space speakerActionButtonLeftBarrier,
      TutorialSpeakerBinding speakerTutorial, SwipeRefreshLayout swipeToRefreshLayoutForInfoView,
      SwipeRefreshLayout swipeToRefreshLayoutMultiview, ComposeView toolbar) {
    // Java requires the superclass constructor before any field assignment, so the base binding is
    // set up with the root view first.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoView = infoView;
    this.liveSpeakerAnimationView = liveSpeakerAnimationView;
    this.multiview = multiview;
    this.nestedscrollviewlayout = nestedscrollviewlayout;
    this.selectedSpeakerName = selectedSpeakerName;
    this.speakerActionButton = speakerActionButton;
    this.speakerActionButtonLeftBarrier = speakerActionButtonLeftBarrier;
    this.speakerTutorial = speakerTutorial;
    this.swipeToRefreshLayoutForInfoView = swipeToRefreshLayoutForInfoView;
    this.swipeToRefreshLayoutMultiview = swipeToRefreshLayoutMultiview;
    this.toolbar = toolbar;
  }

  public abstract void setMultiviewViewModel(@Nullable MultiviewViewModel multiviewViewModel);

  @Nullable
  public MultiviewViewModel getMultiviewViewModel() {
    return mMultiviewViewModel;
  }

  public abstract void setRefreshIndicatorViewModel(
      @Nullable SiteRefreshIndicatorViewModel refreshIndicatorViewModel);

  @Nullable
  public SiteRefreshIndicatorViewModel getRefreshIndicatorViewModel() {
    return mRefreshIndicatorViewModel;
  }

  public abstract void setSpeakerFABViewModel(@Nullable SpeakerFABViewModel speakerFABViewModel);

  @Nullable
  public SpeakerFABViewModel getSpeakerFABViewModel() {
    return mSpeakerFABViewModel;
  }

  public abstract void setAnimationViewModel(@Nullable SpeakerFABAnimationViewModel animationViewModel);

  @Nullable
  public SpeakerFABAnimationViewModel getAnimationViewModel() {
    return mAnimationViewModel;
  }

  /**
   * Uses the component set by DataBindingUtil as the default, so callers do not need to pass one.
   */
  @NonNull
  public static FragmentMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater uses root only for layout
    // parameters and leaves the inflated tree unattached.
    return ViewDataBinding.<FragmentMultiviewBinding>inflateInternal(inflater, R.layout.fragment_multiview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMultiviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the returned root view has no parent and no parent
    // layout parameters, so the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentMultiviewBinding>inflateInternal(inflater, R.layout.fragment_multiview, null, false, component);
  }

  /**
   * Wraps a view tree that has already been inflated instead of inflating a new one, again with
   * the default component.
   */
  public static FragmentMultiviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMultiviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind is declared to return the base type.
    return (FragmentMultiviewBinding)bind(component, view, R.layout.fragment_multiview);
  }
}
