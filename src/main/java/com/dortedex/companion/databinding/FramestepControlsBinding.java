/*
 * Declares the fields and factory methods for the frame-step controls layout. It holds nine views:
 * a previous and a next control, each made of a MotionLayout, a touch indicator, a line and a
 * triangle, inside a RelativeLayout container. The static inflate and bind methods create
 * instances by handing R.layout.framestep_controls to the ViewDataBinding machinery, and a
 * concrete subclass fills the fields through the protected constructor.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class FramestepControlsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout framestepControls;

  @NonNull
  public final MotionLayout framestepNext;

  @NonNull
  public final ImageView framestepNextLine;

  @NonNull
  public final RelativeLayout framestepNextTouchIndicator;

  @NonNull
  public final ImageView framestepNextTriangle;

  @NonNull
  public final MotionLayout framestepPrev;

  @NonNull
  public final ImageView framestepPrevLine;

  @NonNull
  public final RelativeLayout framestepPrevTouchIndicator;

  @NonNull
  public final ImageView framestepPrevTriangle;

  /**
   * _localFieldCount goes to the base class as the number of observable slots; the views are
   * stored as given, already resolved by the subclass.
   */
  protected FramestepControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout framestepControls, MotionLayout framestepNext, ImageView framestepNextLine,
      RelativeLayout framestepNextTouchIndicator, ImageView framestepNextTriangle,
      MotionLayout framestepPrev, ImageView framestepPrevLine,
      RelativeLayout framestepPrevTouchIndicator, ImageView framestepPrevTriangle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framestepControls = framestepControls;
    this.framestepNext = framestepNext;
    this.framestepNextLine = framestepNextLine;
    this.framestepNextTouchIndicator = framestepNextTouchIndicator;
    this.framestepNextTriangle = framestepNextTriangle;
    this.framestepPrev = framestepPrev;
    this.framestepPrevLine = framestepPrevLine;
    this.framestepPrevTouchIndicator = framestepPrevTouchIndicator;
    this.framestepPrevTriangle = framestepPrevTriangle;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the new view is added to
   * root.
   */
  @NonNull
  public static FramestepControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id and the given component to inflateInternal, which builds the concrete
   * binding for the inflated tree.
   */
  @Deprecated
  @NonNull
  public static FramestepControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FramestepControlsBinding>inflateInternal(inflater, R.layout.framestep_controls, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static FramestepControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FramestepControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FramestepControlsBinding>inflateInternal(inflater, R.layout.framestep_controls, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static FramestepControlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FramestepControlsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.framestep_controls.
    return (FramestepControlsBinding)bind(component, view, R.layout.framestep_controls);
  }
}
