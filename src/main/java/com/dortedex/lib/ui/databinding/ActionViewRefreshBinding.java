/*
 * Typed holder for the action_view_refresh layout. inflate builds the view tree, and bind looks up
 * the required progress wheel child and wraps the LinearLayout root. If the child is absent, bind
 * fails with a NullPointerException that names its resource ID.
 */
package com.dortedex.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.lib.ui.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public final class ActionViewRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressWheel loginProgressWheel;

  private ActionViewRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressWheel loginProgressWheel) {
    this.rootView = rootView;
    this.loginProgressWheel = loginProgressWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionViewRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionViewRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build the root's layout
    // params from it. Attaching is then done by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.action_view_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionViewRefreshBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding that view's ID, so the
    // message below can name it.
    missingId: {
      id = R.id.login_progress_wheel;
      ProgressWheel loginProgressWheel = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressWheel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActionViewRefreshBinding((LinearLayout) rootView, loginProgressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
