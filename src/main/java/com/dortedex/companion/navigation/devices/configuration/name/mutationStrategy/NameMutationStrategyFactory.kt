package com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.VideoSourceData
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.navigation.devices.configuration.ConfigurationType
import com.dortedex.companion.navigation.devices.configuration.name.VideoSourceNameMutationStrategy
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.InvalidStateNameMutationStrategy.Reason.MissingDeviceInDatabase
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.InvalidStateNameMutationStrategy.Reason.MissingSiteInDb
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.InvalidStateNameMutationStrategy.Reason.MissingVideoSourceInDatabase
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.InvalidStateNameMutationStrategy.Reason.NoDeviceArnForOnboardedDevice
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.model.entity.ResourceGroupArn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each DAO defaults to the shared CompanionDatabase instance. Callers can pass their own DAOs and
 * dispatcher, for example in tests.
 */
class NameMutationStrategyFactory(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance()
        .videoSourceDataDao(),
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Creates and returns a [NameMutationStrategy] instance based on the provided [NameMutationInstruction].
     * It evaluates the type of instruction and retrieves device data as necessary to construct the correct
     * strategy for mutating the configuration.
     *
     * @param instruction The instruction containing details about the configuration type
     *                    and the associated device or video source for which
     *                    a name mutation strategy needs to be created.
     * @return A [NameMutationStrategy] instance that represents
     *         the appropriate strategy for the given instruction.
     */
    suspend fun from(instruction: NameMutationInstruction): NameMutationStrategy {
        // A missing device row ends the lookup early, so video sources are only read for devices
        // that exist.
        val data = withContext(ioDispatcher) {
            deviceDataDao.getDeviceSynchronously(instruction.deviceId)
        } ?: return InvalidStateNameMutationStrategy(MissingDeviceInDatabase)

        val videoSources = withContext(ioDispatcher) {
            videoSourceDataDao.getSynchronously(instruction.deviceId)
        }

        // These are lazy, so each check runs only when a branch in the when below first needs it.
        // For example, DeviceGroup.from(data.type) is evaluated once, on the first branch.
        val isChangingVideoSourceName by lazy {
            instruction.configurationType == ConfigurationType.VIDEO_SOURCE
        }
        val hasVideoSource by lazy {
            DeviceGroup.from(data.type).hasVideoSource()
        }
        // This is an exact count. A device whose group has video sources but has no stored rows is
        // not treated as single-source. It ends up in videoSourceStrategy (which returns
        // MissingVideoSourceInDatabase) or in the default branch.
        val isSingleVideoSourceDevice by lazy {
            videoSources.size == 1
        }
        val isOnboardedToConnectedServices by lazy {
            data.connectedServicesOnboardingState is ConnectedServicesOnboardingState.Onboarded
        }
        // Branch order matters. Devices without video sources are handled first. A device with
        // exactly one source then goes to a single-source strategy whatever the configurationType
        // is. Only devices with zero or several sources reach the VIDEO_SOURCE check, and anything
        // else falls back to the default strategy.
        return when {
            !hasVideoSource && !isOnboardedToConnectedServices -> {
                DefaultNameMutationStrategy(instruction.deviceId)
            }

            !hasVideoSource && isOnboardedToConnectedServices -> {
                defaultConnectedServicesStrategy(data)
            }

            isSingleVideoSourceDevice && !isOnboardedToConnectedServices -> {
                deviceSingleVideoSourceStrategy(videoSources, instruction)
            }

            isSingleVideoSourceDevice && isOnboardedToConnectedServices -> {
                connectedServicesSingleVideoSourceStrategy(videoSources, data, instruction)
            }

            // This is reached for devices with zero or several stored sources. videoSourceStrategy
            // targets the entry at the instruction's video source index.
            isChangingVideoSourceName -> {
                videoSourceStrategy(videoSources, instruction)
            }

            else -> {
                // This covers devices with video sources where the count is not one and the
                // instruction is not VIDEO_SOURCE. For example, a rename of a multi-source device
                // is applied to the device itself.
                DefaultNameMutationStrategy(instruction.deviceId)
            }
        }
    }


    /**
     * Creates a [NameMutationStrategy] for modifying the name of a specific video source on a device.
     * Determines the strategy based on whether a video source at the instruction's index is available.
     *
     * @param videoSources A list of [VideoSourceData] objects representing the video sources available on the device.
     * @param instruction The [NameMutationInstruction] containing details about the configuration
     *                    type, device, and associated site information for which the strategy is being constructed.
     * @return A [NameMutationStrategy] instance, specifically a [VideoSourceNameMutationStrategy] if
     *         a valid video source is found, or an [InvalidStateNameMutationStrategy]
     *         with a [MissingVideoSourceInDatabase] reason in case of validation failure.
     */
    private fun videoSourceStrategy(
        videoSources: List<VideoSourceData>,
        instruction: NameMutationInstruction
    ): NameMutationStrategy = when (val videoSource = videoSources.firstOrNull { it.videoSource == instruction.videoSourceIndex }?.id) {
        // No source at the instruction's index gives a null id, which becomes an invalid-state
        // strategy instead of an exception.
        null ->
            InvalidStateNameMutationStrategy(
                reason = MissingVideoSourceInDatabase
            )

        else -> VideoSourceNameMutationStrategy(
            videoSourceId = videoSource,
            siteId = instruction.siteId,
            organizationId = instruction.organizationId
        )
    }

    /**
     * Creates a [NameMutationStrategy] for modifying the name of a single video source on a connected services
     * device.
     * This method validates the inputs such as video sources, device data, and potential connected services association,
     * resulting in either a valid strategy for reassigning the video source name or an invalid state
     * strategy with a corresponding error reason.
     *
     * @param videoSources A list of [VideoSourceData] entities representing the available video sources on the device.
     * @param data [DeviceData] containing information about the connected services association, including device ID.
     * @param instruction [NameMutationInstruction] describing the target configuration type, the device identifiers,
     *                    and the associated site information.
     * @return A [NameMutationStrategy], which will either be a [ConnectedServicesDeviceSingleVideoSourceNameMutationStrategy]
     *         for a successful operation or an [InvalidStateNameMutationStrategy] with a corresponding explanation
     *         if validation errors occur.
     */
    private suspend fun connectedServicesSingleVideoSourceStrategy(
        videoSources: List<VideoSourceData>,
        data: DeviceData,
        instruction: NameMutationInstruction
    ): NameMutationStrategy = when (val videoSource = videoSources.firstOrNull()?.id) {
        null ->
            InvalidStateNameMutationStrategy(
                reason = MissingVideoSourceInDatabase
            )

        else -> {
            // The ARN is checked before the folder lookup, so a device without an ARN never
            // triggers a folder query.
            val arn = data.connectedServicesId
                ?: return InvalidStateNameMutationStrategy(
                    reason = NoDeviceArnForOnboardedDevice
                )
            // The device's folder acts as its site. The ResourceGroupArn is built from the
            // folder's id and organizationId, and a missing folder yields MissingSiteInDb.
            val site = withContext(ioDispatcher) {
                folderDataDao.getSynchronously(data.folderId)
            }?.run {
                ResourceGroupArn(id, organizationId)
            } ?: return InvalidStateNameMutationStrategy(
                reason = MissingSiteInDb
            )
            // instructionTypeId receives the device id taken from the instruction.
            ConnectedServicesDeviceSingleVideoSourceNameMutationStrategy(
                deviceId = instruction.deviceId,
                deviceArn = arn,
                resourceGroupArn = site,
                videoSourceId = videoSource
            )
        }
    }

    /**
     * Creates and returns a [NameMutationStrategy] specific to a single video source for a given device
     * when the device does not have onboarded connected services.
     * This implementation is intended for cases where the video source has not been associated with the
     * connected services platform and processes configuration changes at the device level.
     *
     * @param videoSources A list of [VideoSourceData] objects representing
     *                     the available video sources associated with a device.
     * @param instruction An instance of [NameMutationInstruction] encapsulating
     *                    the details of the operation, including the target device ID.
     * @return A [NameMutationStrategy] instance; in this case,
     *         a [DeviceSingleVideoSourceNameMutationStrategy] is created
     *         if the first video source is found, otherwise returns
     *         an [InvalidStateNameMutationStrategy] with the reason
     *         [MissingVideoSourceInDatabase] if no associated video source is identified.
     */
    private fun deviceSingleVideoSourceStrategy(
        videoSources: List<VideoSourceData>,
        instruction: NameMutationInstruction
    ): NameMutationStrategy = when (val videoSource = videoSources.firstOrNull()?.id) {
        // An empty list gives a null id here as well, which becomes an invalid-state strategy.
        null -> InvalidStateNameMutationStrategy(
            reason = MissingVideoSourceInDatabase
        )

        else -> DeviceSingleVideoSourceNameMutationStrategy(
            videoSourceId = videoSource,
            deviceId = instruction.deviceId
        )
    }

    // Strategy for an onboarded device without video sources; needs the device ARN and its site.
    private suspend fun defaultConnectedServicesStrategy(data: DeviceData): NameMutationStrategy =
        when (val connectedServicesId = data.connectedServicesId) {
            // A null connectedServicesId is reported as NoDeviceArnForOnboardedDevice, as on the
            // single-video-source path for the same condition.
            null -> InvalidStateNameMutationStrategy(NoDeviceArnForOnboardedDevice)
            else -> {
                // This builds the site the same way as the single-video-source path, from the
                // folder's id and organizationId.
                val site = withContext(ioDispatcher) {
                    folderDataDao.getSynchronously(data.folderId)
                }?.run {
                    ResourceGroupArn(id, organizationId)
                }

                if (site == null) {
                    InvalidStateNameMutationStrategy(MissingSiteInDb)
                } else {
                    DefaultConnectedServicesDeviceNameMutationStrategy(
                        deviceId = data.id,
                        deviceArn = connectedServicesId,
                        resourceGroupArn = site
                    )
                }
            }
        }
}
