/*
 * Declares a typed field for each view of the recording_rules layout, plus a bindable
 * DeviceStorageViewModel. A subclass supplies setDeviceStorageViewModel and the logic that pushes
 * view model values into these views. All the static inflate and bind overloads go to
 * ViewDataBinding.inflateInternal or bind with R.layout.recording_rules. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). Two of the fields are
 * ConfigurationToggleBinding instances that wrap included toggle rows.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel;

public abstract class RecordingRulesBinding extends ViewDataBinding {
  @NonNull
  public final Group motionContinuousRulesOldestrecordingVisibilityGroup;

  @NonNull
  public final Group oldestRecordingAndRetentionVisibilityGroup;

  @NonNull
  public final ImageView oldestRecordingDivider;

  @NonNull
  public final LinearLayout oldestRecordingsContent;

  @NonNull
  public final ImageView oldestRecordingsIcon;

  @NonNull
  public final TextView oldestRecordingsTitle;

  @NonNull
  public final TextView oldestRecordingsValue;

  @NonNull
  public final ImageView recordingRuleContinuousDivider;

  /**
   * An included layout bound by its own binding class; its views are reached through this object
   * and not through fields of this class.
   */
  @NonNull
  public final ConfigurationToggleBinding recordingRuleContinuousToggle;

  @NonNull
  public final ConfigurationToggleBinding recordingRuleMotionToggle;

  @NonNull
  public final ConstraintLayout recordingRuleSection;

  @NonNull
  public final TextView recordingRulesTitle;

  @NonNull
  public final LinearLayout recordingsContent;

  @NonNull
  public final ImageView recordingsDivider;

  @NonNull
  public final ImageView recordingsIcon;

  @NonNull
  public final TextView recordingsTitle;

  @NonNull
  public final TextView recordingsValue;

  @NonNull
  public final Group recordingsVisibilityGroup;

  @NonNull
  public final LinearLayout retentionContent;

  @NonNull
  public final ImageView retentionDivider;

  @NonNull
  public final ImageView retentionIcon;

  @NonNull
  public final TextView retentionTitle;

  @NonNull
  public final TextView retentionValue;

  /**
   * Written by the subclass's setter and read back by getDeviceStorageViewModel; it is null until
   * a view model is set.
   */
  @Bindable
  protected DeviceStorageViewModel mDeviceStorageViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already looked up and are only stored here.
   */
  protected RecordingRulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group motionContinuousRulesOldestrecordingVisibilityGroup,
      Group oldestRecordingAndRetentionVisibilityGroup, ImageView oldestRecordingDivider,
      LinearLayout oldestRecordingsContent, ImageView oldestRecordingsIcon,
      TextView oldestRecordingsTitle, TextView oldestRecordingsValue,
      ImageView recordingRuleContinuousDivider,
      ConfigurationToggleBinding recordingRuleContinuousToggle,
      ConfigurationToggleBinding recordingRuleMotionToggle, ConstraintLayout recordingRuleSection,
      TextView recordingRulesTitle, LinearLayout recordingsContent, ImageView recordingsDivider,
      ImageView recordingsIcon, TextView recordingsTitle, TextView recordingsValue,
      Group recordingsVisibilityGroup, LinearLayout retentionContent, ImageView retentionDivider,
      ImageView retentionIcon, TextView retentionTitle, TextView retentionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motionContinuousRulesOldestrecordingVisibilityGroup = motionContinuousRulesOldestrecordingVisibilityGroup;
    this.oldestRecordingAndRetentionVisibilityGroup = oldestRecordingAndRetentionVisibilityGroup;
    this.oldestRecordingDivider = oldestRecordingDivider;
    this.oldestRecordingsContent = oldestRecordingsContent;
    this.oldestRecordingsIcon = oldestRecordingsIcon;
    this.oldestRecordingsTitle = oldestRecordingsTitle;
    this.oldestRecordingsValue = oldestRecordingsValue;
    this.recordingRuleContinuousDivider = recordingRuleContinuousDivider;
    this.recordingRuleContinuousToggle = recordingRuleContinuousToggle;
    this.recordingRuleMotionToggle = recordingRuleMotionToggle;
    this.recordingRuleSection = recordingRuleSection;
    this.recordingRulesTitle = recordingRulesTitle;
    this.recordingsContent = recordingsContent;
    this.recordingsDivider = recordingsDivider;
    this.recordingsIcon = recordingsIcon;
    this.recordingsTitle = recordingsTitle;
    this.recordingsValue = recordingsValue;
    this.recordingsVisibilityGroup = recordingsVisibilityGroup;
    this.retentionContent = retentionContent;
    this.retentionDivider = retentionDivider;
    this.retentionIcon = retentionIcon;
    this.retentionTitle = retentionTitle;
    this.retentionValue = retentionValue;
  }

  /**
   * Implemented by the subclass, which is expected to store the view model and schedule a rebind.
   */
  public abstract void setDeviceStorageViewModel(@Nullable DeviceStorageViewModel deviceStorageViewModel);

  @Nullable
  public DeviceStorageViewModel getDeviceStorageViewModel() {
    return mDeviceStorageViewModel;
  }

  @NonNull
  public static RecordingRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers do not need to supply a DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordingRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with true the inflated layout is added to root, which
    // must then be non-null.
    return ViewDataBinding.<RecordingRulesBinding>inflateInternal(inflater, R.layout.recording_rules, root, attachToRoot, component);
  }

  @NonNull
  public static RecordingRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordingRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching it, so the caller has to add the root view
    // itself.
    return ViewDataBinding.<RecordingRulesBinding>inflateInternal(inflater, R.layout.recording_rules, null, false, component);
  }

  @NonNull
  public static RecordingRulesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordingRulesBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this class, so the view must come from recording_rules; a view from
    // another layout gives a binding of a different type.
    return (RecordingRulesBinding)bind(component, view, R.layout.recording_rules);
  }
}
