/*
 * Typed holder for the list_item_popup_window layout: a LinearLayoutCompat root with a required
 * icon ImageView and label TextView. inflate builds the tree and bind resolves both children in
 * order. bind stops at the first one missing and throws a NullPointerException naming it.
 */
package com.dortedex.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortedex.lib.ui.R;

public final class ListItemPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView popupItemIcon;

  @NonNull
  public final TextView popupItemText;

  private ListItemPopupWindowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView popupItemIcon, @NonNull TextView popupItemText) {
    this.rootView = rootView;
    this.popupItemIcon = popupItemIcon;
    this.popupItemText = popupItemText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.list_item_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If the icon is missing, the text view is never searched, so
    // the error names only the icon.
    missingId: {
      id = R.id.popup_item_icon;
      ImageView popupItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupItemIcon == null) {
        break missingId;
      }

      // This is reached only after the icon was found.
      id = R.id.popup_item_text;
      TextView popupItemText = ViewBindings.findChildViewById(rootView, id);
      if (popupItemText == null) {
        break missingId;
      }

      // Built only when both children exist. The root must be a LinearLayoutCompat or the cast
      // throws ClassCastException.
      return new ListItemPopupWindowBinding((LinearLayoutCompat) rootView, popupItemIcon,
          popupItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
