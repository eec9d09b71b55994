/*
 * Drives the device-removal screen by exposing button and progress state as LiveData, pushing
 * dialogs to the UI through a shared flow, and running the removal request. A tap opens a
 * confirmation dialog, or only a notice if an installation is ongoing. Confirming starts the
 * removal, and its outcome emits a failure or success dialog. isRemovingDevice is the shared state
 * that disables the button and shows the progress indicator while the request runs. Closing the
 * success dialog emits on onSuccessDialogClosed so the screen can react.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.StorageConfigurationClient
import com.dortedex.companion.devices.StorageConfigurationState
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.navigation.sites.AnalyticsSites
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.p2p.ProxyDevice
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.domain.deviceconfig.RemoveDeviceService
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RemoveDeviceViewModel(
    private val configurationData: ConfigurationData,
    private val appVersion: String,
    private val removeClient: RemoveDeviceService = ServiceFactory.getRemoveDeviceService(),
    private val storageConfigurationClient: StorageConfigurationClient
) : ObservableViewModel() {

    private val isRemovingDevice = MutableStateFlow(false)
    /**
     * Counts as busy only while the storage client's state is Updating; any other state counts as
     * idle.
     */
    private val isStorageConfigClientBusy = storageConfigurationClient.state.map { it is StorageConfigurationState.Updating }

    /**
     * These event flows keep no replay and buffer one value, dropping the oldest, so tryEmit never
     * suspends or fails. Events emitted while no collector is active are not redelivered to later
     * collectors.
     */
    private val _onSuccessDialogClosed = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val onSuccessDialogClosed: SharedFlow<Unit> = _onSuccessDialogClosed

    private val _onUpdateButtonPressed = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val onUpdateButtonPressed: SharedFlow<Unit> = _onUpdateButtonPressed

    private val _dialogFlow = MutableSharedFlow<DialogData>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val dialogFlow: SharedFlow<DialogData> = _dialogFlow

    /**
     * The button is shown only for DEVICE configurations whose device is not a recorder; every
     * other case hides it.
     */
    fun getButtonVisibility() =
        if (configurationData.type == ConfigurationType.DEVICE && configurationData.device.isRecorder().not()) View.VISIBLE
        else View.GONE

    /**
     * The button is enabled only when neither a removal nor a storage-configuration update is
     * running. combine produces nothing until both flows have emitted at least once.
     */
    fun isButtonEnabled() = combine(isRemovingDevice, isStorageConfigClientBusy) { removingDevice, storageConfigUpdating ->
        removingDevice.not() && storageConfigUpdating.not()
    }.asLiveData()

    fun getProgressIndicatorVisibility() = isRemovingDevice.map {
        if (it) View.VISIBLE
        else View.GONE
    }.asLiveData()

    fun removeDevice(unused: View) {
        // Logs any failure thrown in the launched coroutine and routes it into the same failure
        // dialog that a removal error shows.
        val exceptionHandler = CoroutineExceptionHandler { _, error ->
            AxisLog.e("Remove device attempt failed due to: ${error.message}")
            onRemoveFailed(ResponseError.from(error.message))
        }

        viewModelScope.launch(exceptionHandler) {
            showRemoveDeviceConfirmation(configurationData.device)
        }
    }

    private fun showRemoveDeviceConfirmation(device: CompanionDevice) {
        viewModelScope.launch {
            // Reads only the current value of the installation flag. While an installation is
            // ongoing, the user gets a one-button notice and no way to start removal.
            val dialogData = if (ConfigurationDeviceDataStore.getInstance().isInstallationOngoing().first()) {
                dialogData {
                    titleRes = R.string.configuration_remove_device_confirmation_title
                    messageRes = R.string.configuration_remove_device_installation_ongoing_text
                    withOneButton {
                        labelRes = R.string.app_ok
                    }
                }
            } else {
                dialogData {
                    titleRes = R.string.configuration_remove_device_confirmation_title
                    messageRes = R.string.configuration_remove_device_confirmation_text
                    messageArgs = listOf(device.deviceName)
                    withTwoButtons {
                        positiveLabelRes = R.string.alert_button_remove
                        negativeLabelRes = R.string.button_cancel
                        // Confirming this dialog is the only path here that leads into
                        // removeDeviceAsync.
                        positiveAction = { removeDeviceAsync(device) }
                    }
                }
            }
            _dialogFlow.tryEmit(dialogData)
        }
    }

    /**
     * okAction runs when the single OK button dismisses the dialog; when it is null, dismissal
     * does nothing extra.
     */
    private fun showResultDialog(@StringRes titleResource: Int, @StringRes messageResource: Int, okAction: (() -> Unit)? = null) {
        _dialogFlow.tryEmit(
            dialogData {
                titleRes = titleResource
                messageRes = messageResource
                withOneButton {
                    labelRes = R.string.app_ok
                    dismissAction = okAction
                }
            }
        )
    }

    internal fun removeDeviceAsync(device: CompanionDevice) {
        viewModelScope.launch {
            // A device without a companion folder cannot be addressed by resource group. The
            // coroutine then returns without touching isRemovingDevice or showing any dialog.
            val companionFolder = device.companionFolder ?: return@launch

            // Set before the call so the button stays disabled and the progress indicator visible
            // for the whole request. It is reset after either result branch.
            isRemovingDevice.value = true
            // The resource group is built from the companion folder's id and organization id.
            when (val result = removeClient.removeDevice(device.id, ResourceGroupArn(companionFolder.id, companionFolder.organizationId))) {
                is IOResult.Error -> onRemoveFailed(result.value)
                is IOResult.Success -> onRemoveSuccess()
            }
            isRemovingDevice.value = false
        }
    }

    internal fun onRemoveFailed(responseError: ResponseError) {
        AxisLog.e("Failed to remove device due to: $responseError")
        // Telemetry receives the error's telemetry message, while the log line above records the
        // full error string.
        AnalyticsSites.logRemoveDeviceFailed(responseError.telemetryMessage())
        showResultDialog(
            R.string.configuration_remove_device_failed_title,
            R.string.configuration_remove_device_failed_text
        )
    }

    internal fun onRemoveSuccess() {
        AnalyticsSites.logRemoveDeviceSuccessful()
        // Deletes the local peer-to-peer configuration for configurationData.device.
        P2PManager.getInstance().deleteConfiguration(ProxyDevice.from(configurationData.device))
        viewModelScope.launch {
            // The site refresh runs in its own coroutine, so the success dialog appears without
            // waiting for it.
            CurrentSiteManager.instance().refreshCurrentSite()
        }
        showResultDialog(
            R.string.configuration_remove_device_success_title,
            R.string.configuration_remove_device_success_text
        ) {
            // Only the success dialog signals onSuccessDialogClosed, and only when its OK button
            // dismisses it.
            _onSuccessDialogClosed.tryEmit(Unit)
        }
    }
}
