/*
 * Drives the firmware section of a device configuration screen. It reads the device's firmware
 * record and device record from the database, keyed by the device id, and merges them into one
 * status. A device onboarded to connected services overrides the stored status. The status becomes
 * text, visibility values and an enabled flag for binding. The button and the static icon also
 * follow the storage configuration client's state. Pressing the button emits a confirmation dialog
 * on dialogFlow. Confirming sends the install request in viewModelScope, and the result is logged
 * to analytics, with a failure dialog on error.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.firmwareservice.CompanionFirmwareApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.FirmwareData
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.devices.StorageConfigurationClient
import com.dortedex.companion.devices.StorageConfigurationState
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.navigation.devices.AnalyticsFirmwareUpgrade
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class FirmwareStatusViewModel(
    private val configurationData: ConfigurationData,
    private val resources: Resources,
    storageConfigurationClient: StorageConfigurationClient,
    private val api: CompanionFirmwareApi = CompanionFirmwareApi(),
    firmwareStatusDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao(),
    deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
) : ObservableViewModel() {

    private val firmwareData: LiveData<FirmwareData?> =
        firmwareStatusDao.get(configurationData.device.id)

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails. A second
     * dialog emitted before a collector takes the first replaces it, and with no collector the
     * dialog is dropped because there is no replay.
     */
    private val _dialogFlow =
        MutableSharedFlow<DialogData>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val dialogFlow: SharedFlow<DialogData> = _dialogFlow

    private val firmwareDataFlow =
        firmwareStatusDao.getAsFlow(configurationData.device.id)

    private val deviceDataFlow = deviceDataDao.getDeviceAsFlow(configurationData.device.id)

    // Devices onboarded to connected services are always reported as up to date
    private val firmwareStatus: LiveData<DeviceFirmwareStatus.StatusEnum?> =
        firmwareDataFlow.combine(deviceDataFlow) { firmwareData, deviceData ->
            if (deviceData?.connectedServicesOnboardingState == ConnectedServicesOnboardingState.Onboarded) DeviceFirmwareStatus.StatusEnum.UPTODATE
            else firmwareData?.firmwareStatus
        }.asLiveData()

    /**
     * Applies the same onboarding override as the status. combine emits only after both flows have
     * emitted at least once. A missing firmware record falls through to the up-to-date text.
     */
    val firmwareStatusText: LiveData<String?> =
        firmwareDataFlow.combine(deviceDataFlow) { fData, dData ->
            if (dData?.connectedServicesOnboardingState == ConnectedServicesOnboardingState.Onboarded) resources.getString(
                R.string.configuration_firmware_up_to_date
            )
            else when (fData?.firmwareStatus) {
                // The new-firmware string is formatted with the record's availableVersion via
                // asString.
                DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE -> String.format(
                    resources.getString(R.string.configuration_new_firmware),
                    fData!!.availableVersion!!.asString
                )

                DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT -> resources.getString(
                    R.string.devices_tab_installing_firmware
                )

                else -> resources.getString(R.string.configuration_firmware_up_to_date)
            }
        }.asLiveData()

    /**
     * Computed once at construction from the configuration type, so it is not observed afterwards.
     */
    val visibility =
        if (configurationData.type == ConfigurationType.DEVICE) View.VISIBLE else View.GONE

    /**
     * A null status, meaning no record yet, maps to false.
     */
    val firmwareIsUpToDate = firmwareStatus.map {
        it == DeviceFirmwareStatus.StatusEnum.UPTODATE
    }

    /**
     * Each source change recomputes the flag using the other source's latest value. Until the
     * storage flow emits, that value is null, which counts as not Updating. Example: status
     * CANDEPLOYFIRMWARE on a connected device gives true, then false once storage becomes
     * Updating.
     */
    val buttonEnabled = MediatorLiveData<Boolean>().apply {
        // A separate LiveData from the one built for the icon below, so each collects the storage
        // flow on its own while observed.
        val storageState = storageConfigurationClient.state.asLiveData(viewModelScope.coroutineContext)
        addSource(firmwareStatus) { status ->
            updateButtonEnabled(this, storageState.value, status)
        }
        addSource(storageState) { state ->
            updateButtonEnabled(this, state, firmwareStatus.value)
        }
    }

    /**
     * Comes from the device record, not the firmware record, and is null when no device row
     * exists.
     */
    val firmwareVersion = deviceDataDao.getDevice(configurationData.device.id).map { deviceData -> deviceData?.firmwareVersion?.asString }

    /**
     * The same instance as buttonEnabled, so the animation shows exactly when the button is
     * enabled.
     */
    val firmwareAvailableAnimationVisibility: MediatorLiveData<Boolean> = buttonEnabled

    val spinnerVisibility = firmwareStatus.map {
        if (it == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT) View.VISIBLE else View.GONE
    }

    val firmwareStaticIconVisibility: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        val storageState = storageConfigurationClient.state.asLiveData(viewModelScope.coroutineContext)
        addSource(firmwareStatus) {
            updateFirmwareStaticIconVisibility(this@FirmwareStatusViewModel, this, storageState)
        }
        addSource(storageState) {
            updateFirmwareStaticIconVisibility(this@FirmwareStatusViewModel, this, storageState)
        }
    }

    /**
     * The View parameter is not read. Back and outside touches cannot cancel the dialog, so the
     * user must choose a button. Only the positive button sends the install request.
     */
    fun updateFirmware(unused: View) {
        _dialogFlow.tryEmit(dialogData {
            titleRes = R.string.firmware_upgrade_confirmation_dialog_title
            messageRes = R.string.firmware_upgrade_confirmation_dialog_body
            messageArgs = listOf(configurationData.device.deviceName)
            cancelOnBack = false
            cancelOnTouchOutside = false
            withTwoButtons {
                positiveLabelRes = R.string.button_upgrade
                negativeLabelRes = R.string.button_cancel
                positiveAction = {
                    viewModelScope.launch {
                        val resource = api.setFirmwareInstall(configurationData.device.id)

                        when (resource.status) {
                            ResourceStatus.SUCCESS -> {
                                onUpdateFirmwareSuccess()
                            }

                            else -> {
                                // The fallback text is what reaches the log and analytics when the
                                // error carries no message.
                                onUpdateFirmwareFailed(resource.error?.message ?: "No error message")
                            }
                        }
                    }
                }
            }
        })
    }

    private fun updateButtonEnabled(
        data: MediatorLiveData<Boolean>,
        state: StorageConfigurationState?,
        deviceStatus: DeviceFirmwareStatus.StatusEnum?
    ) {
        // isConnected() is read only when a source changes, so a connection change by itself does
        // not update the flag.
        data.value = state !is StorageConfigurationState.Updating &&
                configurationData.device.isConnected() &&
                deviceStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE
    }

    private fun updateFirmwareStaticIconVisibility(
        model: FirmwareStatusViewModel,
        data: MediatorLiveData<Int>,
        state: LiveData<StorageConfigurationState>
    ) {
        val deviceStatus = model.firmwareStatus.value

        // Checks run in order. ONGOINGDEPLOYMENT gives INVISIBLE whatever the storage state.
        // Otherwise storage Updating gives VISIBLE. CANDEPLOYFIRMWARE gives INVISIBLE on a
        // connected device, where the enabled button's animation shows instead, and VISIBLE when
        // disconnected. Any other status, null included, gives VISIBLE.
        data.value =
            if (deviceStatus == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT) View.INVISIBLE
            else if (state.value is StorageConfigurationState.Updating) View.VISIBLE
            else if (deviceStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE) if (!model.configurationData.device.isConnected()) View.VISIBLE else View.INVISIBLE
            else View.VISIBLE
    }

    internal fun onUpdateFirmwareFailed(errorMessage: String) {
        // The version logged is the one held in configurationData.device, not the live device
        // record.
        AxisLog.e("Failed to start firmware upgrade with error: $errorMessage")

        AnalyticsFirmwareUpgrade.logFirmwareUpgradeRequestFailed(
            configurationData.device,
            configurationData.device.firmwareVersion.asString,
            errorMessage
        )

        // No OK action is passed, so dismissing the dialog only closes it.
        showResultDialog(
            titleResource = R.string.configuration_firmware_upgrade_failed_title,
            messageResource = R.string.configuration_firmware_upgrade_failed_text
        )
    }

    /**
     * No dialog is shown on success; the start is only logged and reported.
     */
    internal fun onUpdateFirmwareSuccess() {
        AxisLog.d("Started firmware upgrade.")
        // Uses firmwareData's current value, so the available version is reported as null when
        // that LiveData holds no value.
        AnalyticsFirmwareUpgrade.logFirmwareUpgradeRequested(
            configurationData.device,
            firmwareData.value?.availableVersion?.asString
        )
    }

    /**
     * okAction defaults to null, so dismissal runs nothing extra unless a caller supplies it.
     */
    private fun showResultDialog(
        titleResource: Int,
        messageResource: Int,
        okAction: (() -> Unit)? = null
    ) {
        _dialogFlow.tryEmit(dialogData {
            titleRes = titleResource
            messageRes = messageResource
            withOneButton {
                labelRes = R.string.app_ok
                dismissAction = okAction
            }
        })
    }
}
