/*
 * Abstract data-binding holder for one speaker row, exposing its name text and speaker icon plus a
 * bindable SpeakerListItemViewModel. Concrete subclasses implement setViewModel to store the model
 * and refresh the views. The static inflate and bind overloads resolve the layout
 * dialog_speakers_list_item through ViewDataBinding, with or without an explicit component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.video.live.speaker.SpeakerListItemViewModel;

public abstract class DialogSpeakersListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView speakerIcon;

  @Bindable
  protected SpeakerListItemViewModel mViewModel;

  protected DialogSpeakersListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView name, ImageView speakerIcon) {
    // The view references are final and set once here from the constructor arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.speakerIcon = speakerIcon;
  }

  /**
   * Implementations decide how the model is stored and when the views update.
   */
  public abstract void setViewModel(@Nullable SpeakerListItemViewModel viewModel);

  @Nullable
  public SpeakerListItemViewModel getViewModel() {
    // Returns the model last given to setViewModel, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static DialogSpeakersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static DialogSpeakersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the row view from dialog_speakers_list_item and returns its binding.
    return ViewDataBinding.<DialogSpeakersListItemBinding>inflateInternal(inflater, R.layout.dialog_speakers_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSpeakersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static DialogSpeakersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is returned unattached.
    return ViewDataBinding.<DialogSpeakersListItemBinding>inflateInternal(inflater, R.layout.dialog_speakers_list_item, null, false, component);
  }

  @NonNull
  public static DialogSpeakersListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static DialogSpeakersListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_speakers_list_item.
    return (DialogSpeakersListItemBinding)bind(component, view, R.layout.dialog_speakers_list_item);
  }
}
