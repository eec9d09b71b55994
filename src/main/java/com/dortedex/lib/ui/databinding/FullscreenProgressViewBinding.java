/*
 * Typed holder for the fullscreen_progress_view layout: a RelativeLayout root with a required
 * Button and ProgressWheel. inflate builds the tree and bind resolves both children in order. bind
 * stops at the first one it cannot find and throws a NullPointerException naming that ID.
 */
package com.dortedex.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.lib.ui.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public final class FullscreenProgressViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fullscreenProgressViewButton;

  @NonNull
  public final ProgressWheel fullscreenProgressWheelProgressBar;

  private FullscreenProgressViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button fullscreenProgressViewButton,
      @NonNull ProgressWheel fullscreenProgressWheelProgressBar) {
    this.rootView = rootView;
    this.fullscreenProgressViewButton = fullscreenProgressViewButton;
    this.fullscreenProgressWheelProgressBar = fullscreenProgressWheelProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done manually below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fullscreen_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break reports the view that was being searched
    // for. If both views are missing, only the button is named because it is checked first.
    missingId: {
      id = R.id.fullscreen_progress_view_button;
      Button fullscreenProgressViewButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenProgressViewButton == null) {
        break missingId;
      }

      // This is reached only when the button was found.
      id = R.id.fullscreen_progress_wheel_progress_bar;
      ProgressWheel fullscreenProgressWheelProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenProgressWheelProgressBar == null) {
        break missingId;
      }

      // Returned only when both children exist. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new FullscreenProgressViewBinding((RelativeLayout) rootView,
          fullscreenProgressViewButton, fullscreenProgressWheelProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
