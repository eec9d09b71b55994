/*
 * Decides whether to show a dialog about restricted background execution, exposing it as LiveData
 * alongside a settings-navigation event stream. A MediatorLiveData combines the stored decision
 * from the datastore with the device list from the database. Each change from either source is
 * re-evaluated by updateDialogData. The dialog's positive button emits on navigateToSettingsFlow,
 * while its negative button persists the checkbox state through the datastore.
 */
package com.dortedex.companion.permission

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class BGExecutionDialogViewModel(
    private val activityManager: ActivityManager = CompanionApplication.context.getSystemService(
        Context.ACTIVITY_SERVICE
    ) as ActivityManager,
    deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val datastore: BGExecutionDataStore = BGExecutionDataStore.instance,
    private val isBackgroundRestrictedMock: Boolean? = null,
) : ObservableViewModel() {

    companion object {
        const val DIALOG_TAG = "background_execution_dialog_tag"
    }

    /**
     * Last value reported by the checkbox; only the negative action reads it, passing it to the
     * datastore.
     */
    private var checkboxChecked = false

    val dialogLiveData: LiveData<DialogData?>

    /**
     * No replay, so a later collector never receives an old click; the one-slot buffer with
     * DROP_OLDEST lets tryEmit from the button handler return without suspending.
     */
    private val _navigateToSettingsFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val navigateToSettingsFlow: SharedFlow<Unit> = _navigateToSettingsFlow

    private val backgroundExecutionDialogData = dialogData {
        titleRes = R.string.door_station_bg_execution_restriction_title

        messageRes = R.string.door_station_bg_execution_restriction_message

        cancelOnTouchOutside = false

        cancelOnBack = false

        withTwoButtons {
            positiveLabelRes = R.string.door_station_bg_execution_restriction_positive_label
            negativeLabelRes = R.string.app_got_it
            positiveAction = {
                _navigateToSettingsFlow.tryEmit(Unit)
            }
            negativeAction = {
                viewModelScope.launch {
                    datastore.setIsDecisionMade(checkboxChecked)
                }
            }
        }

        withCheckbox {
            checkboxDialogTextRes = R.string.app_dont_show_again
            checkboxAction = { flag -> checkboxChecked = flag }
        }
    }

    private val isDecisionMade = datastore.decisionIsMade.asLiveData()
    private val dbDevices = deviceDataDao.get()

    init {
        val data = MediatorLiveData<DialogData?>()

        // Each source pairs its new value with the other's current one, which is null until that
        // source first emits.
        data.addSource(dbDevices) { devices ->
            updateDialogData(data, isDecisionMade.value, devices)
        }
        data.addSource(isDecisionMade) { isMade ->
            updateDialogData(data, isMade, dbDevices.value)
        }
        dialogLiveData = data
    }

    // The dialog is shown only while no decision is stored, a door station exists
    // and background execution is restricted.
    private fun updateDialogData(
        data: MediatorLiveData<DialogData?>,
        isDecisionMade: Boolean?,
        devices: List<DeviceData>?
    ) {
        // A decision not yet loaded counts as made, and a missing device list as no door station,
        // so the dialog stays hidden until both are known.
        val isDecisionMade = isDecisionMade ?: true
        val hasDoorStation = devices?.any {
            DeviceGroup.from(it.type).isDoorStation()
        } ?: false

        val enableDialog = if (!isDecisionMade && hasDoorStation && backgroundIsRestricted()) {
            backgroundExecutionDialogData
        } else {
            null
        }

        // The same dialog object is reused, so the value changes only between null and that
        // object, and repeated recomputations do not re-notify observers.
        if (data.value != enableDialog) data.value = enableDialog
    }

    private fun backgroundIsRestricted(): Boolean {
        // The mock, when given, overrides the system; before Android P the restriction query is
        // unavailable, so the app counts as unrestricted.
        return isBackgroundRestrictedMock ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activityManager.isBackgroundRestricted
        } else {
            false
        }
    }
}
