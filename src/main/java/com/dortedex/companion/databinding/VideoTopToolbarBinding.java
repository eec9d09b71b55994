/*
 * Wraps the top toolbar layout, whose root is a Toolbar holding a TextView with id
 * topToolbar_title. Both inflate overloads end in bind, which returns the binding or throws
 * NullPointerException naming the missing id.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.companion.R;

public final class VideoTopToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar topToolbar;

  @NonNull
  public final TextView topToolbarTitle;

  private VideoTopToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar topToolbar,
      @NonNull TextView topToolbarTitle) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.topToolbarTitle = topToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTopToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTopToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the result is the layout root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.video_top_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTopToolbarBinding bind(@NonNull View rootView) {
    // This cast runs before the title lookup, so a root that isn't a Toolbar fails with
    // ClassCastException before any missing-id check.
    final Toolbar topToolbar = (Toolbar) rootView;

    int id;
    missingId: {
      id = R.id.topToolbar_title;
      TextView topToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarTitle == null) {
        break missingId;
      }

      return new VideoTopToolbarBinding((Toolbar) rootView, topToolbar, topToolbarTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
