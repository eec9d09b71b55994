/*
 * Binds the device configuration screen's views to nine variables: view models for advanced
 * settings, firmware status, about info, device removal, restart, offline security, name editing
 * and device actions, plus the hosting fragment. Setters and observer callbacks OR bits into
 * mDirtyFlags under the instance lock. The base class later calls executeBindings, which takes and
 * clears those bits, reads only the values whose bits are set, and pushes them into views and five
 * included layout bindings. LiveData reads are registered under local field ids, so a later value
 * change comes back through onFieldChange as one specific bit.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;
import com.dortedex.companion.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the two fixed callbacks built in the constructor
 * (source ids 1 and 2) call back into _internalCallbackOnClick. Every other click handler is a
 * reusable listener object that wraps a view model.
 */
public class FragmentDeviceConfigBindingImpl extends FragmentDeviceConfigBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    /**
     * Describes which of the 48 view slots are parents of included layouts. For each include it
     * gives the layout name, the slot that receives the include's binding, and the layout
     * resource.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that carry an id but no binding expression, so that mapBindings can find
     * them by id and place them in fixed slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 48 here must equal the count passed to mapBindings. The numbering is shared with the
        // constructor's bindings array: slots 0 to 25 are tagged views, 26 to 30 are the five
        // included bindings, and 31 to 47 are the id-only views listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(48);
        // Slot 14, cast to ConstraintLayout in the constructor, hosts the single
        // FragmentDeviceActionCellBinding include, which lands in slot 26. That binding is the
        // offlineSecurity field, which later receives a title, subtext, color, progress and a
        // click listener.
        sIncludes.setIncludes(14, 
            new String[] {"fragment_device_action_cell"},
            new int[] {26},
            new int[] {R.layout.fragment_device_action_cell});
        // Slot 15 hosts the icon variant of the action cell. Its binding lands in slot 27 and is
        // the restartDevice field, which executeBindings feeds an icon, a text color, a click
        // listener and a progress visibility.
        sIncludes.setIncludes(15, 
            new String[] {"fragment_device_action_cell_with_icon"},
            new int[] {27},
            new int[] {R.layout.fragment_device_action_cell_with_icon});
        // Slot 16 hosts three includes at once. The three arrays are parallel, so the second
        // entries (recording_rules, 29 and its layout resource) describe one include. Reordering
        // one array without the others would place a binding in the wrong slot and break the
        // constructor's casts.
        sIncludes.setIncludes(16, 
            new String[] {"storage_status", "recording_rules", "device_config_video_sources"},
            new int[] {28, 29, 30},
            new int[] {R.layout.storage_status, R.layout.recording_rules, R.layout.device_config_video_sources});
        // The slots 31 to 47 assigned here continue after the tagged and included slots. The
        // constructor casts each one to a fixed view type.
        sViewsWithIds = new android.util.SparseIntArray();
        // config_view goes to slot 31, which the constructor casts to NestedScrollView. If the
        // layout's view type changes, the cast at that slot must change with it, or construction
        // throws ClassCastException.
        sViewsWithIds.put(R.id.config_view, 31);
        sViewsWithIds.put(R.id.stream_view_container, 32);
        sViewsWithIds.put(R.id.edit_device_name_top_barrier, 33);
        sViewsWithIds.put(R.id.edit_device_name_text_layout, 34);
        sViewsWithIds.put(R.id.edit_device_name_layout, 35);
        sViewsWithIds.put(R.id.device_actions_container, 36);
        sViewsWithIds.put(R.id.about_section_top_barrier, 37);
        sViewsWithIds.put(R.id.serial_number_icon, 38);
        sViewsWithIds.put(R.id.serial_number_content, 39);
        sViewsWithIds.put(R.id.serial_number_title, 40);
        sViewsWithIds.put(R.id.about_serial_model_divider, 41);
        sViewsWithIds.put(R.id.device_model_content, 42);
        sViewsWithIds.put(R.id.device_model_title, 43);
        sViewsWithIds.put(R.id.about_model_ip_address_divider, 44);
        sViewsWithIds.put(R.id.ip_address_icon, 45);
        sViewsWithIds.put(R.id.ip_address_content, 46);
        sViewsWithIds.put(R.id.ip_address_title, 47);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * This private handle to the ProgressBar in slot 10 is set only from
     * firmwareStatusViewModel.spinnerVisibility.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView10;
    /**
     * This private handle to the Button in slot 5 has its visibility set from whether the device
     * name is empty. It becomes INVISIBLE for an empty or null name and VISIBLE otherwise.
     */
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    @Nullable
    private FragmentDeviceConfigBindingImpl.OnClickListenerImpl2 mFirmwareUpdateClickListener;
    /**
     * This fixed listener has source id 1 and is attached to backButton. It does not hold the
     * fragment. It forwards to _internalCallbackOnClick, which reads mFragment at click time.
     */
    private final View.OnClickListener mCallback1;
    /**
     * This fixed listener has source id 2 and is attached to advancedSettingsButton. It routes the
     * same way as mCallback1, so a new fragment set later is used without rebinding this listener.
     */
    private final View.OnClickListener mCallback2;
    /**
     * This listener is created on the first bind that has a non-null name view model and is reused
     * afterwards. Each rebind retargets it through setValue instead of allocating a new one.
     */
    @Nullable
    private FragmentDeviceConfigBindingImpl.OnClickListenerImpl mNameConfigurationClickListener;
    /**
     * Like the other lazy listeners, this one is created once and retargeted on each bind where
     * removeDeviceViewModel is non-null and its flag 6 or flag 32 is dirty.
     */
    @Nullable
    private FragmentDeviceConfigBindingImpl.OnClickListenerImpl4 mRemoveDeviceClickListener;
    /**
     * This listener is retargeted only when the offline security view model bit (0x8000) or the
     * full-bind bit is set. A change to one of that model's LiveData values leaves the current
     * target in place.
     */
    @Nullable
    private FragmentDeviceConfigBindingImpl.OnClickListenerImpl3 mOfflineSecurityClickListener;
    /**
     * This listener is retargeted when restartDeviceViewModel is replaced or on a full bind. A
     * change to the restart progress property alone (flag 31) does not touch it.
     */
    @Nullable
    private FragmentDeviceConfigBindingImpl.OnClickListenerImpl1 mRestartDeviceClickListener;

    /**
     * mapBindings walks the view tree from root and fills a 48-entry array, using sIncludes for
     * included layouts and sViewsWithIds for id-only views. The private constructor then casts
     * each entry.
     */
    public FragmentDeviceConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * The 28 passed to super is the number of local field ids. It matches the cases 0 to 27 in
     * onFieldChange, and any new observed value needs both a higher count and a new case.
     */
    private FragmentDeviceConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in a fixed parameter order, each cast from a specific slot.
        // For example, the AppCompatEditText is slot 3 and the Button bound to firmware updates is
        // slot 1, so each position and its slot index must stay paired.
        super(bindingComponent, root, 28
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[44]
            , (androidx.constraintlayout.widget.Barrier) bindings[37]
            , (android.widget.ImageView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[25]
            , (androidx.core.widget.NestedScrollView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[33]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.ImageView) bindings[20]
            , (com.dortedex.companion.databinding.FragmentDeviceActionCellBinding) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.dortedex.companion.databinding.RecordingRulesBinding) bindings[29]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ProgressBar) bindings[24]
            , (com.dortedex.companion.databinding.FragmentDeviceActionCellWithIconBinding) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (com.dortedex.companion.databinding.StorageStatusBinding) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (com.dortedex.companion.databinding.DeviceConfigVideoSourcesBinding) bindings[30]
            );
        // mapBindings finds bound views by the tags the layout gives them. Resetting each tag to
        // null after mapping leaves the views with no tag for other code to trip over.
        this.aboutDeviceSection.setTag(null);
        this.aboutDeviceTitle.setTag(null);
        this.actionContainer.setTag(null);
        this.advancedSettingsButton.setTag(null);
        this.backButton.setTag(null);
        this.deviceActionsTitle.setTag(null);
        this.deviceFirmwareTitle.setTag(null);
        this.deviceModel.setTag(null);
        this.deviceSerialNumber.setTag(null);
        this.editDeviceName.setTag(null);
        this.editDeviceNameTitle.setTag(null);
        this.erasePassword.setTag(null);
        this.firmware.setTag(null);
        this.firmwareAvailable.setTag(null);
        this.firmwareAvailableAnimation.setTag(null);
        this.firmwareCurrent.setTag(null);
        this.firmwareIcon.setTag(null);
        this.ipAddress.setTag(null);
        // Slot 0 is the root RelativeLayout. It is stored privately because no binding expression
        // writes to it, and only its tag is reset here.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.modelIcon.setTag(null);
        // setContainedBinding registers the included binding as contained in this one. The
        // include's own views keep the tags managed by that binding.
        setContainedBinding(this.offlineSecurity);
        this.offlineSecuritySection.setTag(null);
        setContainedBinding(this.recordingRules);
        this.removeDeviceButton.setTag(null);
        this.removeDeviceOngoingProgressIndicator.setTag(null);
        setContainedBinding(this.restartDevice);
        this.restartDeviceSection.setTag(null);
        setContainedBinding(this.storageSection);
        setContainedBinding(this.videoSources);
        // setRootTag stores this binding on the root view so it can be recovered later from that
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // invalidateAll marks the full-bind bit and schedules the first executeBindings. Without
        // it, no view would receive its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll assigns the flags instead of OR-ing them. Every mask in executeBindings
        // includes 0x100000000, so the next pass recomputes every section whatever other bits were
        // pending.
        synchronized(this) {
                mDirtyFlags = 0x100000000L;
        }
        // Each include is invalidated too, so the pass that follows also rebuilds the offline
        // security and restart cells, the storage status, the recording rules and the video
        // sources.
        offlineSecurity.invalidateAll();
        restartDevice.invalidateAll();
        storageSection.invalidateAll();
        recordingRules.invalidateAll();
        videoSources.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own flags are checked under the same lock the setters use, then each
        // include in turn. The method returns true at the first one that still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (offlineSecurity.hasPendingBindings()) {
            return true;
        }
        if (restartDevice.hasPendingBindings()) {
            return true;
        }
        if (storageSection.hasPendingBindings()) {
            return true;
        }
        if (recordingRules.hasPendingBindings()) {
            return true;
        }
        if (videoSources.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable id selects one of nine typed setters. An unknown id returns false and
        // changes nothing. A value of the wrong type throws ClassCastException at the cast, while
        // null passes through and clears that variable.
        boolean variableSet = true;
        if (7 == variableId) {
            setAdvancedSettingsButtonViewModel((com.dortedex.companion.navigation.devices.configuration.AdvancedSettingsButtonViewModel) variable);
        }
        else if (38 == variableId) {
            setFirmwareStatusViewModel((com.dortedex.companion.navigation.devices.configuration.FirmwareStatusViewModel) variable);
        }
        else if (2 == variableId) {
            setAboutViewModel((com.dortedex.companion.navigation.devices.configuration.AboutViewModel) variable);
        }
        else if (100 == variableId) {
            setRemoveDeviceViewModel((com.dortedex.companion.navigation.devices.configuration.RemoveDeviceViewModel) variable);
        }
        else if (102 == variableId) {
            setRestartDeviceViewModel((com.dortedex.companion.navigation.devices.configuration.RestartDeviceViewModel) variable);
        }
        else if (79 == variableId) {
            setOfflineSecurityViewModel((com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel) variable);
        }
        else if (74 == variableId) {
            setNameConfigurationViewModel((com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationViewModel) variable);
        }
        else if (39 == variableId) {
            setFragment((com.dortedex.companion.navigation.devices.configuration.DeviceConfigFragment) variable);
        }
        else if (23 == variableId) {
            setDeviceActionsViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceActionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdvancedSettingsButtonViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.AdvancedSettingsButtonViewModel AdvancedSettingsButtonViewModel) {
        // updateRegistration moves observation from the previous view model to this one under
        // local id 1. A later whole-object notification from it then reaches onFieldChange case 1
        // and sets 0x2, the same bit this setter sets.
        updateRegistration(1, AdvancedSettingsButtonViewModel);
        this.mAdvancedSettingsButtonViewModel = AdvancedSettingsButtonViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // After the bit is set, notifyPropertyChanged(7) informs anyone observing this binding,
        // and requestRebind schedules executeBindings so the button's enabled state is re-read.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setFirmwareStatusViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.FirmwareStatusViewModel FirmwareStatusViewModel) {
        // Local id 3 maps to flag 0x8. Every firmware sub-mask in executeBindings includes 0x8, so
        // replacing this view model re-reads all eight firmware values and re-registers each of
        // its LiveData slots.
        updateRegistration(3, FirmwareStatusViewModel);
        this.mFirmwareStatusViewModel = FirmwareStatusViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setAboutViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.AboutViewModel AboutViewModel) {
        // The about values are plain getters rather than LiveData, so flag 0x10 (set here or by a
        // whole-object notification) and the full-bind bit are the only bits that refresh the
        // about section.
        updateRegistration(4, AboutViewModel);
        this.mAboutViewModel = AboutViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setRemoveDeviceViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.RemoveDeviceViewModel RemoveDeviceViewModel) {
        // Local id 6 and flag 0x40 make the next pass re-read the button visibility and click
        // target, and also re-register the progress and enabled LiveData, because their masks
        // include 0x40.
        updateRegistration(6, RemoveDeviceViewModel);
        this.mRemoveDeviceViewModel = RemoveDeviceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    public void setRestartDeviceViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.RestartDeviceViewModel RestartDeviceViewModel) {
        // Besides whole-object changes, this registration delivers property notifications.
        // onChangeRestartDeviceViewModel turns field id 92 into flag 31, which re-reads only the
        // restart progress visibility.
        updateRegistration(11, RestartDeviceViewModel);
        this.mRestartDeviceViewModel = RestartDeviceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    public void setOfflineSecurityViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel OfflineSecurityViewModel) {
        // Flag 0x8000 is part of all six offline security sub-masks. Replacing the view model
        // therefore re-registers its five LiveData values and retargets the install listener in
        // one pass.
        updateRegistration(15, OfflineSecurityViewModel);
        this.mOfflineSecurityViewModel = OfflineSecurityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    public void setNameConfigurationViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationViewModel NameConfigurationViewModel) {
        // This setter registers no observer, so only calling it or invalidateAll raises flag 28.
        // Changes inside the view model reach the views only through its name LiveData, which is
        // registered separately under slot 12.
        this.mNameConfigurationViewModel = NameConfigurationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    public void setFragment(@Nullable com.dortedex.companion.navigation.devices.configuration.DeviceConfigFragment Fragment) {
        // Flag 29 is recorded, but the back and advanced-settings callbacks read mFragment at
        // click time. The new fragment therefore takes effect for the next click even before any
        // rebind.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setDeviceActionsViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.DeviceActionsViewModel DeviceActionsViewModel) {
        // This variable is not observed either. Flag 30 is what makes the next pass copy the view
        // model's visibility onto the device actions title and the restart cell.
        this.mDeviceActionsViewModel = DeviceActionsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData read through updateLiveDataRegistration is observed only while a lifecycle
        // owner is set. Passing the owner to each include lets their own LiveData bindings update
        // as well.
        super.setLifecycleOwner(lifecycleOwner);
        offlineSecurity.setLifecycleOwner(lifecycleOwner);
        restartDevice.setLifecycleOwner(lifecycleOwner);
        storageSection.setLifecycleOwner(lifecycleOwner);
        recordingRules.setLifecycleOwner(lifecycleOwner);
        videoSources.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfflineSecurityViewModelVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeAdvancedSettingsButtonViewModel((com.dortedex.companion.navigation.devices.configuration.AdvancedSettingsButtonViewModel) object, fieldId);
            case 2 :
                return onChangeOfflineSecurityViewModelGetInfoMessageColorId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeFirmwareStatusViewModel((com.dortedex.companion.navigation.devices.configuration.FirmwareStatusViewModel) object, fieldId);
            case 4 :
                return onChangeAboutViewModel((com.dortedex.companion.navigation.devices.configuration.AboutViewModel) object, fieldId);
            case 5 :
                return onChangeFirmwareStatusViewModelFirmwareStaticIconVisibility((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeRemoveDeviceViewModel((com.dortedex.companion.navigation.devices.configuration.RemoveDeviceViewModel) object, fieldId);
            case 7 :
                return onChangeFirmwareStatusViewModelButtonEnabled((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeStorageSection((com.dortedex.companion.databinding.StorageStatusBinding) object, fieldId);
            case 9 :
                return onChangeOfflineSecurityViewModelIsClickable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeFirmwareStatusViewModelFirmwareVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeRestartDeviceViewModel((com.dortedex.companion.navigation.devices.configuration.RestartDeviceViewModel) object, fieldId);
            case 12 :
                return onChangeNameConfigurationViewModelName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeFirmwareStatusViewModelFirmwareAvailableAnimationVisibility((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeVideoSources((com.dortedex.companion.databinding.DeviceConfigVideoSourcesBinding) object, fieldId);
            case 15 :
                return onChangeOfflineSecurityViewModel((com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel) object, fieldId);
            case 16 :
                return onChangeRemoveDeviceViewModelProgressIndicatorVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeFirmwareStatusViewModelFirmwareStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeOfflineSecurity((com.dortedex.companion.databinding.FragmentDeviceActionCellBinding) object, fieldId);
            case 19 :
                return onChangeAdvancedSettingsButtonViewModelButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeRemoveDeviceViewModelButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeFirmwareStatusViewModelSpinnerVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 22 :
                return onChangeFirmwareStatusViewModelFirmwareIsUpToDate((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 23 :
                return onChangeOfflineSecurityViewModelProgressVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 24 :
                return onChangeOfflineSecurityViewModelStatusText((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 25 :
                return onChangeRestartDeviceViewModelButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 26 :
                return onChangeRecordingRules((com.dortedex.companion.databinding.RecordingRulesBinding) object, fieldId);
            case 27 :
                return onChangeRestartDevice((com.dortedex.companion.databinding.FragmentDeviceActionCellWithIconBinding) object, fieldId);
        }
        // An unregistered slot returns false, and false means no rebind is requested.
        return false;
    }
    /**
     * For a LiveData slot the field id is 0 on a value change, so that is the only id accepted.
     * Any other id returns false and leaves the flags untouched.
     */
    private boolean onChangeOfflineSecurityViewModelVisibility(androidx.lifecycle.LiveData<java.lang.Integer> OfflineSecurityViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed. It maps to the same bit the setter raises, so a
     * whole-object notification and a replacement re-read the same values.
     */
    private boolean onChangeAdvancedSettingsButtonViewModel(com.dortedex.companion.navigation.devices.configuration.AdvancedSettingsButtonViewModel AdvancedSettingsButtonViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflineSecurityViewModelGetInfoMessageColorId(androidx.lifecycle.LiveData<java.lang.Integer> OfflineSecurityViewModelGetInfoMessageColorId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareStatusViewModel(com.dortedex.companion.navigation.devices.configuration.FirmwareStatusViewModel FirmwareStatusViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAboutViewModel(com.dortedex.companion.navigation.devices.configuration.AboutViewModel AboutViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareStatusViewModelFirmwareStaticIconVisibility(androidx.lifecycle.MediatorLiveData<java.lang.Integer> FirmwareStatusViewModelFirmwareStaticIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoveDeviceViewModel(com.dortedex.companion.navigation.devices.configuration.RemoveDeviceViewModel RemoveDeviceViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareStatusViewModelButtonEnabled(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> FirmwareStatusViewModelButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Changes in an included binding set a bit here that keeps hasPendingBindings true until the
     * next pass clears it. The include itself is refreshed by executeBindingsOn at the end of
     * executeBindings.
     */
    private boolean onChangeStorageSection(com.dortedex.companion.databinding.StorageStatusBinding StorageSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflineSecurityViewModelIsClickable(androidx.lifecycle.LiveData<java.lang.Boolean> OfflineSecurityViewModelIsClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareStatusViewModelFirmwareVersion(androidx.lifecycle.LiveData<java.lang.String> FirmwareStatusViewModelFirmwareVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRestartDeviceViewModel(com.dortedex.companion.navigation.devices.configuration.RestartDeviceViewModel RestartDeviceViewModel, int fieldId) {
        // Field id 0 covers any change and sets flag 11. Field id 92 covers the single property
        // that flag 31 stands for in the flag mapping, so it triggers only the narrow progress
        // update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A name change sets 0x1000, so the next pass re-reads the name, resets the text field and
     * recomputes the erase button visibility. The erase listener, editor action and title are left
     * alone because they sit under mask 0x110000000.
     */
    private boolean onChangeNameConfigurationViewModelName(androidx.lifecycle.LiveData<java.lang.String> NameConfigurationViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareStatusViewModelFirmwareAvailableAnimationVisibility(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> FirmwareStatusViewModelFirmwareAvailableAnimationVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoSources(com.dortedex.companion.databinding.DeviceConfigVideoSourcesBinding VideoSources, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflineSecurityViewModel(com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel OfflineSecurityViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoveDeviceViewModelProgressIndicatorVisibility(androidx.lifecycle.LiveData<java.lang.Integer> RemoveDeviceViewModelProgressIndicatorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareStatusViewModelFirmwareStatusText(androidx.lifecycle.LiveData<java.lang.String> FirmwareStatusViewModelFirmwareStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The offline security cell is the include in slot 26. Its change bit 0x40000 is cleared by
     * the next pass, and that pass also flushes the cell through executeBindingsOn.
     */
    private boolean onChangeOfflineSecurity(com.dortedex.companion.databinding.FragmentDeviceActionCellBinding OfflineSecurity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdvancedSettingsButtonViewModelButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> AdvancedSettingsButtonViewModelButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoveDeviceViewModelButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> RemoveDeviceViewModelButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareStatusViewModelSpinnerVisibility(androidx.lifecycle.LiveData<java.lang.Integer> FirmwareStatusViewModelSpinnerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirmwareStatusViewModelFirmwareIsUpToDate(androidx.lifecycle.LiveData<java.lang.Boolean> FirmwareStatusViewModelFirmwareIsUpToDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflineSecurityViewModelProgressVisibility(androidx.lifecycle.LiveData<java.lang.Integer> OfflineSecurityViewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflineSecurityViewModelStatusText(androidx.lifecycle.LiveData<java.lang.Integer> OfflineSecurityViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRestartDeviceViewModelButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> RestartDeviceViewModelButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingRules(com.dortedex.companion.databinding.RecordingRulesBinding RecordingRules, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRestartDevice(com.dortedex.companion.databinding.FragmentDeviceActionCellWithIconBinding RestartDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside one lock. A change that arrives while the views
        // are being written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so a setter running on another thread cannot
        // hand this pass a mix of old and new view models.
        com.dortedex.companion.navigation.devices.configuration.AdvancedSettingsButtonViewModel advancedSettingsButtonViewModel = mAdvancedSettingsButtonViewModel;
        com.dortedex.companion.navigation.devices.configuration.FirmwareStatusViewModel firmwareStatusViewModel = mFirmwareStatusViewModel;
        com.dortedex.companion.navigation.devices.configuration.AboutViewModel aboutViewModel = mAboutViewModel;
        com.dortedex.companion.navigation.devices.configuration.RemoveDeviceViewModel removeDeviceViewModel = mRemoveDeviceViewModel;
        com.dortedex.companion.navigation.devices.configuration.RestartDeviceViewModel restartDeviceViewModel = mRestartDeviceViewModel;
        com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel offlineSecurityViewModel = mOfflineSecurityViewModel;
        com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationViewModel nameConfigurationViewModel = mNameConfigurationViewModel;
        com.dortedex.companion.navigation.devices.configuration.DeviceActionsViewModel deviceActionsViewModel = mDeviceActionsViewModel;
        // These defaults remain only when their section is skipped. Each apply block below tests
        // the same mask as the block that computed its value, so a default is never written to a
        // view by mistake.
        boolean advancedSettingsButtonViewModelButtonEnabledGetValue = false;
        OnClickListenerImpl2 firmwareStatusViewModelUpdateFirmwareListener = null;
        int firmwareStatusViewModelVisibility = 0;
        int firmwareStatusViewModelFirmwareStaticIconVisibilityGetValue = 0;
        boolean firmwareStatusViewModelButtonEnabledGetValue = false;
        java.lang.String firmwareStatusViewModelFirmwareVersionGetValue = null;
        java.lang.Boolean firmwareStatusViewModelFirmwareAvailableAnimationVisibilityGetValue = null;
        java.lang.String firmwareStatusViewModelFirmwareStatusTextGetValue = null;
        boolean firmwareStatusViewModelFirmwareStatusTextIsEmpty = false;
        int firmwareStatusViewModelSpinnerVisibilityGetValue = 0;
        int firmwareAvailableTextColor = 0;
        android.text.Spanned firmwareStatusViewModelFirmwareStatusTextHtml = null;
        java.lang.CharSequence firmwareAvailableText = null;
        int aboutViewModelIcon = 0;
        java.lang.String aboutViewModelSerialNumber = null;
        int aboutViewModelVisibility = 0;
        java.lang.String aboutViewModelModel = null;
        java.lang.String aboutViewModelIpAddress = null;
        OnClickListenerImpl4 removeDeviceViewModelRemoveDeviceListener = null;
        int removeDeviceViewModelButtonVisibility = 0;
        int removeDeviceViewModelProgressIndicatorVisibilityGetValue = 0;
        boolean removeDeviceViewModelButtonEnabledGetValue = false;
        OnClickListenerImpl1 restartDeviceViewModelRestartDeviceListener = null;
        int restartDeviceViewModelProgressIndicatorVisibility = 0;
        boolean restartDeviceViewModelButtonEnabledGetValue = false;
        int restartDeviceTextColor = 0;
        android.graphics.drawable.Drawable restartDeviceIcon = null;
        int offlineSecurityViewModelVisibilityGetValue = 0;
        int offlineSecurityViewModelInfoMessageColor = 0;
        boolean offlineSecurityViewModelIsClickableGetValue = false;
        OnClickListenerImpl3 offlineSecurityViewModelInstallHttpsListener = null;
        java.lang.Integer offlineSecurityViewModelProgressVisibilityGetValue = null;
        java.lang.String offlineSecurityViewModelStatusTextString = null;
        OnClickListenerImpl nameConfigurationViewModelOnClickEraseDeviceNameListener = null;
        kotlin.jvm.functions.Function3<java.lang.String, java.lang.Integer, android.view.KeyEvent, java.lang.Boolean> nameConfigurationViewModelOnEditorAction = null;
        int nameConfigurationViewModelTitle = 0;
        java.lang.String nameConfigurationViewModelNameGetValue = null;
        int eraseButtonVisibility = 0;
        int deviceActionsViewModelVisibility = 0;

        // Mask 0x100080002 combines flag 32, flag 19 (the buttonEnabled LiveData) and flag 1 (the
        // view model). updateLiveDataRegistration moves slot 19 to the current LiveData, or drops
        // it when the model is null. safeUnbox turns a null value into false, which disables the
        // button.
        if ((dirtyFlags & 0x100080002L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> advancedSettingsButtonViewModelButtonEnabled = null;
                if (advancedSettingsButtonViewModel != null) {
                    // read advancedSettingsButtonViewModel.buttonEnabled
                    advancedSettingsButtonViewModelButtonEnabled = advancedSettingsButtonViewModel.getButtonEnabled();
                }
                updateLiveDataRegistration(19, advancedSettingsButtonViewModelButtonEnabled);

                // read androidx.databinding.ViewDataBinding.safeUnbox(advancedSettingsButtonViewModel.buttonEnabled.getValue())
                advancedSettingsButtonViewModelButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(advancedSettingsButtonViewModelButtonEnabled != null ? advancedSettingsButtonViewModelButtonEnabled.getValue() : null);
        }
        // This outer mask is the union of the eight firmware sub-masks: flags 3, 5, 7, 10, 13, 17,
        // 21, 22 and 32. The check lets the whole firmware group be skipped with a single test.
        if ((dirtyFlags & 0x1006224a8L) != 0) {

            // When the view model is null, this block is skipped. The listener then stays null, so
            // firmware.setOnClickListener(null) below removes any earlier handler, and visibility
            // stays 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x100000008L) != 0 && firmwareStatusViewModel != null) {
                    // read firmwareStatusViewModel.visibility
                    firmwareStatusViewModelVisibility = firmwareStatusViewModel.getVisibility();
                    if (mFirmwareUpdateClickListener == null) {
                        mFirmwareUpdateClickListener = new OnClickListenerImpl2();
                    }
                    // read firmwareStatusViewModel::updateFirmware
                    firmwareStatusViewModelUpdateFirmwareListener = mFirmwareUpdateClickListener.setValue(firmwareStatusViewModel);
            }
            if ((dirtyFlags & 0x100000028L) != 0) {
                    androidx.lifecycle.MediatorLiveData<java.lang.Integer> firmwareStatusViewModelFirmwareStaticIconVisibility = null;
                    if (firmwareStatusViewModel != null) {
                        // read firmwareStatusViewModel.firmwareStaticIconVisibility
                        firmwareStatusViewModelFirmwareStaticIconVisibility = firmwareStatusViewModel.getFirmwareStaticIconVisibility();
                    }
                    // The MediatorLiveData is registered at slot 5. A later emission sets 0x20 and
                    // repeats only this read and the icon visibility write.
                    updateLiveDataRegistration(5, firmwareStatusViewModelFirmwareStaticIconVisibility);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(firmwareStatusViewModel.firmwareStaticIconVisibility.getValue())
                    firmwareStatusViewModelFirmwareStaticIconVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(firmwareStatusViewModelFirmwareStaticIconVisibility != null ? firmwareStatusViewModelFirmwareStaticIconVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x100000088L) != 0) {
                    androidx.lifecycle.MediatorLiveData<java.lang.Boolean> firmwareStatusViewModelButtonEnabled = null;
                    if (firmwareStatusViewModel != null) {
                        // read firmwareStatusViewModel.buttonEnabled
                        firmwareStatusViewModelButtonEnabled = firmwareStatusViewModel.getButtonEnabled();
                    }
                    updateLiveDataRegistration(7, firmwareStatusViewModelButtonEnabled);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(firmwareStatusViewModel.buttonEnabled.getValue())
                    firmwareStatusViewModelButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(firmwareStatusViewModelButtonEnabled != null ? firmwareStatusViewModelButtonEnabled.getValue() : null);
            }
            // The version string is passed on as read, without unboxing. A null model, LiveData or
            // value sets the current firmware text to null.
            if ((dirtyFlags & 0x100000408L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> firmwareStatusViewModelFirmwareVersion = null;
                    if (firmwareStatusViewModel != null) {
                        // read firmwareStatusViewModel.firmwareVersion
                        firmwareStatusViewModelFirmwareVersion = firmwareStatusViewModel.getFirmwareVersion();
                    }
                    updateLiveDataRegistration(10, firmwareStatusViewModelFirmwareVersion);

                    if (firmwareStatusViewModelFirmwareVersion != null) {
                        // read firmwareStatusViewModel.firmwareVersion.getValue()
                        firmwareStatusViewModelFirmwareVersionGetValue = firmwareStatusViewModelFirmwareVersion.getValue();
                    }
            }
            // The value is kept as a Boolean object, not unboxed, so setAnimationVisibility
            // receives null when the view model or its value is missing.
            if ((dirtyFlags & 0x100002008L) != 0) {
                    androidx.lifecycle.MediatorLiveData<java.lang.Boolean> firmwareStatusViewModelFirmwareAvailableAnimationVisibility = null;
                    if (firmwareStatusViewModel != null) {
                        // read firmwareStatusViewModel.firmwareAvailableAnimationVisibility
                        firmwareStatusViewModelFirmwareAvailableAnimationVisibility = firmwareStatusViewModel.getFirmwareAvailableAnimationVisibility();
                    }
                    updateLiveDataRegistration(13, firmwareStatusViewModelFirmwareAvailableAnimationVisibility);

                    if (firmwareStatusViewModelFirmwareAvailableAnimationVisibility != null) {
                        // read firmwareStatusViewModel.firmwareAvailableAnimationVisibility.getValue()
                        firmwareStatusViewModelFirmwareAvailableAnimationVisibilityGetValue = firmwareStatusViewModelFirmwareAvailableAnimationVisibility.getValue();
                    }
            }
            // TextUtils.isEmpty treats both null and "" as empty. The branch taken is recorded in
            // a bit above bit 32 (0x4000000000 for empty, 0x2000000000 otherwise). These high bits
            // exist only in this local copy, because mDirtyFlags was already zeroed.
            if ((dirtyFlags & 0x100020008L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.String> firmwareStatusViewModelFirmwareStatusText = null;
                    if (firmwareStatusViewModel != null) {
                        // read firmwareStatusViewModel.firmwareStatusText
                        firmwareStatusViewModelFirmwareStatusText = firmwareStatusViewModel.getFirmwareStatusText();
                    }
                    updateLiveDataRegistration(17, firmwareStatusViewModelFirmwareStatusText);

                    if (firmwareStatusViewModelFirmwareStatusText != null) {
                        // read firmwareStatusViewModel.firmwareStatusText.getValue()
                        firmwareStatusViewModelFirmwareStatusTextGetValue = firmwareStatusViewModelFirmwareStatusText.getValue();
                    }

                    // read TextUtils.isEmpty(firmwareStatusViewModel.firmwareStatusText.getValue())
                    firmwareStatusViewModelFirmwareStatusTextIsEmpty = android.text.TextUtils.isEmpty(firmwareStatusViewModelFirmwareStatusTextGetValue);
                if(firmwareStatusViewModelFirmwareStatusTextIsEmpty) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
            // The spinner visibility unboxes null to 0, so a missing view model or an unset value
            // shows the ProgressBar in slot 10 as View.VISIBLE.
            if ((dirtyFlags & 0x100200008L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> firmwareStatusViewModelSpinnerVisibility = null;
                    if (firmwareStatusViewModel != null) {
                        // read firmwareStatusViewModel.spinnerVisibility
                        firmwareStatusViewModelSpinnerVisibility = firmwareStatusViewModel.getSpinnerVisibility();
                    }
                    updateLiveDataRegistration(21, firmwareStatusViewModelSpinnerVisibility);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(firmwareStatusViewModel.spinnerVisibility.getValue())
                    firmwareStatusViewModelSpinnerVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(firmwareStatusViewModelSpinnerVisibility != null ? firmwareStatusViewModelSpinnerVisibility.getValue() : null);
            }
            // An up-to-date value of true picks axis_gray_6 and false picks axis_blue_4, and null
            // counts as false through safeUnbox. The color is resolved against the
            // firmwareAvailable view's resources.
            if ((dirtyFlags & 0x100400008L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> firmwareStatusViewModelFirmwareIsUpToDate = null;
                    if (firmwareStatusViewModel != null) {
                        // read firmwareStatusViewModel.firmwareIsUpToDate
                        firmwareStatusViewModelFirmwareIsUpToDate = firmwareStatusViewModel.getFirmwareIsUpToDate();
                    }
                    updateLiveDataRegistration(22, firmwareStatusViewModelFirmwareIsUpToDate);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(firmwareStatusViewModel.firmwareIsUpToDate.getValue())
                    boolean firmwareStatusViewModelFirmwareIsUpToDateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(firmwareStatusViewModelFirmwareIsUpToDate != null ? firmwareStatusViewModelFirmwareIsUpToDate.getValue() : null);
                if(firmwareStatusViewModelFirmwareIsUpToDateGetValue) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }

                    // read getColorFromResource(firmwareAvailable, firmwareIsUpToDate ? @color/axis_gray_6 : @color/axis_blue_4)
                    firmwareAvailableTextColor = getColorFromResource(this.firmwareAvailable, firmwareStatusViewModelFirmwareIsUpToDateGetValue ? R.color.axis_gray_6 : R.color.axis_blue_4);
            }
        }
        // All five about values come from plain getters in one null check. A null view model
        // leaves the strings null and the icon and visibility at 0.
        if ((dirtyFlags & 0x100000010L) != 0) {

                if (aboutViewModel != null) {
                    aboutViewModelIcon = aboutViewModel.getIcon();
                    aboutViewModelSerialNumber = aboutViewModel.getSerialNumber();
                    aboutViewModelVisibility = aboutViewModel.getVisibility();
                    aboutViewModelModel = aboutViewModel.getModel();
                    aboutViewModelIpAddress = aboutViewModel.getIpAddress();
                }
        }
        // The outer mask 0x100110040 combines flags 6, 16, 20 and 32, covering the three
        // remove-device sub-blocks.
        if ((dirtyFlags & 0x100110040L) != 0) {

            // The button visibility and the click listener are read together only when the view
            // model was replaced or on a full bind. Neither is observable, so a LiveData change
            // leaves them as they were.
            if ((dirtyFlags & 0x100000040L) != 0 && removeDeviceViewModel != null) {
                    // read removeDeviceViewModel.buttonVisibility
                    removeDeviceViewModelButtonVisibility = removeDeviceViewModel.getButtonVisibility();
                    if (mRemoveDeviceClickListener == null) {
                        mRemoveDeviceClickListener = new OnClickListenerImpl4();
                    }
                    // read removeDeviceViewModel::removeDevice
                    removeDeviceViewModelRemoveDeviceListener = mRemoveDeviceClickListener.setValue(removeDeviceViewModel);
            }
            // Slot 16 observes the removal progress LiveData. A null value unboxes to 0, which is
            // View.VISIBLE, for removeDeviceOngoingProgressIndicator.
            if ((dirtyFlags & 0x100010040L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> removeDeviceViewModelProgressIndicatorVisibility = null;
                    if (removeDeviceViewModel != null) {
                        // read removeDeviceViewModel.progressIndicatorVisibility
                        removeDeviceViewModelProgressIndicatorVisibility = removeDeviceViewModel.getProgressIndicatorVisibility();
                    }
                    updateLiveDataRegistration(16, removeDeviceViewModelProgressIndicatorVisibility);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(removeDeviceViewModel.progressIndicatorVisibility.getValue())
                    removeDeviceViewModelProgressIndicatorVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(removeDeviceViewModelProgressIndicatorVisibility != null ? removeDeviceViewModelProgressIndicatorVisibility.getValue() : null);
            }
            // This uses isButtonEnabled rather than a getter, registered at slot 20. A missing
            // value disables removeDeviceButton.
            if ((dirtyFlags & 0x100100040L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> removeDeviceViewModelButtonEnabled = null;
                    if (removeDeviceViewModel != null) {
                        // read removeDeviceViewModel.isButtonEnabled
                        removeDeviceViewModelButtonEnabled = removeDeviceViewModel.isButtonEnabled();
                    }
                    updateLiveDataRegistration(20, removeDeviceViewModelButtonEnabled);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(removeDeviceViewModel.isButtonEnabled.getValue())
                    removeDeviceViewModelButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(removeDeviceViewModelButtonEnabled != null ? removeDeviceViewModelButtonEnabled.getValue() : null);
            }
        }
        // Mask 0x182000800 combines flags 11, 25, 31 and 32. Flag 31 can be raised by property id
        // 92 alone, without the whole view model changing.
        if ((dirtyFlags & 0x182000800L) != 0) {

            // The restart listener is retargeted only under flag 11 or flag 32. A pass triggered
            // by flag 31 alone skips this and keeps the existing target.
            if ((dirtyFlags & 0x100000800L) != 0 && restartDeviceViewModel != null) {
                    if (mRestartDeviceClickListener == null) {
                        mRestartDeviceClickListener = new OnClickListenerImpl1();
                    }
                    // read restartDeviceViewModel::restartDevice
                    restartDeviceViewModelRestartDeviceListener = mRestartDeviceClickListener.setValue(restartDeviceViewModel);
            }
            // The progress visibility is a plain getter re-read when property 92 fires (flag 31)
            // or the model changes. If the model is null, the value stays 0.
            if ((dirtyFlags & 0x180000800L) != 0 && restartDeviceViewModel != null) {
                    // read restartDeviceViewModel.progressIndicatorVisibility
                    restartDeviceViewModelProgressIndicatorVisibility = restartDeviceViewModel.getProgressIndicatorVisibility();
            }
            // A single enabled value drives three outputs: the cell's enabled state, the text
            // color (app_primary_text or app_primary_text_disabled) and the icon
            // (ic_restart_device or ic_restart_device_disabled). All three are resolved from the
            // root view's context.
            if ((dirtyFlags & 0x102000800L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> restartDeviceViewModelButtonEnabled = null;
                    if (restartDeviceViewModel != null) {
                        // read restartDeviceViewModel.buttonEnabled
                        restartDeviceViewModelButtonEnabled = restartDeviceViewModel.getButtonEnabled();
                    }
                    updateLiveDataRegistration(25, restartDeviceViewModelButtonEnabled);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(restartDeviceViewModel.buttonEnabled.getValue())
                    restartDeviceViewModelButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(restartDeviceViewModelButtonEnabled != null ? restartDeviceViewModelButtonEnabled.getValue() : null);
                if(restartDeviceViewModelButtonEnabledGetValue) {
                        dirtyFlags |= 0x1400000000L;
                }
                else {
                        dirtyFlags |= 0xa00000000L;
                }

                    // read restartDeviceViewModel.buttonEnabled.getValue() ? @color/app_primary_text : @color/app_primary_text_disabled
                    restartDeviceTextColor = restartDeviceViewModelButtonEnabledGetValue ? getColorFromResource(getRoot(), R.color.app_primary_text) : getColorFromResource(getRoot(), R.color.app_primary_text_disabled);
                    // read restartDeviceViewModel.buttonEnabled.getValue() ? @drawable/ic_restart_device : @drawable/ic_restart_device_disabled
                    restartDeviceIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), restartDeviceViewModelButtonEnabledGetValue ? R.drawable.ic_restart_device : R.drawable.ic_restart_device_disabled);
            }
        }
        // Mask 0x101808205 combines flags 0, 2, 9, 15, 23, 24 and 32, covering every offline
        // security sub-block.
        if ((dirtyFlags & 0x101808205L) != 0) {

            if ((dirtyFlags & 0x100008001L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> offlineSecurityViewModelVisibility = null;
                    if (offlineSecurityViewModel != null) {
                        // read offlineSecurityViewModel.visibility
                        offlineSecurityViewModelVisibility = offlineSecurityViewModel.getVisibility();
                    }
                    updateLiveDataRegistration(0, offlineSecurityViewModelVisibility);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(offlineSecurityViewModel.visibility.getValue())
                    offlineSecurityViewModelVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(offlineSecurityViewModelVisibility != null ? offlineSecurityViewModelVisibility.getValue() : null);
            }
            // The LiveData holds a color resource id. It is unboxed and then resolved through
            // Context.getColor, so the view model supplies an id and never a color value.
            if ((dirtyFlags & 0x100008004L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> offlineSecurityViewModelGetInfoMessageColorId = null;
                    if (offlineSecurityViewModel != null) {
                        // read offlineSecurityViewModel.getInfoMessageColorId
                        offlineSecurityViewModelGetInfoMessageColorId = offlineSecurityViewModel.getGetInfoMessageColorId();
                    }
                    updateLiveDataRegistration(2, offlineSecurityViewModelGetInfoMessageColorId);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(offlineSecurityViewModel.getInfoMessageColorId.getValue())
                    int offlineSecurityViewModelGetInfoMessageColorIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(offlineSecurityViewModelGetInfoMessageColorId != null ? offlineSecurityViewModelGetInfoMessageColorId.getValue() : null);
                    // read getRoot().getContext().getColor(...)
                    offlineSecurityViewModelInfoMessageColor = getRoot().getContext().getColor(offlineSecurityViewModelGetInfoMessageColorIdGetValue);
            }
            if ((dirtyFlags & 0x100008200L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Boolean> offlineSecurityViewModelIsClickable = null;
                    if (offlineSecurityViewModel != null) {
                        // read offlineSecurityViewModel.isClickable
                        offlineSecurityViewModelIsClickable = offlineSecurityViewModel.isClickable();
                    }
                    updateLiveDataRegistration(9, offlineSecurityViewModelIsClickable);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(offlineSecurityViewModel.isClickable.getValue())
                    offlineSecurityViewModelIsClickableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(offlineSecurityViewModelIsClickable != null ? offlineSecurityViewModelIsClickable.getValue() : null);
            }
            // The install listener is retargeted only when the view model itself changes or on a
            // full bind. None of this model's LiveData values affects it.
            if ((dirtyFlags & 0x100008000L) != 0 && offlineSecurityViewModel != null) {
                    if (mOfflineSecurityClickListener == null) {
                        mOfflineSecurityClickListener = new OnClickListenerImpl3();
                    }
                    // read offlineSecurityViewModel::installHttps
                    offlineSecurityViewModelInstallHttpsListener = mOfflineSecurityClickListener.setValue(offlineSecurityViewModel);
            }
            // progressVisibility() is called as a method on each qualifying pass, and its result
            // is registered at slot 23. The value is kept as an Integer object and passed to the
            // cell as is.
            if ((dirtyFlags & 0x100808000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> offlineSecurityViewModelProgressVisibility = null;
                    if (offlineSecurityViewModel != null) {
                        // read offlineSecurityViewModel.progressVisibility()
                        offlineSecurityViewModelProgressVisibility = offlineSecurityViewModel.progressVisibility();
                    }
                    updateLiveDataRegistration(23, offlineSecurityViewModelProgressVisibility);

                    if (offlineSecurityViewModelProgressVisibility != null) {
                        // read offlineSecurityViewModel.progressVisibility().getValue()
                        offlineSecurityViewModelProgressVisibilityGetValue = offlineSecurityViewModelProgressVisibility.getValue();
                    }
            }
            // The status text LiveData carries a string resource id. It is unboxed and resolved
            // with getString before being set as the cell's subtext.
            if ((dirtyFlags & 0x101008000L) != 0) {
                    androidx.lifecycle.LiveData<java.lang.Integer> offlineSecurityViewModelStatusText = null;
                    if (offlineSecurityViewModel != null) {
                        // read offlineSecurityViewModel.statusText
                        offlineSecurityViewModelStatusText = offlineSecurityViewModel.getStatusText();
                    }
                    updateLiveDataRegistration(24, offlineSecurityViewModelStatusText);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(offlineSecurityViewModel.statusText.getValue())
                    int offlineSecurityViewModelStatusTextGetValue = androidx.databinding.ViewDataBinding.safeUnbox(offlineSecurityViewModelStatusText != null ? offlineSecurityViewModelStatusText.getValue() : null);
                    // read getRoot().getContext().getString(...)
                    offlineSecurityViewModelStatusTextString = getRoot().getContext().getString(offlineSecurityViewModelStatusTextGetValue);
            }
        }
        // Mask 0x110001000 combines flags 12, 28 and 32, so either a name value change or a
        // replaced view model re-runs the name section.
        if ((dirtyFlags & 0x110001000L) != 0) {

            // The erase listener, editor action and title come from the view model directly. They
            // are refreshed only when flag 28 or flag 32 is set, not on every name change.
            if ((dirtyFlags & 0x110000000L) != 0 && nameConfigurationViewModel != null) {
                    if (mNameConfigurationClickListener == null) {
                        mNameConfigurationClickListener = new OnClickListenerImpl();
                    }
                    // read nameConfigurationViewModel::onClickEraseDeviceName
                    nameConfigurationViewModelOnClickEraseDeviceNameListener = mNameConfigurationClickListener.setValue(nameConfigurationViewModel);
                    // read nameConfigurationViewModel.onEditorAction
                    nameConfigurationViewModelOnEditorAction = nameConfigurationViewModel.getOnEditorAction();
                    // read nameConfigurationViewModel.title
                    nameConfigurationViewModelTitle = nameConfigurationViewModel.getTitle();
            }
                // The name LiveData is fetched and registered at slot 12 on every run of this
                // section. Replacing the view model therefore moves observation to the new model's
                // name.
                androidx.lifecycle.LiveData<java.lang.String> nameConfigurationViewModelName = null;
                if (nameConfigurationViewModel != null) {
                    // read nameConfigurationViewModel.name
                    nameConfigurationViewModelName = nameConfigurationViewModel.getName();
                }
                updateLiveDataRegistration(12, nameConfigurationViewModelName);

                if (nameConfigurationViewModelName != null) {
                    // read nameConfigurationViewModel.name.getValue()
                    nameConfigurationViewModelNameGetValue = nameConfigurationViewModelName.getValue();
                }

                // read TextUtils.isEmpty(nameConfigurationViewModel.name.getValue())
                boolean nameConfigurationViewModelNameIsEmpty = android.text.TextUtils.isEmpty(nameConfigurationViewModelNameGetValue);
                // For example, a name of null or "" gives isEmpty true, so the erase button in
                // slot 5 becomes INVISIBLE and keeps its layout space. A name such as "cam1" makes
                // it VISIBLE.
                if(nameConfigurationViewModelNameIsEmpty) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }

                // read TextUtils.isEmpty(nameConfigurationViewModel.name.getValue()) ? View.INVISIBLE : View.VISIBLE
                eraseButtonVisibility = nameConfigurationViewModelNameIsEmpty ? View.INVISIBLE : View.VISIBLE;
        }
        // Device actions visibility is a plain getter gated by flag 30 or flag 32. If the model is
        // null, 0 is used, which shows both targets.
        if ((dirtyFlags & 0x140000000L) != 0) {

                if (deviceActionsViewModel != null) {
                    // read deviceActionsViewModel.visibility
                    deviceActionsViewModelVisibility = deviceActionsViewModel.getVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2000000000L) != 0) {

                // read android.text.Html.fromHtml(firmwareStatusViewModel.firmwareStatusText.getValue())
                firmwareStatusViewModelFirmwareStatusTextHtml = android.text.Html.fromHtml(firmwareStatusViewModelFirmwareStatusTextGetValue);
        }

        // An empty status text uses the app_empty string. Otherwise the value is the Spanned built
        // by Html.fromHtml just above, which is computed only on the non-empty branch.
        if ((dirtyFlags & 0x100020008L) != 0) {

                // read TextUtils.isEmpty(firmwareStatusText) ? @string/app_empty : Html.fromHtml(firmwareStatusText)
                firmwareAvailableText = firmwareStatusViewModelFirmwareStatusTextIsEmpty ? this.firmwareAvailable.getResources().getString(R.string.app_empty) : firmwareStatusViewModelFirmwareStatusTextHtml;
        }
        // batch finished
        if ((dirtyFlags & 0x100000010L) != 0) {

            // The section and its title share one visibility value, so the about block is shown or
            // hidden as a unit.
            this.aboutDeviceSection.setVisibility(aboutViewModelVisibility);
            this.aboutDeviceTitle.setVisibility(aboutViewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceModel, aboutViewModelModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceSerialNumber, aboutViewModelSerialNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ipAddress, aboutViewModelIpAddress);
            // The icon resource id goes to an extension on ImageView. It is 0 when aboutViewModel
            // is null.
            com.dortedex.companion.extensions.ImageViewKt.setDrawableResource(this.modelIcon, aboutViewModelIcon);
        }
        // Only the full-bind bit reaches this block. The two fixed callbacks and the two cell
        // titles are set once after invalidateAll and are not touched by narrower passes.
        if ((dirtyFlags & 0x100000000L) != 0) {

            this.advancedSettingsButton.setOnClickListener(mCallback2);
            this.backButton.setOnClickListener(mCallback1);
            this.offlineSecurity.setTitle(getRoot().getResources().getString(R.string.offline_security_alert_title));
            this.restartDevice.setTitle(getRoot().getResources().getString(R.string.configuration_restart_device));
        }
        if ((dirtyFlags & 0x100080002L) != 0) {

            this.advancedSettingsButton.setEnabled(advancedSettingsButtonViewModelButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x140000000L) != 0) {

            // The same visibility is applied to deviceActionsTitle and to the restart cell's root
            // view.
            this.deviceActionsTitle.setVisibility(deviceActionsViewModelVisibility);
            this.restartDevice.getRoot().setVisibility(deviceActionsViewModelVisibility);
        }
        if ((dirtyFlags & 0x100000008L) != 0) {

            this.deviceFirmwareTitle.setVisibility(firmwareStatusViewModelVisibility);
            this.firmware.setOnClickListener(firmwareStatusViewModelUpdateFirmwareListener);
            this.firmware.setVisibility(firmwareStatusViewModelVisibility);
        }
        if ((dirtyFlags & 0x110001000L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text matches the current
            // text. A rebind that carries the value the user just typed therefore leaves the
            // cursor alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editDeviceName, nameConfigurationViewModelNameGetValue);
            this.mboundView5.setVisibility(eraseButtonVisibility);
        }
        if ((dirtyFlags & 0x110000000L) != 0) {

            // The editor action function from the view model is handed to an EditText extension
            // together with editDeviceName. It may be null when the model is null.
            com.dortedex.companion.extensions.EditTextKt.onEditorAction(this.editDeviceName, nameConfigurationViewModelOnEditorAction);
            // The title is a string resource id passed to setText(int).
            this.editDeviceNameTitle.setText(nameConfigurationViewModelTitle);
            this.erasePassword.setOnClickListener(nameConfigurationViewModelOnClickEraseDeviceNameListener);
        }
        if ((dirtyFlags & 0x100000088L) != 0) {

            this.firmware.setEnabled(firmwareStatusViewModelButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x100020008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firmwareAvailable, firmwareAvailableText);
        }
        if ((dirtyFlags & 0x100400008L) != 0) {

            this.firmwareAvailable.setTextColor(firmwareAvailableTextColor);
        }
        if ((dirtyFlags & 0x100002008L) != 0) {

            // A Boolean object, possibly null, goes to an adapter that sets the animation view's
            // visibility.
            com.dortedex.companion.DataBindingAdaptersKt.setAnimationVisibility(this.firmwareAvailableAnimation, firmwareStatusViewModelFirmwareAvailableAnimationVisibilityGetValue);
        }
        if ((dirtyFlags & 0x100000408L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firmwareCurrent, firmwareStatusViewModelFirmwareVersionGetValue);
        }
        if ((dirtyFlags & 0x100000028L) != 0) {

            this.firmwareIcon.setVisibility(firmwareStatusViewModelFirmwareStaticIconVisibilityGetValue);
        }
        if ((dirtyFlags & 0x100200008L) != 0) {

            this.mboundView10.setVisibility(firmwareStatusViewModelSpinnerVisibilityGetValue);
        }
        if ((dirtyFlags & 0x100008200L) != 0) {

            // Clickability is set on the cell's root view, separately from the click listener the
            // cell binding receives below.
            this.offlineSecurity.getRoot().setClickable(offlineSecurityViewModelIsClickableGetValue);
        }
        if ((dirtyFlags & 0x100008001L) != 0) {

            this.offlineSecurity.getRoot().setVisibility(offlineSecurityViewModelVisibilityGetValue);
        }
        if ((dirtyFlags & 0x100008000L) != 0) {

            // The install listener is a variable of the included cell binding, so the cell applies
            // it during executeBindingsOn at the end of this method.
            this.offlineSecurity.setClickListener(offlineSecurityViewModelInstallHttpsListener);
        }
        if ((dirtyFlags & 0x100808000L) != 0) {

            this.offlineSecurity.setProgressVisibility(offlineSecurityViewModelProgressVisibilityGetValue);
        }
        if ((dirtyFlags & 0x101008000L) != 0) {

            this.offlineSecurity.setSubText(offlineSecurityViewModelStatusTextString);
        }
        if ((dirtyFlags & 0x100008004L) != 0) {

            this.offlineSecurity.setSubTextColor(offlineSecurityViewModelInfoMessageColor);
        }
        if ((dirtyFlags & 0x100100040L) != 0) {

            // The enabled state and the visibility of removeDeviceButton come from separate
            // sources: a LiveData for enabled and a plain getter for visibility.
            this.removeDeviceButton.setEnabled(removeDeviceViewModelButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x100000040L) != 0) {

            this.removeDeviceButton.setOnClickListener(removeDeviceViewModelRemoveDeviceListener);
            this.removeDeviceButton.setVisibility(removeDeviceViewModelButtonVisibility);
        }
        if ((dirtyFlags & 0x100010040L) != 0) {

            this.removeDeviceOngoingProgressIndicator.setVisibility(removeDeviceViewModelProgressIndicatorVisibilityGetValue);
        }
        if ((dirtyFlags & 0x102000800L) != 0) {

            // The enabled state, icon and text color are written together, so they stay consistent
            // for any single value of buttonEnabled.
            this.restartDevice.getRoot().setEnabled(restartDeviceViewModelButtonEnabledGetValue);
            this.restartDevice.setIconId(restartDeviceIcon);
            this.restartDevice.setTextColor(restartDeviceTextColor);
        }
        if ((dirtyFlags & 0x100000800L) != 0) {

            this.restartDevice.setClickListener(restartDeviceViewModelRestartDeviceListener);
        }
        if ((dirtyFlags & 0x180000800L) != 0) {

            // This block is reached when property 92 fires, when the view model is replaced, or on
            // a full bind. The progress value is passed into the restart cell binding.
            this.restartDevice.setProgressVisibility(restartDeviceViewModelProgressIndicatorVisibility);
        }
        // The includes are flushed after their variables were set above, so the titles, listeners
        // and colors given to them appear in this same pass rather than a later one.
        executeBindingsOn(offlineSecurity);
        executeBindingsOn(restartDevice);
        executeBindingsOn(storageSection);
        executeBindingsOn(recordingRules);
        executeBindingsOn(videoSources);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback1 on backButton and id 2 from mCallback2 on
        // advancedSettingsButton. Other ids do nothing.
        switch(sourceId) {
            case 1: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.dortedex.companion.navigation.devices.configuration.DeviceConfigFragment fragment = mFragment;

                // If no fragment is set, the back click is silently ignored rather than throwing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    // fragment.onBackButtonClicked(callbackArg_0)
                    fragment.onBackButtonClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.dortedex.companion.navigation.devices.configuration.DeviceConfigFragment fragment = mFragment;

                // As with the back button, an advanced-settings click with no fragment set does
                // nothing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    // fragment.onLaunchAdvancedSettings(callbackArg_0)
                    fragment.onLaunchAdvancedSettings(callbackArg_0);
                }
                break;
            }
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * This holds the view model that the firmware button's clicks are forwarded to. It is
         * replaced on each rebind that retargets the listener.
         */
        private com.dortedex.companion.navigation.devices.configuration.FirmwareStatusViewModel value;
        public OnClickListenerImpl2 setValue(com.dortedex.companion.navigation.devices.configuration.FirmwareStatusViewModel value) {
            this.value = value;
            // Returning null for a null model means the view gets no listener at all. onClick is
            // therefore reached only while a non-null model is held.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through to the view model's update method.
            this.value.updateFirmware(arg0); 
        }
    }
    /**
     * This listener forwards removeDeviceButton clicks to removeDevice on the held view model.
     * setValue returns null for a null model, so no listener is installed.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.dortedex.companion.navigation.devices.configuration.RemoveDeviceViewModel value;
        public OnClickListenerImpl4 setValue(com.dortedex.companion.navigation.devices.configuration.RemoveDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.removeDevice(arg0); 
        }
    }
    /**
     * This listener forwards restart cell clicks to restartDevice. It is installed through the
     * cell binding's click listener variable, not directly on a view.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dortedex.companion.navigation.devices.configuration.RestartDeviceViewModel value;
        public OnClickListenerImpl1 setValue(com.dortedex.companion.navigation.devices.configuration.RestartDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.restartDevice(arg0); 
        }
    }
    /**
     * This listener forwards offline security cell clicks to installHttps and is handed to the
     * included cell binding.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel value;
        public OnClickListenerImpl3 setValue(com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.installHttps(arg0); 
        }
    }
    /**
     * This listener forwards clicks on the erasePassword view to onClickEraseDeviceName on the
     * name view model.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickEraseDeviceName(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): offlineSecurityViewModel.visibility
        flag 1 (0x2L): advancedSettingsButtonViewModel
        flag 2 (0x4L): offlineSecurityViewModel.getInfoMessageColorId
        flag 3 (0x8L): firmwareStatusViewModel
        flag 4 (0x10L): aboutViewModel
        flag 5 (0x20L): firmwareStatusViewModel.firmwareStaticIconVisibility
        flag 6 (0x40L): removeDeviceViewModel
        flag 7 (0x80L): firmwareStatusViewModel.buttonEnabled
        flag 8 (0x100L): storageSection
        flag 9 (0x200L): offlineSecurityViewModel.isClickable
        flag 10 (0x400L): firmwareStatusViewModel.firmwareVersion
        flag 11 (0x800L): restartDeviceViewModel
        flag 12 (0x1000L): nameConfigurationViewModel.name
        flag 13 (0x2000L): firmwareStatusViewModel.firmwareAvailableAnimationVisibility
        flag 14 (0x4000L): videoSources
        flag 15 (0x8000L): offlineSecurityViewModel
        flag 16 (0x10000L): removeDeviceViewModel.progressIndicatorVisibility
        flag 17 (0x20000L): firmwareStatusViewModel.firmwareStatusText
        flag 18 (0x40000L): offlineSecurity
        flag 19 (0x80000L): advancedSettingsButtonViewModel.buttonEnabled
        flag 20 (0x100000L): removeDeviceViewModel.buttonEnabled
        flag 21 (0x200000L): firmwareStatusViewModel.spinnerVisibility
        flag 22 (0x400000L): firmwareStatusViewModel.firmwareIsUpToDate
        flag 23 (0x800000L): offlineSecurityViewModel.progressVisibility()
        flag 24 (0x1000000L): offlineSecurityViewModel.statusText
        flag 25 (0x2000000L): restartDeviceViewModel.buttonEnabled
        flag 26 (0x4000000L): recordingRules
        flag 27 (0x8000000L): restartDevice
        flag 28 (0x10000000L): nameConfigurationViewModel
        flag 29 (0x20000000L): fragment
        flag 30 (0x40000000L): deviceActionsViewModel
        flag 31 (0x80000000L): restartDeviceViewModel.progressIndicatorVisibility
        flag 32 (0x100000000L): null
    flag mapping end*/
}
