/*
 * Backs one device row in the firmware list. It watches the device's stored firmware record and
 * maps it through LiveData into the version labels, the selection icon and the status overlay. A
 * tap toggles the selection flag held in the shared upgrade model, and that flag drives the
 * selection icon. Name, model and installed version are read from the device on each binding.
 */
package com.dortedex.companion.firmware.recyclerview

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.FirmwareData
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.firmware.DeviceFirmwareStatus.StatusEnum
import com.dortedex.companion.firmware.FirmwareUpgradeModel
import com.dortedex.lib.data.Version

class FirmwareListItemFirmwareViewModel(
    var model: FirmwareUpgradeModel,
    firmwareStatusDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao()
): BaseObservable(), FirmwareFragmentListAdapter.FirmwareListItemViewModel {
    val device: CompanionDevice = model.device
    /**
     * Emits null while the device has no stored record, and every map below treats null as
     * matching none of the enum checks.
     */
    val firmwareStatus: LiveData<FirmwareData?> = firmwareStatusDao.get(device.id)

    val isAvailableFirmwareVisible: LiveData<Boolean> = firmwareStatus.map {
        it?.firmwareStatus == StatusEnum.CANDEPLOYFIRMWARE
    }

    val isNewFirmwareVisible: LiveData<Boolean> = firmwareStatus.map {
        it?.firmwareStatus == StatusEnum.ONGOINGDEPLOYMENT
                || it?.firmwareStatus == StatusEnum.UPTODATE
    }

    /**
     * Recomputed only when the selection flag changes, not when the stored status does. Rows that
     * cannot be selected get no icon at all.
     */
    val selectionDrawable: LiveData<Drawable?> = model.isSelected.map {
        if (canBeSelected()) {
            if (it!!) ResourcesCompat.getDrawable(
                CompanionApplication.context.resources,
                R.drawable.ic_selected,
                null
            )
            else ResourcesCompat.getDrawable(
                CompanionApplication.context.resources,
                R.drawable.ic_unselected,
                null
            )
        } else null
    }

    @get:Bindable
    val currentFirmwareVersion: String
        get() = device.firmwareVersion.asString

    val availableFirmwareVersion: LiveData<String> = firmwareStatus.map {
        it?.availableVersion?.asString ?: Version.UNKNOWN_VERSION.asString
    }

    @get:Bindable
    val title: String
        get() = device.deviceName
    @get:Bindable
    val subTitle: String
        get() = device.model

    override val type
        get() = FirmwareFragmentListAdapter.FirmwareListItemType.DEVICE
    override val uniqueId
        get() = device.uniqueIdentifier.toLong()

    fun onFirmwareSelected(@Suppress("UNUSED_PARAMETER") view: View) {
        if (!canBeSelected()) {
            return
        }

        // Flips the flag. A null value becomes false, so the first tap on an unset flag leaves the
        // row deselected.
        model.isSelected.value = model.isSelected.value?.not() ?: false
    }

    /**
     * Reads the status held by the upgrade model rather than the stored record, so this gate
     * follows the model and the device connection.
     */
    private fun canBeSelected(): Boolean {
        return device.isConnected() &&
                model.firmwareStatus.firmwareStatus == StatusEnum.CANDEPLOYFIRMWARE
    }

    /**
     * True for any other status and also when no record exists, so ONGOINGDEPLOYMENT or a null row
     * shows the overlay.
     */
    val snapshotOverlayVisible: LiveData<Boolean> = firmwareStatus.map {
        it?.firmwareStatus != StatusEnum.CANDEPLOYFIRMWARE &&
                it?.firmwareStatus != StatusEnum.UPTODATE
    }

    val snapshotOverlay: LiveData<Drawable?> = snapshotOverlayVisible.map {
        if (it)
            ResourcesCompat.getDrawable(
                CompanionApplication.context.resources,
                R.drawable.snapshot_status_overlay,
                null
            )
        else
            null

    }
}
