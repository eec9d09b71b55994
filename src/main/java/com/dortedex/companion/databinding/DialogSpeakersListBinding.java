/*
 * Abstract data-binding holder for the speakers list dialog, exposing its RecyclerView. Every
 * inflate and bind overload either forwards to a deprecated variant with the default component, or
 * calls the ViewDataBinding helpers with R.layout.dialog_speakers_list, and those helpers return
 * the concrete subclass.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortedex.companion.R;

public abstract class DialogSpeakersListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView speakersListRecyclerView;

  protected DialogSpeakersListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView speakersListRecyclerView) {
    // _localFieldCount tells the base class how many observed fields the concrete subclass needs
    // slots for.
    super(_bindingComponent, _root, _localFieldCount);
    this.speakersListRecyclerView = speakersListRecyclerView;
  }

  @NonNull
  public static DialogSpeakersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set through DataBindingUtil, which may be null, so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static DialogSpeakersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it, cast to this type by the
    // type argument.
    return ViewDataBinding.<DialogSpeakersListBinding>inflateInternal(inflater, R.layout.dialog_speakers_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSpeakersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static DialogSpeakersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root itself.
    return ViewDataBinding.<DialogSpeakersListBinding>inflateInternal(inflater, R.layout.dialog_speakers_list, null, false, component);
  }

  @NonNull
  public static DialogSpeakersListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static DialogSpeakersListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view. The cast assumes the view was inflated from dialog_speakers_list.
    return (DialogSpeakersListBinding)bind(component, view, R.layout.dialog_speakers_list);
  }
}
