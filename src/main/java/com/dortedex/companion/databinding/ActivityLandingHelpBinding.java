/*
 * Plain view binding, without data binding, for activity_landing_help. It inflates the layout or
 * wraps an existing root, and it requires the licences container child, found by ID. If that child
 * is absent, construction fails with a NullPointerException that names the missing ID.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.companion.R;

/**
 * View binding for the activity_landing_help layout: a FrameLayout holding the container the
 * licences fragment is placed in.
 */
public final class ActivityLandingHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView licensesFragmentContainerView;

  private ActivityLandingHelpBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView licensesFragmentContainerView) {
    this.rootView = rootView;
    this.licensesFragmentContainerView = licensesFragmentContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the inflated view itself, not the parent, is
    // returned; it is added to the parent by hand below.
    View root = inflater.inflate(R.layout.activity_landing_help, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingHelpBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: a failed lookup breaks out of it to the error path, and id keeps the ID
    // being searched so the message can name it.
    missingId: {
      id = R.id.licenses_fragment_container_view;
      FragmentContainerView licensesFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (licensesFragmentContainerView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, which throws if the view is of any other type.
      return new ActivityLandingHelpBinding((FrameLayout) rootView, licensesFragmentContainerView);
    }
    // getResourceName gives the full package, type and entry name of the ID, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
