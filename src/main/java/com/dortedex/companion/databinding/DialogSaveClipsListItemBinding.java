/*
 * Gives typed access to one row of the save-clips dialog list: the root LinearLayout, an icon and
 * two text lines. inflate creates the row and optionally attaches it, and bind checks that all
 * three children exist before building the holder. A missing child ends in a NullPointerException
 * naming its id.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.companion.R;

public final class DialogSaveClipsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogSaveClipsListItem;

  @NonNull
  public final ImageView saveClipsDialogItemIcon;

  @NonNull
  public final TextView saveClipsDialogItemPrimaryText;

  @NonNull
  public final TextView saveClipsDialogItemSecondaryText;

  /**
   * The constructor only stores the references. Every check happens in bind, which is the sole
   * caller that passes through inflate as well.
   */
  private DialogSaveClipsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogSaveClipsListItem, @NonNull ImageView saveClipsDialogItemIcon,
      @NonNull TextView saveClipsDialogItemPrimaryText,
      @NonNull TextView saveClipsDialogItemSecondaryText) {
    this.rootView = rootView;
    this.dialogSaveClipsListItem = dialogSaveClipsListItem;
    this.saveClipsDialogItemIcon = saveClipsDialogItemIcon;
    this.saveClipsDialogItemPrimaryText = saveClipsDialogItemPrimaryText;
    this.saveClipsDialogItemSecondaryText = saveClipsDialogItemSecondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveClipsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveClipsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and then added by hand. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_save_clips_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveClipsListItemBinding bind(@NonNull View rootView) {
    // The row's root doubles as dialogSaveClipsListItem, so both fields refer to the same
    // LinearLayout.
    LinearLayout dialogSaveClipsListItem = (LinearLayout) rootView;

    int id;
    // Lookups run in the order icon, primary text, secondary text, and the first one that fails
    // decides which id is reported.
    missingId: {
      id = R.id.save_clips_dialog_item_icon;
      ImageView saveClipsDialogItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveClipsDialogItemIcon == null) {
        break missingId;
      }

      id = R.id.save_clips_dialog_item_primary_text;
      TextView saveClipsDialogItemPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (saveClipsDialogItemPrimaryText == null) {
        break missingId;
      }

      id = R.id.save_clips_dialog_item_secondary_text;
      // findChildViewById searches the descendants of rootView for the id and yields null when
      // nothing matches.
      TextView saveClipsDialogItemSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (saveClipsDialogItemSecondaryText == null) {
        break missingId;
      }

      return new DialogSaveClipsListItemBinding((LinearLayout) rootView, dialogSaveClipsListItem,
          saveClipsDialogItemIcon, saveClipsDialogItemPrimaryText,
          saveClipsDialogItemSecondaryText);
    }
    // Resolves the failing id to its resource name for the message. The lookup could itself throw
    // if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
