/*
 * Holds the test screen's twelve views (nine buttons, one checkbox and three text views) as final
 * fields, and supplies the static entry points that inflate R.layout.activity_test or wrap a view
 * already built from it. The two-argument forms without a component fetch DataBindingUtil's
 * default component and forward it to the deprecated overloads. Those overloads then call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. No variables are declared, so the views
 * are the binding's whole surface.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

/**
 * Base type for the activity_test layout: the buttons and counters of the test screen.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  /**
   * Each view field is non-null and final. The constructor assigns it once and it never changes
   * for the life of the binding.
   */
  @NonNull
  public final TextView connectionTypeTitle;

  @NonNull
  public final Button testUiAutomaticConnectionType;

  @NonNull
  public final CheckBox testUiInstallationAutoSelectDevices;

  @NonNull
  public final Button testUiInstallationResetCardDoNotShowAgain;

  @NonNull
  public final Button testUiP2pConnectionType;

  @NonNull
  public final Button testUiResetDataAnalyticsLocalTrackingPrefs;

  @NonNull
  public final Button testUiResetInstallationPrefs;

  @NonNull
  public final Button testUiResetSpeakerTutorial;

  @NonNull
  public final Button testUiResetUserFeedbackPrefs;

  @NonNull
  public final Button testUiTurnConnectionType;

  @NonNull
  public final TextView testUiWebsocketConnectionLost;

  @NonNull
  public final TextView testUiWebsocketEventsReceived;

  /**
   * The view arguments arrive already cast by a concrete binding, in the exact order of the
   * fields. _localFieldCount tells ViewDataBinding how many observable fields to watch.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView connectionTypeTitle,
      Button testUiAutomaticConnectionType,
      CheckBox testUiInstallationAutoSelectDevices,
      Button testUiInstallationResetCardDoNotShowAgain,
      Button testUiP2pConnectionType,
      Button testUiResetDataAnalyticsLocalTrackingPrefs,
      Button testUiResetInstallationPrefs,
      Button testUiResetSpeakerTutorial,
      Button testUiResetUserFeedbackPrefs,
      Button testUiTurnConnectionType,
      TextView testUiWebsocketConnectionLost,
      TextView testUiWebsocketEventsReceived) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionTypeTitle = connectionTypeTitle;
    this.testUiAutomaticConnectionType = testUiAutomaticConnectionType;
    this.testUiInstallationAutoSelectDevices = testUiInstallationAutoSelectDevices;
    this.testUiInstallationResetCardDoNotShowAgain = testUiInstallationResetCardDoNotShowAgain;
    this.testUiP2pConnectionType = testUiP2pConnectionType;
    this.testUiResetDataAnalyticsLocalTrackingPrefs = testUiResetDataAnalyticsLocalTrackingPrefs;
    this.testUiResetInstallationPrefs = testUiResetInstallationPrefs;
    this.testUiResetSpeakerTutorial = testUiResetSpeakerTutorial;
    this.testUiResetUserFeedbackPrefs = testUiResetUserFeedbackPrefs;
    this.testUiTurnConnectionType = testUiTurnConnectionType;
    this.testUiWebsocketConnectionLost = testUiWebsocketConnectionLost;
    this.testUiWebsocketEventsReceived = testUiWebsocketEventsReceived;
  }

  /**
   * Uses the default component. attachToRoot follows LayoutInflater rules: when it is false, root
   * only lends layout parameters.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_test under root with the given component and returns the binding
   * built for it.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the caller adds getRoot() to a window or
   * view itself.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null as root and false as attachToRoot, so the returned view hierarchy stands alone.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  /**
   * Wraps an existing view using the default component. It relies on view having been inflated
   * from activity_test.
   */
  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout id. The cast holds only for views
   * from activity_test.
   */
  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
