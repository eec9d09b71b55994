/*
 * Drives one recording-rule switch (motion detection or continuous) for a single video source of a
 * device, backed by a storage configuration client and the device's firmware record. Two
 * collectors in init feed each new storage state or firmware status into updateSwitchStates, which
 * recomputes whether the switch is enabled, whether it is on and which subtitle to show.
 * Visibility is a separate LiveData mapped from the same storage state. When the user turns the
 * switch off and that would leave the video source with no active recording rule, a confirmation
 * dialog is emitted on dialogEvent and the update waits for the positive action; every other
 * toggle calls updateRecordingRule at once.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.connectapi.storageservice.StorageConfiguration
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.devices.State
import com.dortedex.companion.devices.StorageConfigurationClient
import com.dortedex.companion.devices.StorageConfigurationFetchException
import com.dortedex.companion.devices.StorageConfigurationState
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.navigation.SwitchViewModel
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DeviceConfigRecordingSwitchViewModel(
    val storageConfigurationClient: StorageConfigurationClient,
    val deviceId: String,
    val folderId: String,
    val videoSourceIndex: Int,
    private val deviceVideoSourcesCount: Int,
    val recordingType: StorageConfigurationClient.RecordingType,
    val analyticsDevice: AnalyticsDevice,
    firmwareStatusDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao(),
) : SwitchViewModel() {

    /**
     * Flow of the device's stored firmware record; its elements are nullable, so a missing record
     * yields a null firmware status.
     */
    private val firmwareStatus =
        firmwareStatusDao.getAsFlow(deviceId)

    /**
     * With replay 0 and one buffer slot dropping the oldest, tryEmit never suspends or fails, but
     * a dialog emitted while nothing collects dialogEvent is not delivered later.
     */
    private val _dialogEvent = MutableSharedFlow<DialogData>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Resolved on first access only, from the application context; the recording type picks the
     * drawable.
     */
    private val iconResource: Drawable? by lazy {
        val icon = when (recordingType) {
            StorageConfigurationClient.RecordingType.MOTION_DETECTION -> R.drawable.ic_motiondetection
            StorageConfigurationClient.RecordingType.CONTINUOUS -> R.drawable.ic_continuous
        }

        ContextCompat.getDrawable(CompanionApplication.context, icon)
    }

    /**
     * Assigned at the end of init, after the collectors are launched.
     */
    private val storageSwitchVisible: LiveData<Boolean>

    override fun isSwitchVisible(): LiveData<Boolean> = storageSwitchVisible

    val dialogEvent: SharedFlow<DialogData> = _dialogEvent

    /**
     * Defaults first: the switch stays disabled until a storage state reaches updateSwitchStates
     * and enables it.
     */
    init {
        title.value = stringFromResource(defaultTitleResource())
        subtitle.value = stringFromResource(defaultSubTitleResource())
        subtitleVisible.value = true
        switchEnabled.value = false
        icon.value = iconResource
        iconVisible.value = true

        viewModelScope.launch {
            // For each storage state, first() takes the current firmware record and suspends until
            // the DAO flow has produced one.
            storageConfigurationClient.state.collect { storageState ->
                updateSwitchStates(
                    storageConfigurationState = storageState,
                    firmwareStatus = firmwareStatus.first()?.firmwareStatus
                )
            }
        }

        viewModelScope.launch {
            // Firmware changes are paired with the storage client's current state value, so either
            // source changing refreshes the switch.
            firmwareStatus.collect {
                updateSwitchStates(
                    storageConfigurationClient.state.value,
                    firmwareStatus = it?.firmwareStatus
                )
            }
        }

        // Fetching hides the switch, Idle and Error show it. While Updating it is shown only for
        // this same video source when a different type is being updated, e.g. updating CONTINUOUS
        // on source 0 shows the MOTION_DETECTION switch of source 0 but hides the CONTINUOUS one
        // and every switch of source 1.
        storageSwitchVisible = storageConfigurationClient.state
            .map { configurationState ->
                when (configurationState) {
                    is StorageConfigurationState.Fetching -> false
                    is StorageConfigurationState.Updating -> configurationState.videoSourceIndex == videoSourceIndex && configurationState.configurationType != recordingType
                    is StorageConfigurationState.Idle, is StorageConfigurationState.Error -> true
                }
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Turning on always goes straight to updateConfiguration; turning off is checked first.
     */
    override fun switchToggledByUser(checked: Boolean) {
        if (!checked) {
            val configuration = storageConfigurationClient.state.value.configuration
            // The dialog is needed when the other recording type is not enabled for this video
            // source on either the recorder or the SD card, i.e. turning this one off would leave
            // no active rule.
            val showDialog: Boolean = when (recordingType) {
                StorageConfigurationClient.RecordingType.MOTION_DETECTION -> {
                    val recorderActiveRule = configuration
                        ?.recorderStorage
                        ?.sources
                        ?.firstOrNull { it.videoSourceIndex == videoSourceIndex && it.continuousSettings?.isEnabled == true }

                    val sdCardActiveRule = configuration
                        ?.sdCardStorage
                        ?.sources
                        ?.firstOrNull { it.videoSourceIndex == videoSourceIndex && it.continuousSettings?.isEnabled == true }

                    recorderActiveRule == null && sdCardActiveRule == null
                }
                StorageConfigurationClient.RecordingType.CONTINUOUS -> {
                    val recorderActiveRule = configuration
                        ?.recorderStorage
                        ?.sources
                        ?.firstOrNull { it.videoSourceIndex == videoSourceIndex && it.motionSettings?.isEnabled == true }

                    val sdCardActiveRule = configuration
                        ?.sdCardStorage
                        ?.sources
                        ?.firstOrNull { it.videoSourceIndex == videoSourceIndex && it.motionSettings?.isEnabled == true }

                    recorderActiveRule == null && sdCardActiveRule == null
                }
            }

            // Returning here leaves the update to the dialog's positive action.
            if (showDialog) {
                AxisLog.d("About to disable all recording rules.")
                triggerConfirmationDialog(checked)
                return
            }
        }

        updateConfiguration(checked)
    }

    /**
     * Fire-and-forget in viewModelScope; the outcome reaches the switch only through the client's
     * state flow and the collectors in init.
     */
    private fun updateConfiguration(checked: Boolean) {
        viewModelScope.launch {
            storageConfigurationClient.updateRecordingRule(
                recordingType,
                deviceId,
                videoSourceIndex,
                folderId,
                checked,
                analyticsDevice
            )
        }
    }

    /**
     * Called from both collectors, so it must rely only on its arguments and the fixed constructor
     * values.
     */
    private fun updateSwitchStates(
        storageConfigurationState: StorageConfigurationState,
        firmwareStatus: DeviceFirmwareStatus.StatusEnum?
    ) {
        // Only the ONGOINGDEPLOYMENT status disables the switch here; a null status (no record)
        // does not.
        val isFirmwareUpgradePending = firmwareStatus == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT

        val subTitleRes = subTitleResource(storageConfigurationState)
        switchEnabled.value = !isFirmwareUpgradePending && isSwitchEnabledForRecordingType(recordingType, storageConfigurationState)
        switchOn.value = isRecordingTypeOn(recordingType, storageConfigurationState.configuration)
        subtitle.value = stringFromResource(subTitleRes)
    }

    /**
     * Returns the subtitle to show for the given storage configuration state.
     *
     * @param configurationStorageState current state of the storage configuration
     *
     * @return resource ID for the subtitle that will be visible
     */
    @StringRes
    private fun subTitleResource(configurationStorageState: StorageConfigurationState): Int {
        return when (configurationStorageState) {
            is StorageConfigurationState.Idle -> {
                // Idle with neither recorder nor SD-card storage in the configuration, including a
                // null configuration, shows the no-storage text.
                when (configurationStorageState.configuration?.recorderStorage != null || configurationStorageState.configuration?.sdCardStorage != null) {
                    true -> defaultSubTitleResource()
                    false -> R.string.configuration_recording_rule_no_storage_desc
                }
            }
            is StorageConfigurationState.Error -> {
                // Only a fetch failure gets its own text; any other error keeps the default
                // subtitle.
                when (configurationStorageState.exception) {
                    is StorageConfigurationFetchException -> R.string.configuration_recording_rule_fetch_fail_desc
                    else -> defaultSubTitleResource()
                }
            }
            is StorageConfigurationState.Updating, is StorageConfigurationState.Fetching -> defaultSubTitleResource()
        }
    }

    @StringRes
    private fun defaultTitleResource(): Int {
        return when (recordingType) {
            StorageConfigurationClient.RecordingType.MOTION_DETECTION -> R.string.configuration_recording_rule_motion_detection_title
            StorageConfigurationClient.RecordingType.CONTINUOUS -> R.string.configuration_recording_rule_continuous_title
        }
    }

    @StringRes
    private fun defaultSubTitleResource(): Int {
        return when (recordingType) {
            StorageConfigurationClient.RecordingType.MOTION_DETECTION -> R.string.configuration_recording_rule_motion_detection_desc
            StorageConfigurationClient.RecordingType.CONTINUOUS -> R.string.configuration_recording_rule_continuous_desc
        }
    }

    /**
     * Uses the application context, so strings follow its resources rather than any activity's.
     */
    private fun stringFromResource(@StringRes resource: Int): String {
        return CompanionApplication.context.resources.getString(resource)
    }

    /**
     * On when either storage has this type enabled for this video source; only the first source
     * entry with a matching index is read from each storage.
     */
    private fun isRecordingTypeOn(recordingType: StorageConfigurationClient.RecordingType, config: StorageConfiguration?): Boolean {
        config ?: return false
        val recorderSettings = config.recorderStorage?.sources?.firstOrNull { it.videoSourceIndex == videoSourceIndex}
        val sdCardSettings = config.sdCardStorage?.sources?.firstOrNull { it.videoSourceIndex == videoSourceIndex}

        return when (recordingType) {
            StorageConfigurationClient.RecordingType.MOTION_DETECTION -> recorderSettings?.motionSettings?.isEnabled == true || sdCardSettings?.motionSettings?.isEnabled == true
            StorageConfigurationClient.RecordingType.CONTINUOUS -> recorderSettings?.continuousSettings?.isEnabled == true || sdCardSettings?.continuousSettings?.isEnabled == true
        }
    }

    /**
     * Unlike isRecordingTypeOn, this checks that the settings object exists, not that it is
     * enabled: a source with motion settings present but disabled still gets an enabled motion
     * switch. An update of the other type, or a null configuration, disables it.
     */
    private fun isSwitchEnabledForRecordingType(recordingType: StorageConfigurationClient.RecordingType, configurationState: State): Boolean {
        if (configurationState is StorageConfigurationState.Updating && configurationState.configurationType != recordingType) return false
        val config = configurationState.configuration ?: return false

        val recorderSettings = config.recorderStorage?.sources?.firstOrNull { it.videoSourceIndex == videoSourceIndex}
        val sdCardSettings = config.sdCardStorage?.sources?.firstOrNull { it.videoSourceIndex == videoSourceIndex}

        return when (recordingType) {
            StorageConfigurationClient.RecordingType.MOTION_DETECTION -> recorderSettings?.motionSettings != null || sdCardSettings?.motionSettings != null
            StorageConfigurationClient.RecordingType.CONTINUOUS -> recorderSettings?.continuousSettings != null || sdCardSettings?.continuousSettings != null
        }
    }

    /**
     * Devices with more than one video source get the per-video-source wording, others the camera
     * wording.
     */
    private fun triggerConfirmationDialog(checked: Boolean) {
        val messageResource = if (deviceVideoSourcesCount > 1) { R.string.configuration_recording_rule_videosource_update_confirmation_dialog_body } else { R.string.configuration_recording_rule_camera_update_confirmation_dialog_body }

        _dialogEvent.tryEmit(dialogData {
            titleRes = R.string.configuration_recording_rule_update_confirmation_dialog_title
            messageRes = messageResource
            cancelOnBack = false
            cancelOnTouchOutside = false
            withTwoButtons {
                positiveLabelRes = R.string.app_yes
                negativeLabelRes = R.string.app_no

                // Confirming carries out the toggle that was held back in switchToggledByUser.
                positiveAction = {
                    updateConfiguration(checked)
                }

                // Declining puts the switch back on, since this dialog is only shown when the user
                // was turning it off; postValue allows the callback to run off the main thread.
                negativeAction = {
                    switchOn.postValue(true)
                }
            }
        })
    }
}
