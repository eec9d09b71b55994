/*
 * Picks the NameMutationStrategy that renames a device or one of its video sources, based on rows
 * in the local database. It reads the device's type on the IO dispatcher and, if the device's
 * group has video sources, that device's stored video sources. It then chooses by whether the
 * requested index exists, how many sources there are and the configuration type. Missing local
 * data returns an InvalidStateNameMutationStrategy instead of throwing.
 */
package com.dortedex.companion.navigation.devices.configuration.name

import com.dortedex.companion.connectapi.DeviceGroup
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.navigation.devices.configuration.ConfigurationType
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NameMutationStrategyFactory(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance()
        .videoSourceDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun from(instruction: NameMutationInstruction): NameMutationStrategy {
        // A missing device row and a null type both return the invalid-state strategy.
        val deviceType = withContext(ioDispatcher) {
            deviceDataDao.getDeviceSynchronously(instruction.deviceId)
        }?.type ?: return InvalidStateNameMutationStrategy("Missing device in database")

        if (!DeviceGroup.from(deviceType).hasVideoSource()) return DefaultNameMutationStrategy(
            deviceId = instruction.deviceId
        )

        val videoSourceDatas = withContext(ioDispatcher) {
            videoSourceDataDao.getSynchronously(instruction.deviceId)
        }

        // Matches on the stored index field, not on list position, so no match fails even when the
        // device has sources.
        val videoSourceId = videoSourceDatas.find {
            it.videoSource == instruction.videoSourceIndex
        }?.id
        if (videoSourceId == null) {
            AxisLog.e("Failed to create name mutation instruction. Video source expected, but is missing locally")
            return InvalidStateNameMutationStrategy("Missing video source in database")
        }

        // Checked after the lookup, so a lone source whose index differs from the instruction's
        // has already failed above.
        if (videoSourceDatas.size == 1) return DeviceSingleVideoSourceNameMutationStrategy(
            deviceId = instruction.deviceId,
            videoSourceId = videoSourceId
        )

        if (instruction.configurationType == ConfigurationType.VIDEO_SOURCE) return VideoSourceNameMutationStrategy(
            videoSourceId = videoSourceId,
            siteId = instruction.siteId,
            organizationId = instruction.organizationId
        )

        // For example, three sources, index 1 and a configuration type other than VIDEO_SOURCE
        // give a device-level rename.
        return DefaultNameMutationStrategy(
            deviceId = instruction.deviceId
        )
    }
}
