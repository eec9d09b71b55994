/*
 * Wraps the device_disconnected layout, a LinearLayout root with an image and a text, in a typed
 * holder without observable variables. Both inflate paths end in bind, which finds the two
 * children by id and throws at once if either is absent.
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

public final class DeviceDisconnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceDisconnectedImage;

  @NonNull
  public final TextView deviceDisconnectedText;

  private DeviceDisconnectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deviceDisconnectedImage, @NonNull TextView deviceDisconnectedText) {
    this.rootView = rootView;
    this.deviceDisconnectedImage = deviceDisconnectedImage;
    this.deviceDisconnectedText = deviceDisconnectedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the parent only supplies layout params.
    // Attaching is done by hand below, and that step needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.device_disconnected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDisconnectedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the view that was not found.
    missingId: {
      id = R.id.device_disconnected_image;
      ImageView deviceDisconnectedImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceDisconnectedImage == null) {
        break missingId;
      }

      id = R.id.device_disconnected_text;
      TextView deviceDisconnectedText = ViewBindings.findChildViewById(rootView, id);
      if (deviceDisconnectedText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DeviceDisconnectedBinding((LinearLayout) rootView, deviceDisconnectedImage,
          deviceDisconnectedText);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
