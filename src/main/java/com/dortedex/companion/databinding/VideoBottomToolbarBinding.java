/*
 * Wraps the bottom toolbar layout, whose root is a DynamicToolbar that must contain an
 * ActionMenuView with id bottom_action_menu_view. Both inflate overloads end in bind, which looks
 * up that child and returns the binding, or throws NullPointerException naming the missing id. The
 * root is exposed twice, through getRoot() and through bottomToolbar.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.companion.R;
import com.dortedex.companion.video.DynamicToolbar;

public final class VideoBottomToolbarBinding implements ViewBinding {
  @NonNull
  private final DynamicToolbar rootView;

  @NonNull
  public final ActionMenuView bottomActionMenuView;

  @NonNull
  public final DynamicToolbar bottomToolbar;

  private VideoBottomToolbarBinding(@NonNull DynamicToolbar rootView,
      @NonNull ActionMenuView bottomActionMenuView, @NonNull DynamicToolbar bottomToolbar) {
    this.rootView = rootView;
    this.bottomActionMenuView = bottomActionMenuView;
    this.bottomToolbar = bottomToolbar;
  }

  @Override
  @NonNull
  public DynamicToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBottomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than the parent.
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.video_bottom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBottomToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_action_menu_view;
      ActionMenuView bottomActionMenuView = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionMenuView == null) {
        break missingId;
      }

      // The root itself is the toolbar. A root of another type fails here with ClassCastException.
      final DynamicToolbar bottomToolbar = (DynamicToolbar) rootView;

      return new VideoBottomToolbarBinding((DynamicToolbar) rootView, bottomActionMenuView,
          bottomToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
