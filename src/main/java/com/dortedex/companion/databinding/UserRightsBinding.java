/*
 * Holds typed references to the views of the user_rights layout, using plain view binding with no
 * data variables or rebinding. inflate builds the view tree and hands it to bind, which looks up
 * each child by ID and creates an instance only when all three children are found. Because the
 * fields are final and set in the private constructor, each instance stays tied to the one view
 * tree it was built from.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.companion.R;

public final class UserRightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline textStartGuideline;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private UserRightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline textStartGuideline, @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.textStartGuideline = textStartGuideline;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params; the view is
    // added on the next line, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.user_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRightsBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be named in the exception
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below it. A full
    // match returns from inside the block, so the code after the block runs only after a break.
    missingId: {
      id = R.id.textStartGuideline;
      Guideline textStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (textStartGuideline == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root view of any other type throws
      // ClassCastException here.
      return new UserRightsBinding((ConstraintLayout) rootView, textStartGuideline, userIcon,
          userName);
    }
    // Converts the ID of the child that was not found into its resource name, in the
    // package:type/entry form returned by getResourceName, so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
