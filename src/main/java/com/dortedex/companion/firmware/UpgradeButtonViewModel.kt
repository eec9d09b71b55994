/*
 * Drives the bottom upgrade button for a list of firmware upgrade models. The button is enabled
 * while at least one model is selected, and a click opens a confirmation dialog whose positive
 * action runs performUpgrades. performUpgrades sends one install request per selected device at
 * the same time, marks the devices that succeeded as ongoing deployment in the local database,
 * sets tearDown, and shows a single error dialog for any failures. selectedUpgrades is the shared
 * state that feeds the enabled flag, the change notifications and the upgrade run, and every
 * dialog goes out through dialogLiveData for the view to show.
 */
package com.dortedex.companion.firmware

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.firmwareservice.CompanionFirmwareApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.navigation.devices.AnalyticsFirmwareUpgrade
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpgradeButtonViewModel(private val firmwareUpgrades: LiveData<List<FirmwareUpgradeModel>>,
                                         private val firmwareApi: CompanionFirmwareApi = CompanionFirmwareApi(),
                                         private val firmwareDataDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao()): ObservablePageBottomButtonViewModel() {


    /**
     * Each entry pairs a status code, searched for inside an error message, with a priority and a
     * user-facing message. UNKNOWN has Int.MAX_VALUE, so any matched code outranks it when several
     * devices fail.
     */
    enum class FirmwareError(val code:String, val priority:Int, val errorMessageId:Int ){
        INVALID_REQUEST("400",0, R.string.firmware_upgrade_failed_bad_request),
        UNAUTHORIZED("401",1, R.string.firmware_upgrade_failed_unauthorized),
        NOT_FOUND("404",2, R.string.firmware_upgrade_failed_not_found),
        CONFLICT("409",3, R.string.firmware_upgrade_failed_conflict),
        UNKNOWN("",Int.MAX_VALUE, R.string.firmware_upgrade_failed_unknown)
    }


    /**
     * switchMap builds a new mediator whenever the whole list is replaced. Each model's isSelected
     * then becomes a source, and any toggle recomputes the filtered list. Until some source emits,
     * the value stays null, which is why performUpgrades checks for null.
     */
    private val selectedUpgrades: LiveData<List<FirmwareUpgradeModel>> =
        firmwareUpgrades.switchMap { fwUpgradeItems ->
        MediatorLiveData<List<FirmwareUpgradeModel>>().apply {
            fwUpgradeItems.forEach { model ->
                addSource(model.isSelected) {
                    this.value = fwUpgradeItems.filter { item -> item.isSelected.value == true  }
                }
            }
        }
    }

    /**
     * tearDown exposes this same mutable instance, and it is set to true once at least one install
     * request succeeds.
     */
    private var _tearDown= MutableLiveData<Boolean>()
    var tearDown = _tearDown

    /**
     * Every selection change calls notifyChange so bound views re-read the button state.
     */
    init {
        observe(selectedUpgrades){
            notifyChange()
        }
    }

    /**
     * For example, three models with one selected give a filtered list of size 1, so the button is
     * enabled.
     */
    override val isEnabled: LiveData<Boolean> = selectedUpgrades.map { fwUpgradeItems ->
        fwUpgradeItems.isNotEmpty()
    }

    override val textResource = MutableLiveData(R.string.button_upgrade)

    private val _dialogLiveData = MutableLiveData<DialogData>()
    val dialogLiveData: LiveData<DialogData> = _dialogLiveData


    /**
     * Touching outside and pressing back are disabled, so only the two buttons close the dialog,
     * and only the positive one starts the upgrade.
     */
    override fun onClick(view: View) {
        _dialogLiveData.value = dialogData {
            titleRes = R.string.firmware_upgrade_confirmation_dialog_title
            messageRes = R.string.firmware_upgrade_confirmation_dialog_body
            cancelOnTouchOutside = false
            cancelOnBack = false
            withTwoButtons {
                positiveLabelRes = R.string.button_upgrade
                negativeLabelRes = R.string.button_cancel
                positiveAction = {
                    performUpgrades()
                }
            }
        }
    }

    fun performUpgrades() {
        val selectedItems = selectedUpgrades.value

        if(selectedItems == null) {
            AxisLog.d("No devices selected, aborting upgrade...")
            return
        }
        // The handler catches any exception thrown in this coroutine or its async children and
        // shows the generic UNKNOWN failure dialog.
        viewModelScope.launch(CoroutineExceptionHandler { _, t ->
            AxisLog.e("Caught exception: ${t.message} when attempting to upgrade firmware for: ${selectedItems.joinToString()}")
            _dialogLiveData.value = dialogData {
                titleRes = R.string.firmware_upgrade_failed_title
                messageRes = FirmwareError.UNKNOWN.errorMessageId
                withOneButton {
                    labelRes = R.string.app_ok
                }

            }
        }) {

            // This counts over all upgrades, not just the selected ones, and is used only for the
            // analytics call at the end.
            val deployableCount = firmwareUpgrades.value?.count { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE }?:0

            // Requests for all devices run at the same time, and awaitAll keeps the selection
            // order. Each result is paired with its model so later steps can name the device.
            val results = selectedItems.map { deviceModel ->
                async {
                    val result = firmwareApi.setFirmwareInstall(deviceModel.device.id)
                    if (result.status == ResourceStatus.SUCCESS) {
                        AnalyticsFirmwareUpgrade.logFirmwareUpgradeRequested(deviceModel.device,deviceModel.firmwareStatus.availableVersion.asString)
                    }
                    Pair(result, deviceModel)
                }
            }.awaitAll()

            val successfulUpdates = results.filter { result ->
                result.first.status == ResourceStatus.SUCCESS
            }

            // setOngoingStatus suspends until the database writes finish, so the statuses are
            // stored before tearDown is signalled.
            if (successfulUpdates.isNotEmpty()) {
                setOngoingStatus(successfulUpdates.map { it.second.device.id })
                AxisLog.d("Successfully sent upgrade requests to ${successfulUpdates.joinToString { it.second.device.deviceName }}")
                _tearDown.value = true
            }

            val failedUpdates = results.filter { result ->
                result.first.status == ResourceStatus.ERROR
            }
            // All failures are folded into one dialog instead of one dialog per device.
            if (failedUpdates.isNotEmpty()) {
                AxisLog.e("Failed to upgrade firmware for ${failedUpdates.size} device, due to : ${failedUpdates.joinToString { "${it.second.device.deviceName}: ${it.first.error?.message}" }}")
                showDialog(failedUpdates.map { it.first.error?.message })
            }

            failedUpdates.forEach {
                AnalyticsFirmwareUpgrade.logFirmwareUpgradeRequestFailed(it.second.device,it.second.firmwareStatus.availableVersion.asString,it.first.error?.message)
            }

            AnalyticsFirmwareUpgrade.logfirmwareUpgradeMultipleDevices(failedUpdates.size,successfulUpdates.size, deployableCount)
        }
    }


    /**
     * Updates run one after another on the IO dispatcher, one DAO call per id.
     */
    private suspend fun setOngoingStatus(deviceIds: List<String>) = withContext(Dispatchers.IO) {
        deviceIds.map {
            firmwareDataDao.updateStatus(it,(DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT))
        }
    }


    private fun showDialog(errors: List<String?>) {
        // The error with the lowest priority value is shown
        val firmwareError = errors.map { toFirmwareError(it) }.minByOrNull { it.priority } ?: FirmwareError.UNKNOWN
        _dialogLiveData.value = dialogData {
            titleRes = R.string.firmware_upgrade_failed_title
            messageRes = firmwareError.errorMessageId
            withOneButton {
                labelRes = R.string.app_ok
            }
        }
    }

    /**
     * Entries are tried in declaration order, and the first code found in the text wins. For
     * example, "HTTP 404 Not Found" gives NOT_FOUND, and null text gives UNKNOWN.
     */
    private fun toFirmwareError(text: String?): FirmwareError {
        return FirmwareError.values().firstOrNull { firmwareError ->
            text?.contains(firmwareError.code) == true
        } ?: FirmwareError.UNKNOWN
    }
}
