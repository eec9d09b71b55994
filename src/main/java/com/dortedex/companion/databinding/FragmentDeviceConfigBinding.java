/*
 * Declares the typed binding for the device configuration screen. It holds final references to the
 * screen's views, five nested bindings for included layouts, and nine bindable slots for view
 * models and the fragment. The slots are protected and start null; a concrete subclass must
 * implement the abstract setters, and the getters simply read the slots back. The static inflate
 * and bind methods create or attach the binding through ViewDataBinding, always against
 * R.layout.fragment_device_config, using the default component unless one is passed in.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dortedex.companion.R;
import com.dortedex.companion.navigation.devices.configuration.AboutViewModel;
import com.dortedex.companion.navigation.devices.configuration.AdvancedSettingsButtonViewModel;
import com.dortedex.companion.navigation.devices.configuration.DeviceActionsViewModel;
import com.dortedex.companion.navigation.devices.configuration.DeviceConfigFragment;
import com.dortedex.companion.navigation.devices.configuration.FirmwareStatusViewModel;
import com.dortedex.companion.navigation.devices.configuration.RemoveDeviceViewModel;
import com.dortedex.companion.navigation.devices.configuration.RestartDeviceViewModel;
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel;
import com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract, so a concrete subclass must supply every view through the protected constructor and
 * implement all nine setters.
 */
public abstract class FragmentDeviceConfigBinding extends ViewDataBinding {
    /**
     * View references are final and assigned once in the constructor, so they keep pointing at the
     * same views for the life of the binding.
     */
    public final ConstraintLayout aboutDeviceSection;
    public final TextView aboutDeviceTitle;
    public final ImageView aboutModelIpAddressDivider;
    /**
     * The Barrier fields are kept as references like any other view in the layout that has an id.
     */
    public final Barrier aboutSectionTopBarrier;
    public final ImageView aboutSerialModelDivider;
    public final ConstraintLayout actionContainer;
    public final Button advancedSettingsButton;
    public final ImageView backButton;
    public final NestedScrollView configView;
    public final ConstraintLayout deviceActionsContainer;
    public final TextView deviceActionsTitle;
    public final TextView deviceFirmwareTitle;
    public final TextView deviceModel;
    public final LinearLayout deviceModelContent;
    public final TextView deviceModelTitle;
    public final TextView deviceSerialNumber;
    public final AppCompatEditText editDeviceName;
    public final TextInputLayout editDeviceNameLayout;
    public final ConstraintLayout editDeviceNameTextLayout;
    public final TextView editDeviceNameTitle;
    public final Barrier editDeviceNameTopBarrier;
    public final RelativeLayout erasePassword;
    public final ConstraintLayout firmware;
    public final TextView firmwareAvailable;
    public final LottieAnimationView firmwareAvailableAnimation;
    public final TextView firmwareCurrent;
    public final ImageView firmwareIcon;
    public final TextView ipAddress;
    public final LinearLayout ipAddressContent;
    public final ImageView ipAddressIcon;
    public final TextView ipAddressTitle;
    /**
     * Bindable slots are null until something stores a value in them; the getters below return
     * whatever reference is there, without copying it.
     */
    @Bindable
    protected AboutViewModel mAboutViewModel;
    @Bindable
    protected AdvancedSettingsButtonViewModel mAdvancedSettingsButtonViewModel;
    @Bindable
    protected DeviceActionsViewModel mDeviceActionsViewModel;
    @Bindable
    protected FirmwareStatusViewModel mFirmwareStatusViewModel;
    /**
     * mFragment is the only slot typed as the fragment itself rather than as a view model; it is
     * exposed through setFragment and getFragment.
     */
    @Bindable
    protected DeviceConfigFragment mFragment;
    @Bindable
    protected NameConfigurationViewModel mNameConfigurationViewModel;
    @Bindable
    protected OfflineSecurityViewModel mOfflineSecurityViewModel;
    @Bindable
    protected RemoveDeviceViewModel mRemoveDeviceViewModel;
    @Bindable
    protected RestartDeviceViewModel mRestartDeviceViewModel;
    public final ImageView modelIcon;
    /**
     * offlineSecurity, recordingRules, restartDevice, storageSection and videoSources are bindings
     * for included layouts, each with its own views and variables. restartDevice has the
     * FragmentDeviceActionCellWithIconBinding type, whose implementation drives a container click
     * listener, an icon, a title and a progress bar.
     */
    public final FragmentDeviceActionCellBinding offlineSecurity;
    public final ConstraintLayout offlineSecuritySection;
    public final RecordingRulesBinding recordingRules;
    public final RelativeLayout removeDeviceButton;
    public final ProgressBar removeDeviceOngoingProgressIndicator;
    public final FragmentDeviceActionCellWithIconBinding restartDevice;
    public final ConstraintLayout restartDeviceSection;
    public final LinearLayout serialNumberContent;
    public final ImageView serialNumberIcon;
    public final TextView serialNumberTitle;
    public final StorageStatusBinding storageSection;
    public final ConstraintLayout streamViewContainer;
    public final DeviceConfigVideoSourcesBinding videoSources;

    /**
     * Each abstract setter must be implemented by a concrete subclass. The getters read only the
     * protected slot, so they see a value only once that implementation stores one there.
     */
    public abstract void setAboutViewModel(AboutViewModel aboutViewModel);

    public abstract void setAdvancedSettingsButtonViewModel(AdvancedSettingsButtonViewModel advancedSettingsButtonViewModel);

    public abstract void setDeviceActionsViewModel(DeviceActionsViewModel deviceActionsViewModel);

    public abstract void setFirmwareStatusViewModel(FirmwareStatusViewModel firmwareStatusViewModel);

    public abstract void setFragment(DeviceConfigFragment deviceConfigFragment);

    public abstract void setNameConfigurationViewModel(NameConfigurationViewModel nameConfigurationViewModel);

    public abstract void setOfflineSecurityViewModel(OfflineSecurityViewModel offlineSecurityViewModel);

    public abstract void setRemoveDeviceViewModel(RemoveDeviceViewModel removeDeviceViewModel);

    public abstract void setRestartDeviceViewModel(RestartDeviceViewModel restartDeviceViewModel);

    /**
     * Each getter reads its protected field directly and returns null until the matching slot has
     * been filled.
     */
    public DeviceConfigFragment getFragment() {
        return this.mFragment;
    }

    public AdvancedSettingsButtonViewModel getAdvancedSettingsButtonViewModel() {
        return this.mAdvancedSettingsButtonViewModel;
    }

    public FirmwareStatusViewModel getFirmwareStatusViewModel() {
        return this.mFirmwareStatusViewModel;
    }

    public NameConfigurationViewModel getNameConfigurationViewModel() {
        return this.mNameConfigurationViewModel;
    }

    public AboutViewModel getAboutViewModel() {
        return this.mAboutViewModel;
    }

    public RestartDeviceViewModel getRestartDeviceViewModel() {
        return this.mRestartDeviceViewModel;
    }

    public RemoveDeviceViewModel getRemoveDeviceViewModel() {
        return this.mRemoveDeviceViewModel;
    }

    public DeviceActionsViewModel getDeviceActionsViewModel() {
        return this.mDeviceActionsViewModel;
    }

    public OfflineSecurityViewModel getOfflineSecurityViewModel() {
        return this.mOfflineSecurityViewModel;
    }

    /**
     * The view parameters are in the same alphabetical order as the fields. Java passes them by
     * position, so adding, removing or reordering a view means changing this signature and the
     * subclass call together. _localFieldCount goes straight to ViewDataBinding as its count of
     * observed fields.
     */
    protected FragmentDeviceConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout aboutDeviceSection, TextView aboutDeviceTitle, ImageView aboutModelIpAddressDivider, Barrier aboutSectionTopBarrier, ImageView aboutSerialModelDivider, ConstraintLayout actionContainer, Button advancedSettingsButton, ImageView backButton, NestedScrollView configView, ConstraintLayout deviceActionsContainer, TextView deviceActionsTitle, TextView deviceFirmwareTitle, TextView deviceModel, LinearLayout deviceModelContent, TextView deviceModelTitle, TextView deviceSerialNumber, AppCompatEditText editDeviceName, TextInputLayout editDeviceNameLayout, ConstraintLayout editDeviceNameTextLayout, TextView editDeviceNameTitle, Barrier editDeviceNameTopBarrier, RelativeLayout erasePassword, ConstraintLayout firmware, TextView firmwareAvailable, LottieAnimationView firmwareAvailableAnimation, TextView firmwareCurrent, ImageView firmwareIcon, TextView ipAddress, LinearLayout ipAddressContent, ImageView ipAddressIcon, TextView ipAddressTitle, ImageView modelIcon, FragmentDeviceActionCellBinding offlineSecurity, ConstraintLayout offlineSecuritySection, RecordingRulesBinding recordingRules, RelativeLayout removeDeviceButton, ProgressBar removeDeviceOngoingProgressIndicator, FragmentDeviceActionCellWithIconBinding restartDevice, ConstraintLayout restartDeviceSection, LinearLayout serialNumberContent, ImageView serialNumberIcon, TextView serialNumberTitle, StorageStatusBinding storageSection, ConstraintLayout streamViewContainer, DeviceConfigVideoSourcesBinding videoSources) {
        super(_bindingComponent, _root, _localFieldCount);
        // These assignments only store references; no view is configured here.
        this.aboutDeviceSection = aboutDeviceSection;
        this.aboutDeviceTitle = aboutDeviceTitle;
        this.aboutModelIpAddressDivider = aboutModelIpAddressDivider;
        this.aboutSectionTopBarrier = aboutSectionTopBarrier;
        this.aboutSerialModelDivider = aboutSerialModelDivider;
        this.actionContainer = actionContainer;
        this.advancedSettingsButton = advancedSettingsButton;
        this.backButton = backButton;
        this.configView = configView;
        this.deviceActionsContainer = deviceActionsContainer;
        this.deviceActionsTitle = deviceActionsTitle;
        this.deviceFirmwareTitle = deviceFirmwareTitle;
        this.deviceModel = deviceModel;
        this.deviceModelContent = deviceModelContent;
        this.deviceModelTitle = deviceModelTitle;
        this.deviceSerialNumber = deviceSerialNumber;
        this.editDeviceName = editDeviceName;
        this.editDeviceNameLayout = editDeviceNameLayout;
        this.editDeviceNameTextLayout = editDeviceNameTextLayout;
        this.editDeviceNameTitle = editDeviceNameTitle;
        this.editDeviceNameTopBarrier = editDeviceNameTopBarrier;
        this.erasePassword = erasePassword;
        this.firmware = firmware;
        this.firmwareAvailable = firmwareAvailable;
        this.firmwareAvailableAnimation = firmwareAvailableAnimation;
        this.firmwareCurrent = firmwareCurrent;
        this.firmwareIcon = firmwareIcon;
        this.ipAddress = ipAddress;
        this.ipAddressContent = ipAddressContent;
        this.ipAddressIcon = ipAddressIcon;
        this.ipAddressTitle = ipAddressTitle;
        this.modelIcon = modelIcon;
        this.offlineSecurity = offlineSecurity;
        this.offlineSecuritySection = offlineSecuritySection;
        this.recordingRules = recordingRules;
        this.removeDeviceButton = removeDeviceButton;
        this.removeDeviceOngoingProgressIndicator = removeDeviceOngoingProgressIndicator;
        this.restartDevice = restartDevice;
        this.restartDeviceSection = restartDeviceSection;
        this.serialNumberContent = serialNumberContent;
        this.serialNumberIcon = serialNumberIcon;
        this.serialNumberTitle = serialNumberTitle;
        this.storageSection = storageSection;
        this.streamViewContainer = streamViewContainer;
        this.videoSources = videoSources;
    }

    /**
     * Uses the default binding component, and attachToRoot has the usual LayoutInflater meaning:
     * when true, the inflated view is added to root.
     */
    public static FragmentDeviceConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal always inflates fragment_device_config and returns a ViewDataBinding,
        // which is cast to this type; if that layout were bound to a different class, the cast
        // would throw ClassCastException.
        return (FragmentDeviceConfigBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_config, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view comes back unattached, with the default component.
     */
    public static FragmentDeviceConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceConfigBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false is how this parent-less overload gets its detached
        // view.
        return (FragmentDeviceConfigBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_config, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one, again using the
     * default component.
     */
    public static FragmentDeviceConfigBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceConfigBinding bind(View view, Object component) {
        // Calls the inherited static bind with the fixed layout id, so the view passed in must
        // come from fragment_device_config for the cast to hold.
        return (FragmentDeviceConfigBinding) bind(component, view, R.layout.fragment_device_config);
    }
}
