/*
 * Typed holder for the message_dialog layout: a LinearLayout root with a required title TextView
 * and message TextView. inflate builds the views and bind resolves the title first, then the
 * message. When one is absent, bind throws a NullPointerException naming the first missing ID.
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

public final class MessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitleTextView;

  @NonNull
  public final TextView messageDialogMessageTextView;

  private MessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitleTextView, @NonNull TextView messageDialogMessageTextView) {
    this.rootView = rootView;
    this.dialogTitleTextView = dialogTitleTextView;
    this.messageDialogMessageTextView = messageDialogMessageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is manual below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves the missing view's ID for the
    // message below.
    missingId: {
      id = R.id.dialog_title_text_view;
      TextView dialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTextView == null) {
        break missingId;
      }

      // The message view is searched only after the title was found.
      id = R.id.message_dialog_message_text_view;
      TextView messageDialogMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogMessageTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new MessageDialogBinding((LinearLayout) rootView, dialogTitleTextView,
          messageDialogMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
