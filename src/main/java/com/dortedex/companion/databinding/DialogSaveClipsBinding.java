/*
 * Holds typed references to the views of the save-clips dialog layout. Both inflate overloads end
 * in bind, which looks up each required child by id and throws if any is absent. The root
 * LinearLayout is exposed twice, as the root and as exportDialogContent.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.companion.R;

public final class DialogSaveClipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout exportDialogContent;

  @NonNull
  public final ListView saveClipsListView;

  @NonNull
  public final TextView saveClipsTitleTextView;

  private DialogSaveClipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout exportDialogContent, @NonNull ListView saveClipsListView,
      @NonNull TextView saveClipsTitleTextView) {
    this.rootView = rootView;
    this.exportDialogContent = exportDialogContent;
    this.saveClipsListView = saveClipsListView;
    this.saveClipsTitleTextView = saveClipsTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveClipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveClipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. parent must not be null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_save_clips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveClipsBinding bind(@NonNull View rootView) {
    // The root itself serves as exportDialogContent, so a root that is not a LinearLayout fails
    // here with a ClassCastException.
    LinearLayout exportDialogContent = (LinearLayout) rootView;

    int id;
    // Each step stores its id before the lookup, so when a break leaves the block, id names
    // exactly the first view that was not found.
    missingId: {
      id = R.id.save_clips_list_view;
      ListView saveClipsListView = ViewBindings.findChildViewById(rootView, id);
      if (saveClipsListView == null) {
        break missingId;
      }

      id = R.id.save_clips_title_text_view;
      TextView saveClipsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveClipsTitleTextView == null) {
        break missingId;
      }

      return new DialogSaveClipsBinding((LinearLayout) rootView, exportDialogContent,
          saveClipsListView, saveClipsTitleTextView);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
