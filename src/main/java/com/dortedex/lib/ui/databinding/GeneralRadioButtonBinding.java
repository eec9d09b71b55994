/*
 * Typed holder for the general_radio_button layout, whose root view is itself the RadioButton, so
 * there is no child lookup. bind simply wraps the given view after a null check.
 */
package com.dortedex.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortedex.lib.ui.R;

public final class GeneralRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private GeneralRadioButtonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.general_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralRadioButtonBinding bind(@NonNull View rootView) {
    // With no child lookup to expose a null root, this explicit check is what rejects it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RadioButton throws ClassCastException.
    return new GeneralRadioButtonBinding((RadioButton) rootView);
  }
}
