/*
 * Restarts a companion device after user confirmation and exposes the state a restart screen binds
 * to. The Restart button's enabled state comes from combining firmware data, storage configuration
 * state and an in-flight request flag. Dialogs go out as events on a shared flow for the view to
 * collect and show. The request runs the firmware API call on the IO dispatcher, and its success
 * or failure drives the analytics logging, the result dialog and the request flag.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.firmwareservice.CompanionFirmwareApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.devices.StorageConfigurationClient
import com.dortedex.companion.devices.StorageConfigurationState
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class RestartDeviceViewModel(private val device: CompanionDevice,
                             private val firmwareApi: CompanionFirmwareApi = CompanionFirmwareApi(),
                             firmwareDataDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao(),
                             private val storageConfigurationClient: StorageConfigurationClient) : ObservableViewModel() {
    /**
     * Read both by the button rule and by getProgressIndicatorVisibility, and written only by
     * notifyRequesting.
     */
    private var isRequesting = false
    /**
     * Carries no data of its own to the button rule; each emission just makes the button state be
     * recomputed after isRequesting changes.
     */
    private val requestingData = MutableLiveData<Boolean>()

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never fails. Because replay is zero, a
     * dialog emitted while nothing collects is lost rather than queued.
     */
    private val _dialogFlow = MutableSharedFlow<DialogData>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val dialogFlow : SharedFlow<DialogData> = _dialogFlow
    val buttonEnabled: LiveData<Boolean>

    init {
        val buttonEnabledData =  MediatorLiveData<Boolean>()
        val firmwareData = firmwareDataDao.get(device.id)
        // Converted to LiveData so it can be a MediatorLiveData source; its collection is tied to
        // viewModelScope.
        val storageState = storageConfigurationClient.state.asLiveData(viewModelScope.coroutineContext)
        buttonEnabledData.addSource(firmwareData) {
            notifyChange()
            // Enabled only when the device is connected, storage is not Updating, no request is
            // running and the firmware is not mid-deployment. A null firmware row counts as not
            // deploying, so a connected, idle device with no row gives true. Connection is read
            // only when a source emits, so it is not watched on its own.
            buttonEnabledData.value = !device.isConnected().not() && (storageState.value is StorageConfigurationState.Updating).not() && !isRequesting && firmwareData.value?.firmwareStatus != DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT
        }
        buttonEnabledData.addSource(storageState) {
            notifyChange()
            buttonEnabledData.value = !device.isConnected().not() && (storageState.value is StorageConfigurationState.Updating).not() && !isRequesting && firmwareData.value?.firmwareStatus != DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT
        }

        buttonEnabledData.addSource(requestingData) {
            notifyChange()
            buttonEnabledData.value = !device.isConnected().not() && (storageState.value is StorageConfigurationState.Updating).not() && !isRequesting && firmwareData.value?.firmwareStatus != DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT
        }

        // Recomputed when firmware data, storage state or isRequesting changes.
        buttonEnabled = buttonEnabledData
    }


    /**
     * Stays current only because notifyRequesting calls notifyChange after updating the flag.
     */
    @Bindable
    fun getProgressIndicatorVisibility() = if(isRequesting) View.VISIBLE else View.GONE

    /**
     * Only asks for confirmation; the restart itself starts from the dialog's positive action.
     */
    fun restartDevice(unused : View) = showRestartDeviceConfirmation(device)



    private fun showRestartDeviceConfirmation(device: CompanionDevice) {
        val dialogData = dialogData {
            titleRes = R.string.configuration_restart_device_confirmation_title
            messageRes = R.string.configuration_restart_device_confirmation_text
            messageArgs = listOf(device.deviceName)
            cancelOnBack = false
            cancelOnTouchOutside = false
            withTwoButtons {
                positiveLabelRes = R.string.app_ok
                negativeLabelRes = R.string.button_cancel
                // The restart request begins only here, after the user confirms.
                positiveAction = { restartDeviceAsync(device) }
            }
        }
        _dialogFlow.tryEmit(dialogData)
    }

    private fun onRestartFailed(reason: String?) {
        AnalyticsDeviceConfiguration.logRestartDeviceFailed(device, reason)
        showResultDialog(
            R.string.configuration_restart_device_failed_title,
            R.string.configuration_restart_device_failed_text
        )
    }


    private fun onRestartSuccess() {
        AnalyticsDeviceConfiguration.logRestartDeviceSuccessful(device)
        showResultDialog(
            R.string.configuration_restart_device_success_title,
            R.string.configuration_restart_device_success_text
        )
    }

    private fun showResultDialog(
        titleResource: Int,
        messageResource: Int,
        okAction: (() -> Unit)? = null
    ) {

        val dialogData = dialogData {
            titleRes = titleResource
            messageRes = messageResource
            withOneButton {
                labelRes = R.string.app_ok
                dismissAction = okAction
            }
        }
        _dialogFlow.tryEmit(dialogData)
    }

    /**
     * Marks the request as running before launching, so the button disables and the spinner shows
     * right away.
     */
    internal fun restartDeviceAsync(device: CompanionDevice) {
        notifyRequesting(true)

        // Catches any exception from the launched block, including from the API call. It reports
        // the failure and clears the flag, because the success path after the failing call never
        // runs.
        val errorHandler = CoroutineExceptionHandler { _, error ->
            AxisLog.e("Unable to restart ${device.serialNumber}: ${error.message}")
            onRestartFailed(error.message)
            notifyRequesting(false)
        }

        // withContext moves only the network call to IO. The dialogs and LiveData updates then run
        // back on viewModelScope's own dispatcher.
        viewModelScope.launch(errorHandler) {
            withContext(Dispatchers.IO) {
                firmwareApi.restartDevice(device.id)
            }
            onRestartSuccess()
            notifyRequesting(false)
        }
    }

    /**
     * The field is set before requestingData changes, so the mediator's recompute, triggered by
     * that change, reads the new isRequesting.
     */
    private fun notifyRequesting(isRequesting: Boolean) {
        this.isRequesting = isRequesting
        notifyChange()
        requestingData.value = isRequesting
    }
}
