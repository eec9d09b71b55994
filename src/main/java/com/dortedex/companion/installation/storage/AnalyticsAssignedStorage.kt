/*
 * Reports storage-assignment analytics during onboarding. Each public method builds its numbers
 * from onboarding devices or disks and sends one or more INFO events in the SITE category through
 * the shared DataAnalyticsManager instance. The class keeps no state, so its methods can be called
 * in any order.
 */
package com.dortedex.companion.installation.storage

import android.os.Bundle

import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.vapix3.disks.VapixDisk

class AnalyticsAssignedStorage {
    private enum class AssignStorageEvent : Event {
        ASSIGN_STORAGE_SD_INFO,
        ASSIGN_STORAGE_SD_RATIO,
        ASSIGN_STORAGE_NEW_ACR,
        ASSIGN_STORAGE_TO_NVR_ALREADY_IN_SITE,
        ASSIGN_STORAGE_SD_CARD,
        ASSIGN_STORAGE_NO_STORAGE;

        /**
         * Each constant gets its analytics id from validEventId() when the enum is initialized.
         */
        override val analyticsId: String = validEventId()
    }

    private object ParamName {
        const val FIRMWARE_VERSION = "firmware_version"
        const val SIZE_OF_PREFIX = "sizeof_"
        const val CAMERA_COUNT = "camera_count"
        const val SDCARD_CAMERA_COUNT = "sdcard_camera_count"
    }

    fun logSdCardInfo(device: OnboardingDevice, sdDisks: List<VapixDisk>) {
        // An empty disk list sends no event at all, rather than one carrying only model and
        // firmware.
        if (sdDisks.isEmpty()) return

        val data = Bundle()
        // The model key is added only when modelName is non-null.
        device.modelName?.let { data.putString(CoreParam.MODEL, it) }
        data.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion)
        // Each disk adds one key made of the prefix and its id, so a disk with id X gives
        // "sizeof_X". Disks that share an id overwrite each other, and the last one wins.
        sdDisks.forEach { disk ->
            data.putLong(ParamName.SIZE_OF_PREFIX + disk.id, disk.totalSize)
        }
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.SITE, AssignStorageEvent.ASSIGN_STORAGE_SD_INFO, data, EventType.INFO)
    }

    /**
     * Both lists are reported only as sizes, and sdCardCameras is not checked against cameras.
     */
    fun logSdCardRatio(cameras: List<OnboardingDevice>, sdCardCameras: List<OnboardingDevice>) {
        val data = Bundle().apply {
            putInt(ParamName.CAMERA_COUNT, cameras.size)
            putInt(ParamName.SDCARD_CAMERA_COUNT, sdCardCameras.size)
        }
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.SITE, AssignStorageEvent.ASSIGN_STORAGE_SD_RATIO, data, EventType.INFO)
    }

    fun logStorageGroupDeviceCount(devices: List<OnboardingDevice>) {
        // Devices with the same storage serial form one group, and each group is reported on its
        // own.
        val storageGrouped = devices.groupBy { it.storageSerialNumber }

        for (group in storageGrouped.values) {
            // When a new NVR is added, the group is ignored and instead we count the number of cameras to the new NVR
            val acrCount = group.size
            if (group.any { it.type == OnboardingDeviceType.NVR }) {
                // The minus one leaves out a single NVR, so a group with an NVR and three cameras
                // logs 3.
                DataAnalyticsManager.getInstance().logEvent(CoreCategory.SITE, AssignStorageEvent.ASSIGN_STORAGE_NEW_ACR, acrCount - 1, EventType.INFO)
                continue
            }

            val sdcardCount = group.count { it.hasSdCard }
            val alreadyOnSiteCount = group.count { !it.hasSdCard && it.storageDeviceId != null }
            // SD-card devices are excluded from the already-on-site count, so the three counts add
            // up to the group size. For example, five devices with two SD cards and one other
            // storageDeviceId give 2, 1 and 2.
            val freshNvrCount = acrCount - sdcardCount - alreadyOnSiteCount

            // All three events are sent for every group, even when a count is zero.
            DataAnalyticsManager.getInstance().logEvent(CoreCategory.SITE, AssignStorageEvent.ASSIGN_STORAGE_SD_CARD, sdcardCount, EventType.INFO)
            DataAnalyticsManager.getInstance().logEvent(CoreCategory.SITE, AssignStorageEvent.ASSIGN_STORAGE_TO_NVR_ALREADY_IN_SITE, alreadyOnSiteCount, EventType.INFO)
            DataAnalyticsManager.getInstance().logEvent(CoreCategory.SITE, AssignStorageEvent.ASSIGN_STORAGE_NO_STORAGE, freshNvrCount, EventType.INFO)
        }
    }
}
