/*
 * Declares the typed view references and three bindable variables for the events_row layout: a
 * click listener, an Event and an EventListEventItemViewModel. It also provides static factories
 * that inflate or bind that layout. Inflate overloads without a component use DataBindingUtil's
 * default component and reach inflateInternal with R.layout.events_row. bind wraps a view that is
 * already inflated. Subclasses implement the three setters, and each getter returns the protected
 * field its setter fills.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.events.Event;
import com.dortedex.companion.navigation.events.eventlist.EventListEventItemViewModel;

public abstract class EventsRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomDelimiter;

  @NonNull
  public final LinearLayout eventHeaderContainer;

  @NonNull
  public final LinearLayout eventRowContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView newIndicator;

  @NonNull
  public final TextView summary;

  /**
   * A ConstraintLayout Guideline is a positioning helper rather than a drawn view; it is exposed
   * so code can read or adjust where the row's text starts.
   */
  @NonNull
  public final Guideline textStartGuideline;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * These three fields stay null until their setters run, so callers of the getters must handle
   * null.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected Event mEvent;

  @Bindable
  protected EventListEventItemViewModel mViewModel;

  /**
   * All ten view references are final and assigned only here, in the order the subclass passes
   * them.
   */
  protected EventsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomDelimiter, LinearLayout eventHeaderContainer, LinearLayout eventRowContainer,
      TextView headerTitle, ImageView image, ImageView newIndicator, TextView summary,
      Guideline textStartGuideline, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDelimiter = bottomDelimiter;
    this.eventHeaderContainer = eventHeaderContainer;
    this.eventRowContainer = eventRowContainer;
    this.headerTitle = headerTitle;
    this.image = image;
    this.newIndicator = newIndicator;
    this.summary = summary;
    this.textStartGuideline = textStartGuideline;
    this.time = time;
    this.title = title;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }

  public abstract void setViewModel(@Nullable EventListEventItemViewModel viewModel);

  @Nullable
  public EventListEventItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EventsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<EventsRowBinding>inflateInternal(inflater, R.layout.events_row, root, attachToRoot, component);
  }

  @NonNull
  public static EventsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row comes back detached and the caller must add it to a container
    // itself.
    return ViewDataBinding.<EventsRowBinding>inflateInternal(inflater, R.layout.events_row, null, false, component);
  }

  public static EventsRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventsRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an events_row layout, since the result is cast to
    // this type.
    return (EventsRowBinding)bind(component, view, R.layout.events_row);
  }
}
