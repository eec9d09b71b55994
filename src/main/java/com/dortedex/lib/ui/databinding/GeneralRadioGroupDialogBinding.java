/*
 * Typed holder for the general_radio_group_dialog layout: a LinearLayout root wrapping one
 * required RadioGroup. inflate creates the tree and bind resolves the group. bind throws a
 * NullPointerException with the resource name if the group is not a descendant of the root.
 */
package com.dortedex.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.lib.ui.R;

public final class GeneralRadioGroupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup generalRadioGroup;

  private GeneralRadioGroupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup generalRadioGroup) {
    this.rootView = rootView;
    this.generalRadioGroup = generalRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralRadioGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralRadioGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params without attaching; the
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.general_radio_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralRadioGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, leaving id set for the error message that
    // follows.
    missingId: {
      id = R.id.general_radio_group;
      RadioGroup generalRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (generalRadioGroup == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException.
      return new GeneralRadioGroupDialogBinding((LinearLayout) rootView, generalRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
