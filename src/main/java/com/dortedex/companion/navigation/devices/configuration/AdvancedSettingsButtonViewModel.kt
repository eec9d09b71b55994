/*
 * Decides whether the advanced-settings button for a configured device is shown and whether it is
 * enabled. Visibility comes from the device row observed in the database. A connected device with
 * a video source that is not a mini camera, and is not a multi-sensor camera configured on its
 * own, is checked for a running ACAP. That result is then combined with the device's firmware
 * deployment state, which is watched for later changes. Enablement is separate and follows the
 * storage configuration client's state.
 */
package com.dortedex.companion.navigation.devices.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import bolts.CancellationTokenSource

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.FirmwareData
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.devices.AxisDeviceModel
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.StorageConfigurationClient
import com.dortedex.companion.devices.StorageConfigurationState
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.recordingarea.AcapStatusClient
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.domain.device.DeviceGroup

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdvancedSettingsButtonViewModel(
    private val configurationData: ConfigurationData,
    private val storageConfigurationClient: StorageConfigurationClient,
    private val acapStatusClient: AcapStatusClient = AcapStatusClient(),
    deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val firmwareDataDao: FirmwareDataDao = CompanionDatabase
        .getInstance()
        .firmwareDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase
        .getInstance()
        .videoSourceDataDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ObservableViewModel() {

    /**
     * Observed device row for the configured device id; null emissions are skipped below, so the
     * button keeps its last visibility value.
     */
    private val deviceData: LiveData<DeviceData?> =
        deviceDataDao.getDevice(configurationData.device.id)

    val isButtonVisible: LiveData<Boolean>

    init {
        isButtonVisible = MediatorLiveData<Boolean>().apply {
            addSource(deviceData) { deviceData ->
                deviceData ?: return@addSource
                val hasVideoSource = DeviceGroup.from(deviceData.type).hasVideoSource()

                // A disconnected device, or one whose group has no video source, hides the button
                // straight away without any database or network work.
                if (deviceData.networkStatus == DeviceNetworkStatus.CONNECTED && hasVideoSource) {
                    viewModelScope.launch {
                        val videoSources = withContext(dispatcher) {
                            videoSourceDataDao.getSynchronously(deviceData.id)
                        }
                        // More than one video source counts as multi-sensor. For example, two
                        // sources with a DEVICE-type configuration make showVmdButton false, while
                        // the same camera in another configuration type keeps it true.
                        val isMultiSensorCamera = videoSources.size > 1
                        val isSingleDevice = configurationData.type == ConfigurationType.DEVICE
                        val showVmdButton = !AxisDeviceModel(deviceData.model).isMiniCamera && (!isMultiSensorCamera || !isSingleDevice)

                        if (showVmdButton) {
                            val vapixDevice = configurationData.device.toVapixDevice()
                            val cancellationTokenSource = CancellationTokenSource()

                            // Asks the device whether the ACAP named VMD_ACAP_NAME is running,
                            // using a new token source for each evaluation.
                            val isAcapSupported = acapStatusClient
                                .isAcapRunning(vapixDevice, VMD_ACAP_NAME, cancellationTokenSource)
                            val firmwareData = withContext(dispatcher) {
                                firmwareDataDao.getSynchronously(deviceData.id)
                            }

                            // Seeds the value from a one-off firmware read, so the button shows
                            // before the live firmware source emits. A missing firmware row counts
                            // as not ongoing.
                            value = isAcapSupported && firmwareData?.isOngoing() != true
                            // Later firmware changes re-evaluate visibility by reusing the ACAP
                            // result captured above, so the button hides while a deployment is
                            // ongoing.
                            addSource(firmwareDataDao.get(deviceData.id)) {
                                value = isAcapSupported && it?.isOngoing() != true
                            }
                        } else {
                            value = false
                        }
                    }
                } else {
                    value = false
                }
            }
        }
    }

    /**
     * Disabled only while the storage client reports Updating; every other state enables it.
     */
    val buttonEnabled: LiveData<Boolean> = storageConfigurationClient.state
        .map { it !is StorageConfigurationState.Updating }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Only ONGOINGDEPLOYMENT counts as ongoing; every other firmware status leaves the button
     * available.
     */
    private fun FirmwareData.isOngoing(): Boolean {
        return this.firmwareStatus == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT
    }

    companion object {
        /**
         * ACAP name passed to the running-status check.
         */
        private const val VMD_ACAP_NAME = "vmd"
    }
}
