/*
 * Typed holder for the fragment_inline_info_container layout, exposing its single TextView under a
 * LinearLayout root. inflate creates the views and delegates to bind. bind throws a
 * NullPointerException naming the resource when the text view cannot be found.
 */
package com.dortedex.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.lib.ui.R;

public final class FragmentInlineInfoContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inlineInfoText;

  private FragmentInlineInfoContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inlineInfoText) {
    this.rootView = rootView;
    this.inlineInfoText = inlineInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInlineInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInlineInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below and requires a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.fragment_inline_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInlineInfoContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup, so breaking out of this block leaves the ID of the missing
    // view for the error message.
    missingId: {
      id = R.id.inline_info_text;
      TextView inlineInfoText = ViewBindings.findChildViewById(rootView, id);
      if (inlineInfoText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type fails the cast with
      // ClassCastException.
      return new FragmentInlineInfoContainerBinding((LinearLayout) rootView, inlineInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
