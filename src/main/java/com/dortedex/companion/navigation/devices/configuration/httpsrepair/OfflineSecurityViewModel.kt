/*
 * Turns the HTTPS repair client's state flow into LiveData values for one settings cell: text,
 * colour, clickability, progress and visibility. Visibility also combines the repair state with
 * the device's stored record from the database. A click emits a confirmation dialog on
 * dialogLiveData, and the dialog's positive action starts repairCertificateAsync, which runs a
 * full repair in viewModelScope. Progress and results reach the UI only through
 * httpsRepairClient.stateFlow, never through a return value.
 */
package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.devices.AxisDeviceModel
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.navigation.devices.configuration.ConfigurationData
import com.dortedex.companion.navigation.devices.configuration.ConfigurationType
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class OfflineSecurityViewModel(
    private val configurationData: ConfigurationData,
    private val httpsRepairClient: HTTPSRepairClient = HTTPSRepairClient(),
    deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
) : ObservableViewModel() {

    private val device: CompanionDevice = configurationData.device
    private val deviceData = deviceDataDao.getDeviceAsFlow(device.id)

    /**
     * With no replay and one extra slot, a dialog is not redelivered to a new collector. tryEmit
     * never fails, and if two dialogs arrive before collection, the older one is dropped.
     */
    private val _dialogLiveData = MutableSharedFlow<DialogData>(
        replay = 0,
        extraBufferCapacity = 1,
        BufferOverflow.DROP_OLDEST
    )
    val dialogLiveData: SharedFlow<DialogData> = _dialogLiveData

    /**
     * Success shares the yellow of NotStarted, so only Error and Loading get their own colours.
     */
    val getInfoMessageColorId = httpsRepairClient.stateFlow.map {
        when (it) {
            HttpsRepairService.State.Success,
            is HttpsRepairService.State.NotStarted -> R.color.axis_yellow_5
            is HttpsRepairService.Error -> R.color.axis_red
            is HttpsRepairService.State.Loading -> R.color.axis_blue_4
        }
    }.asLiveData()

    /**
     * Kept as a plain Flow rather than LiveData so that visibility can combine it with the
     * database flow.
     */
    val isRepaired: Flow<Boolean> = httpsRepairClient.stateFlow.map {
        when (it) {
            is HttpsRepairService.State.Success -> true
            is HttpsRepairService.State.NotStarted,
            is HttpsRepairService.State.Loading,
            is HttpsRepairService.Error -> false
        }
    }

    // Shown for repairable, connected devices that are repaired or still lack a certificate
    val visibility = combine(isRepaired, deviceData) { isRepaired, data ->
        return@combine if (configurationData.type == ConfigurationType.VIDEO_SOURCE ||
            !AxisDeviceModel(configurationData.device.model).isHttpsRepairable(data?.firmwareVersion) ||
            data?.networkStatus != DeviceNetworkStatus.CONNECTED ||
            (!isRepaired && !data?.certificateThumbprint.isNullOrEmpty())
        ) {
            // A null device record fails the CONNECTED check and hides the cell. A connected,
            // repairable device that already has a thumbprint stays hidden while NotStarted and
            // shows once the state is Success.
            View.GONE
        } else {
            View.VISIBLE
        }
    }.asLiveData()

    /**
     * Only NotStarted and Error accept a click, so a failed repair can be retried but a running or
     * finished one cannot.
     */
    val isClickable = httpsRepairClient.stateFlow.map {
        when (it) {
            is HttpsRepairService.State.NotStarted,
            is HttpsRepairService.Error -> true
            is HttpsRepairService.State.Loading,
            HttpsRepairService.State.Success -> false
        }
    }.asLiveData()

    /**
     * Each intermediate step of the repair gets its own text, so the cell reports which stage is
     * running.
     */
    val statusText = httpsRepairClient.stateFlow.map {
        when (it) {
            is HttpsRepairService.State.NotStarted ->
                R.string.offline_security_cell_installation_available

            is HttpsRepairService.State.FetchingDetails ->
                R.string.offline_security_fetching_details

            is HttpsRepairService.State.CreatingCertificate ->
                R.string.offline_security_creating_certificate

            is HttpsRepairService.State.EnablingCertificate ->
                R.string.offline_security_enabling_certificate

            is HttpsRepairService.State.WritingConfig ->
                R.string.offline_security_writing_config

            is HttpsRepairService.Error ->
                R.string.offline_security_cell_installation_failed

            is HttpsRepairService.State.Success ->
                R.string.offline_security_cell_installation_completed
        }
    }.asLiveData()

    /**
     * Every call maps the flow and builds a new LiveData, so a caller should keep the instance it
     * gets.
     */
    fun progressVisibility(): LiveData<Int> = httpsRepairClient.stateFlow.map {
        when (it) {
            is HttpsRepairService.Error,
            is HttpsRepairService.State.NotStarted,
            is HttpsRepairService.State.Success -> View.GONE
            is HttpsRepairService.State.Loading -> View.VISIBLE
        }
    }.asLiveData()


    /**
     * The View argument is ignored; nothing starts until the user confirms the dialog.
     */
    fun installHttps(unused: View) {
        showInstallActionConfirmation(device)
    }

    private fun showInstallActionConfirmation(device: CompanionDevice) {
        dialogData {
            titleRes = R.string.offline_security_alert_title
            messageRes = R.string.offline_security_alert_message
            // Back and outside touches are disabled, so only the two buttons can close the dialog.
            cancelOnBack = false
            cancelOnTouchOutside = false
            withTwoButtons {
                positiveLabelRes = R.string.offline_security_alert_install_button
                negativeLabelRes = R.string.button_cancel
                // Only the install button starts a repair; cancel just closes the dialog.
                positiveAction = { repairCertificateAsync(device) }

            }
        }.also {
            _dialogLiveData.tryEmit(it)
        }
    }


    internal fun repairCertificateAsync(device: CompanionDevice) {
        // Any exception thrown by the repair is caught here and logged with the device serial
        // number, so the failure does not propagate further.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            AxisLog.e("Unable to fetch certificates for ${device.serialNumber}: ${throwable.message}")
        }) {
            // The repair runs on the IO dispatcher to keep its work off the main thread.
            withContext(Dispatchers.IO) {
                httpsRepairClient.repair(
                    device = device.toVapixDevice(),
                    deviceId = device.id,
                    deviceModel = device.model,
                    firmwareVersion = device.firmwareVersion,
                    repairMode = HTTPSRepairClient.RepairMode.FULL,
                )
            }
        }
    }
}
