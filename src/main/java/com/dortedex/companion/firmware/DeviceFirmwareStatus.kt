/*
 * Holds one device's firmware state: its folder, the available version and a three-value status.
 * The status is mapped from the firmware service's enum, where null or unmatched values count as
 * up to date. The class is Serializable, and toFirmwareData turns it into the database record
 * type.
 */
package com.dortedex.companion.firmware

import com.dortedex.companion.database.devices.FirmwareData
import com.dortedex.connectswaggerapi.firmwareservice.model.FirmwareStatus
import com.dortedex.lib.data.Version

import java.io.Serializable

class DeviceFirmwareStatus(
    val deviceId: String,
    val folderId: String,
    val availableVersion: Version,
    val firmwareStatus: StatusEnum
) : Serializable {

    enum class StatusEnum {
        UPTODATE,
        CANDEPLOYFIRMWARE,
        ONGOINGDEPLOYMENT;

        companion object {
            /**
             * Only ONGOINGDEPLOYMENT and CANDEPLOYFIRMWARE map across by name; null or any other
             * service value yields UPTODATE.
             */
            fun fromFirmwareStatusEnum(firmwareStatusEnum: FirmwareStatus.StatusEnum?): StatusEnum {
                return when (firmwareStatusEnum) {
                    FirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT -> ONGOINGDEPLOYMENT
                    FirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE -> CANDEPLOYFIRMWARE
                    else -> UPTODATE
                }
            }
        }
    }

    override fun toString(): String {
        // Shows the version through asString and the status by its enum name.
        return "DeviceFirmwareStatus(deviceId='$deviceId', folderId='$folderId', availableVersion=${availableVersion.asString}, firmwareStatus=${firmwareStatus.name})"
    }

    fun toFirmwareData(): FirmwareData {
        // Fields are passed in constructor order.
        return FirmwareData(deviceId, folderId, availableVersion, firmwareStatus)
    }
}
