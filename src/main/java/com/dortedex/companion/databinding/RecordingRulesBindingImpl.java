/*
 * Binds a DeviceStorageViewModel to the recording-rules layout: a root LinearLayout, two
 * visibility groups, a divider, three value texts and two included configuration_toggle bindings.
 * Setting the view model or a change in one of its observed LiveData values or switch view models
 * raises one bit in mDirtyFlags. executeBindings later snapshots and clears those bits, re-reads
 * only the view-model properties whose bits are set, and pushes the values into the matching
 * views. It then runs the two included toggle bindings. Access to mDirtyFlags goes through
 * synchronized(this), so a change that arrives while binding runs sets a bit for the next pass.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.devices.configuration.DeviceConfigRecordingSwitchViewModel;
import com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel;

public class RecordingRulesBindingImpl extends RecordingRulesBinding  {

    /**
     * Holds the include table for a 24-slot view array: the view in slot 1 hosts two
     * configuration_toggle layouts whose bindings land in slots 8 and 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 is the total number of slots mapBindings fills; it must match every bindings[i] index
        // used below, which run from 0 to 23.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"configuration_toggle", "configuration_toggle"},
            new int[] {8, 9},
            new int[] {R.layout.configuration_toggle,
                R.layout.configuration_toggle});
        // Views looked up by resource id rather than by binding tag fill slots 10 to 23; none of
        // them takes a binding expression, so they are only handed to the superclass fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recording_rules_title, 10);
        sViewsWithIds.put(R.id.recordings_visibility_group, 11);
        sViewsWithIds.put(R.id.recordings_icon, 12);
        sViewsWithIds.put(R.id.recordings_content, 13);
        sViewsWithIds.put(R.id.recordings_title, 14);
        sViewsWithIds.put(R.id.recordings_divider, 15);
        sViewsWithIds.put(R.id.recording_rule_continuous_divider, 16);
        sViewsWithIds.put(R.id.oldest_recording_divider, 17);
        sViewsWithIds.put(R.id.oldest_recordings_icon, 18);
        sViewsWithIds.put(R.id.oldest_recordings_content, 19);
        sViewsWithIds.put(R.id.oldest_recordings_title, 20);
        sViewsWithIds.put(R.id.retention_icon, 21);
        sViewsWithIds.put(R.id.retention_content, 22);
        sViewsWithIds.put(R.id.retention_title, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Walks the inflated tree from root once with mapBindings, using both static tables to fill
     * the 24-slot array, then delegates to the private constructor.
     */
    public RecordingRulesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed to super is the number of observable slots, matching cases 0 to 11 in
     * onFieldChange; the casts assume each slot holds the view type the layout put there.
     */
    private RecordingRulesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (com.dortedex.companion.databinding.ConfigurationToggleBinding) bindings[9]
            , (com.dortedex.companion.databinding.ConfigurationToggleBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            );
        // The root LinearLayout lives only in this class because its visibility is the one bound
        // property the superclass fields do not cover.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on views with binding expressions removes the markers mapBindings used
        // to find them, so a view's tag is free for other use after binding.
        this.mboundView0.setTag(null);
        this.motionContinuousRulesOldestrecordingVisibilityGroup.setTag(null);
        this.oldestRecordingAndRetentionVisibilityGroup.setTag(null);
        this.oldestRecordingsValue.setTag(null);
        // Registering the included toggle bindings as children ties them to this binding's rebind
        // scheduling.
        setContainedBinding(this.recordingRuleContinuousToggle);
        setContainedBinding(this.recordingRuleMotionToggle);
        this.recordingRuleSection.setTag(null);
        this.recordingsValue.setTag(null);
        this.retentionDivider.setTag(null);
        this.retentionValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass pushes every value, including
        // nulls and zeros when no view model is set yet.
        invalidateAll();
    }

    /**
     * Forces a full refresh of this binding and both included toggles, then schedules a rebind
     * rather than binding immediately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning bit 12 alone is enough because 0x1000 is part of every mask tested in
                // executeBindings, so every read and every view update runs on the next pass.
                mDirtyFlags = 0x1000L;
        }
        // The included bindings keep their own dirty flags, so they must be invalidated separately
        // or their views would keep stale values.
        recordingRuleMotionToggle.invalidateAll();
        recordingRuleContinuousToggle.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while this binding has any dirty bit, including bits 7 and 8, which
     * executeBindings clears without using, or while either toggle binding still has work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recordingRuleMotionToggle.hasPendingBindings()) {
            return true;
        }
        if (recordingRuleContinuousToggle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 25 is accepted here, and the value is cast to DeviceStorageViewModel; any
     * other id leaves state untouched and returns false so the caller can tell the variable does
     * not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setDeviceStorageViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound view model; null is allowed, and executeBindings then treats every
     * property as absent.
     */
    @Override
    public void setDeviceStorageViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel DeviceStorageViewModel) {
        // Slot 2 observes the view model itself, so a change it reports with field id 0 later sets
        // the same bit 0x4 through onChangeDeviceStorageViewModel.
        updateRegistration(2, DeviceStorageViewModel);
        this.mDeviceStorageViewModel = DeviceStorageViewModel;
        synchronized(this) {
            // Bit 0x4 appears in every per-property mask in executeBindings, so swapping the view
            // model re-reads and re-registers all nine properties.
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding know that variable 25 changed before the rebind is
        // queued.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both included bindings so the LiveData they observe follows the same
     * lifecycle as this binding's own LiveData registrations.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        recordingRuleMotionToggle.setLifecycleOwner(lifecycleOwner);
        recordingRuleContinuousToggle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from an observed slot to its handler; the slot numbers equal those passed to
     * updateRegistration and updateLiveDataRegistration, and each handler sets bit 1 shifted by
     * its slot.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceStorageViewModelRecordingRuleContinuousSwitchViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceConfigRecordingSwitchViewModel) object, fieldId);
            case 1 :
                return onChangeDeviceStorageViewModelRetentionDelimiterVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeDeviceStorageViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel) object, fieldId);
            case 3 :
                return onChangeDeviceStorageViewModelRecordSettingsVisible((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeDeviceStorageViewModelStorageType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDeviceStorageViewModelRecordingRulesSectionVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeDeviceStorageViewModelOldestRecordingDays((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeRecordingRuleMotionToggle((com.dortedex.companion.databinding.ConfigurationToggleBinding) object, fieldId);
            case 8 :
                return onChangeRecordingRuleContinuousToggle((com.dortedex.companion.databinding.ConfigurationToggleBinding) object, fieldId);
            case 9 :
                return onChangeDeviceStorageViewModelRecordingRuleMotionDetectionSwitchViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceConfigRecordingSwitchViewModel) object, fieldId);
            case 10 :
                return onChangeDeviceStorageViewModelRetentionTimeInDays((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeDeviceStorageViewModelRecordingStatisticsVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        // A slot number outside 0 to 11 returns false, so the change is ignored and no rebind
        // follows.
        return false;
    }
    /**
     * Each handler follows the same rule: only a change reported with field id 0 sets the slot's
     * bit and returns true, while any other field id returns false and leaves the flags unchanged.
     */
    private boolean onChangeDeviceStorageViewModelRecordingRuleContinuousSwitchViewModel(com.dortedex.companion.navigation.devices.configuration.DeviceConfigRecordingSwitchViewModel DeviceStorageViewModelRecordingRuleContinuousSwitchViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelRetentionDelimiterVisibility(androidx.lifecycle.LiveData<java.lang.Integer> DeviceStorageViewModelRetentionDelimiterVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModel(com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel DeviceStorageViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelRecordSettingsVisible(androidx.lifecycle.LiveData<java.lang.Integer> DeviceStorageViewModelRecordSettingsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelStorageType(androidx.lifecycle.LiveData<java.lang.String> DeviceStorageViewModelStorageType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelRecordingRulesSectionVisibility(androidx.lifecycle.LiveData<java.lang.Integer> DeviceStorageViewModelRecordingRulesSectionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelOldestRecordingDays(androidx.lifecycle.LiveData<java.lang.String> DeviceStorageViewModelOldestRecordingDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x80 and 0x100 from the toggle bindings are outside every mask in executeBindings, so
     * they only keep hasPendingBindings true until the next pass clears them.
     */
    private boolean onChangeRecordingRuleMotionToggle(com.dortedex.companion.databinding.ConfigurationToggleBinding RecordingRuleMotionToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingRuleContinuousToggle(com.dortedex.companion.databinding.ConfigurationToggleBinding RecordingRuleContinuousToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelRecordingRuleMotionDetectionSwitchViewModel(com.dortedex.companion.navigation.devices.configuration.DeviceConfigRecordingSwitchViewModel DeviceStorageViewModelRecordingRuleMotionDetectionSwitchViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelRetentionTimeInDays(androidx.lifecycle.LiveData<java.lang.String> DeviceStorageViewModelRetentionTimeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceStorageViewModelRecordingStatisticsVisibility(androidx.lifecycle.LiveData<java.lang.Integer> DeviceStorageViewModelRecordingStatisticsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: it reads each property whose mask matches and re-registers its observer,
     * then it applies the values to the views using the same masks. For example, if only
     * retentionTimeInDays changes, slot 10 sets 0x400, and among the masks only 0x1404 matches it,
     * so only retentionValue gets new text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy and zeroing the field under the lock means bits set during this pass
            // survive for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults matter: an int left at 0 equals View.VISIBLE, so a missing view model or
        // empty LiveData shows the view, while a String left null is passed to setText as null.
        int deviceStorageViewModelRecordingRulesSectionVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordingRulesSectionVisibilityGetValue = 0;
        int deviceStorageViewModelRecordSettingsVisibleGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordSettingsVisibleGetValue = 0;
        com.dortedex.companion.navigation.devices.configuration.DeviceConfigRecordingSwitchViewModel deviceStorageViewModelRecordingRuleContinuousSwitchViewModel = null;
        java.lang.String deviceStorageViewModelRetentionTimeInDaysGetValue = null;
        java.lang.String deviceStorageViewModelStorageTypeGetValue = null;
        int deviceStorageViewModelRetentionDelimiterVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRetentionDelimiterVisibilityGetValue = 0;
        java.lang.String deviceStorageViewModelOldestRecordingDaysGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> deviceStorageViewModelRetentionTimeInDays = null;
        androidx.lifecycle.LiveData<java.lang.Integer> deviceStorageViewModelRecordSettingsVisible = null;
        int deviceStorageViewModelRecordingStatisticsVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordingStatisticsVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> deviceStorageViewModelRecordingRulesSectionVisibility = null;
        androidx.lifecycle.LiveData<java.lang.String> deviceStorageViewModelStorageType = null;
        // The field is read once into a local so both phases see the same view model even if the
        // setter runs concurrently.
        com.dortedex.companion.navigation.devices.configuration.DeviceStorageViewModel deviceStorageViewModel = mDeviceStorageViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> deviceStorageViewModelRecordingStatisticsVisibility = null;
        androidx.lifecycle.LiveData<java.lang.String> deviceStorageViewModelOldestRecordingDays = null;
        com.dortedex.companion.navigation.devices.configuration.DeviceConfigRecordingSwitchViewModel deviceStorageViewModelRecordingRuleMotionDetectionSwitchViewModel1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> deviceStorageViewModelRetentionDelimiterVisibility = null;

        // 0x1e7f covers bits 0 to 6 and 9 to 12, which is every bit except the two toggle-binding
        // bits, so a pass caused only by a toggle change skips all reads.
        if ((dirtyFlags & 0x1e7fL) != 0) {
            // 0x100c is bits 2, 3 and 12: a new view model, a change in recordSettingsVisible, or
            // a full invalidate.
            if ((dirtyFlags & 0x100cL) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.recordSettingsVisible
                    deviceStorageViewModelRecordSettingsVisible = deviceStorageViewModel.getRecordSettingsVisible();
                }
                // Registering on every matching pass moves the slot-3 observer to the current
                // LiveData; with a null view model the LiveData stays null, so the slot is left
                // without a LiveData to watch.
                updateLiveDataRegistration(3, deviceStorageViewModelRecordSettingsVisible);


                // safeUnbox turns a null Integer into 0, so a LiveData with no value yet yields
                // View.VISIBLE.
                if (deviceStorageViewModelRecordSettingsVisible != null) {
                    // read deviceStorageViewModel.recordSettingsVisible.getValue()
                    deviceStorageViewModelRecordSettingsVisibleGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordSettingsVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(deviceStorageViewModelRecordSettingsVisible.getValue());
                }
            }
            if ((dirtyFlags & 0x1024L) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.recordingRulesSectionVisibility
                    deviceStorageViewModelRecordingRulesSectionVisibility = deviceStorageViewModel.getRecordingRulesSectionVisibility();
                }
                updateLiveDataRegistration(5, deviceStorageViewModelRecordingRulesSectionVisibility);


                if (deviceStorageViewModelRecordingRulesSectionVisibility != null) {
                    // read deviceStorageViewModel.recordingRulesSectionVisibility.getValue()
                    deviceStorageViewModelRecordingRulesSectionVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordingRulesSectionVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(deviceStorageViewModelRecordingRulesSectionVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.recordingStatisticsVisibility
                    deviceStorageViewModelRecordingStatisticsVisibility = deviceStorageViewModel.getRecordingStatisticsVisibility();
                }
                updateLiveDataRegistration(11, deviceStorageViewModelRecordingStatisticsVisibility);


                if (deviceStorageViewModelRecordingStatisticsVisibility != null) {
                    // read deviceStorageViewModel.recordingStatisticsVisibility.getValue()
                    deviceStorageViewModelRecordingStatisticsVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordingStatisticsVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(deviceStorageViewModelRecordingStatisticsVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.recordingRuleContinuousSwitchViewModel
                    deviceStorageViewModelRecordingRuleContinuousSwitchViewModel = deviceStorageViewModel.getRecordingRuleContinuousSwitchViewModel();
                }
                // The switch view model is registered with updateRegistration rather than the
                // LiveData variant, so it is watched as an observable object in slot 0 and is
                // passed through without unboxing.
                updateRegistration(0, deviceStorageViewModelRecordingRuleContinuousSwitchViewModel);
            }
            if ((dirtyFlags & 0x1014L) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.storageType
                    deviceStorageViewModelStorageType = deviceStorageViewModel.getStorageType();
                }
                updateLiveDataRegistration(4, deviceStorageViewModelStorageType);


                // Text values stay as String with no unboxing, so a LiveData without a value
                // leaves the local null.
                if (deviceStorageViewModelStorageType != null) {
                    // read deviceStorageViewModel.storageType.getValue()
                    deviceStorageViewModelStorageTypeGetValue = deviceStorageViewModelStorageType.getValue();
                }
            }
            if ((dirtyFlags & 0x1404L) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.retentionTimeInDays
                    deviceStorageViewModelRetentionTimeInDays = deviceStorageViewModel.getRetentionTimeInDays();
                }
                updateLiveDataRegistration(10, deviceStorageViewModelRetentionTimeInDays);


                if (deviceStorageViewModelRetentionTimeInDays != null) {
                    // read deviceStorageViewModel.retentionTimeInDays.getValue()
                    deviceStorageViewModelRetentionTimeInDaysGetValue = deviceStorageViewModelRetentionTimeInDays.getValue();
                }
            }
            if ((dirtyFlags & 0x1006L) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.retentionDelimiterVisibility
                    deviceStorageViewModelRetentionDelimiterVisibility = deviceStorageViewModel.getRetentionDelimiterVisibility();
                }
                updateLiveDataRegistration(1, deviceStorageViewModelRetentionDelimiterVisibility);


                if (deviceStorageViewModelRetentionDelimiterVisibility != null) {
                    // read deviceStorageViewModel.retentionDelimiterVisibility.getValue()
                    deviceStorageViewModelRetentionDelimiterVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRetentionDelimiterVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(deviceStorageViewModelRetentionDelimiterVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x1204L) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.recordingRuleMotionDetectionSwitchViewModel
                    deviceStorageViewModelRecordingRuleMotionDetectionSwitchViewModel1 = deviceStorageViewModel.getRecordingRuleMotionDetectionSwitchViewModel();
                }
                // Slot 9 mirrors slot 0 for the motion-detection switch view model; its bit 0x200
                // is tested only by mask 0x1204.
                updateRegistration(9, deviceStorageViewModelRecordingRuleMotionDetectionSwitchViewModel1);
            }
            if ((dirtyFlags & 0x1044L) != 0) {
                if (deviceStorageViewModel != null) {
                    // read deviceStorageViewModel.oldestRecordingDays
                    deviceStorageViewModelOldestRecordingDays = deviceStorageViewModel.getOldestRecordingDays();
                }
                updateLiveDataRegistration(6, deviceStorageViewModelOldestRecordingDays);


                if (deviceStorageViewModelOldestRecordingDays != null) {
                    // read deviceStorageViewModel.oldestRecordingDays.getValue()
                    deviceStorageViewModelOldestRecordingDaysGetValue = deviceStorageViewModelOldestRecordingDays.getValue();
                }
            }
        }
        // The apply phase repeats the read-phase masks exactly, so a view is written only when its
        // value was just read in this pass.
        if ((dirtyFlags & 0x100cL) != 0) {

            // The root visibility comes from recordSettingsVisible, so this value can hide the
            // whole layout regardless of the group visibilities below.
            this.mboundView0.setVisibility(deviceStorageViewModelRecordSettingsVisibleGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordSettingsVisibleGetValue);
        }
        if ((dirtyFlags & 0x1024L) != 0) {

            this.motionContinuousRulesOldestrecordingVisibilityGroup.setVisibility(deviceStorageViewModelRecordingRulesSectionVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordingRulesSectionVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            this.oldestRecordingAndRetentionVisibilityGroup.setVisibility(deviceStorageViewModelRecordingStatisticsVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRecordingStatisticsVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1044L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldestRecordingsValue, deviceStorageViewModelOldestRecordingDaysGetValue);
        }
        // Each toggle binding receives its switch view model before the child bindings are
        // executed below, so the new model is bound in this same pass.
        if ((dirtyFlags & 0x1005L) != 0) {

            this.recordingRuleContinuousToggle.setSwitchViewModel(deviceStorageViewModelRecordingRuleContinuousSwitchViewModel);
        }
        if ((dirtyFlags & 0x1204L) != 0) {

            this.recordingRuleMotionToggle.setSwitchViewModel(deviceStorageViewModelRecordingRuleMotionDetectionSwitchViewModel1);
        }
        if ((dirtyFlags & 0x1014L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordingsValue, deviceStorageViewModelStorageTypeGetValue);
        }
        if ((dirtyFlags & 0x1006L) != 0) {

            this.retentionDivider.setVisibility(deviceStorageViewModelRetentionDelimiterVisibilityGetValueAndroidxDatabindingViewDataBindingSafeUnboxDeviceStorageViewModelRetentionDelimiterVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1404L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.retentionValue, deviceStorageViewModelRetentionTimeInDaysGetValue);
        }
        // Both included bindings are executed on every pass, even when no bit in this binding's
        // masks matched, so their own pending changes are always flushed here.
        executeBindingsOn(recordingRuleMotionToggle);
        executeBindingsOn(recordingRuleContinuousToggle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceStorageViewModel.recordingRuleContinuousSwitchViewModel
        flag 1 (0x2L): deviceStorageViewModel.retentionDelimiterVisibility
        flag 2 (0x4L): deviceStorageViewModel
        flag 3 (0x8L): deviceStorageViewModel.recordSettingsVisible
        flag 4 (0x10L): deviceStorageViewModel.storageType
        flag 5 (0x20L): deviceStorageViewModel.recordingRulesSectionVisibility
        flag 6 (0x40L): deviceStorageViewModel.oldestRecordingDays
        flag 7 (0x80L): recordingRuleMotionToggle
        flag 8 (0x100L): recordingRuleContinuousToggle
        flag 9 (0x200L): deviceStorageViewModel.recordingRuleMotionDetectionSwitchViewModel
        flag 10 (0x400L): deviceStorageViewModel.retentionTimeInDays
        flag 11 (0x800L): deviceStorageViewModel.recordingStatisticsVisibility
        flag 12 (0x1000L): null
    flag mapping end*/
}
