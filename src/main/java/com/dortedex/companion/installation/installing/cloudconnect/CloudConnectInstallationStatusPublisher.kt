/*
 * Turns the app's current installation into a live stream of cloud-connect onboarding status for
 * its claimed devices. Each time the installation publisher emits, transformLatest drops the
 * subscription for the previous installation and starts a new one. That new flow is a single error
 * when there is no installation or no claimed device; otherwise it is the repository's status flow
 * for the installation's resource group, passed through the adapter. The upstream collection runs
 * on the injected IO dispatcher, and the companion object gives callers one lazily created shared
 * publisher.
 */
package com.dortedex.companion.installation.installing.cloudconnect

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.installation.installing.CurrentInstallation
import com.dortedex.companion.installation.installing.CurrentInstallationPublisher
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingStatusRepository
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlin.collections.filterIsInstance
import kotlin.lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class CloudConnectInstallationStatusPublisher(
        currentInstallationPublisher: CurrentInstallationPublisher = CurrentInstallationPublisher.instance,
        private val onboardingStatusRepository: CloudConnectOnboardingStatusRepository =
                ServiceFactory.getCloudConnectStatusRepository(),
        private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
        internal val adapter: OnboardingGroupStatusAdapter = OnboardingGroupStatusAdapter(),
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    companion object {
        /**
         * Every access returns the same object, which is built with all default dependencies on
         * first use.
         */
        val instance: CloudConnectInstallationStatusPublisher get() = singletonInstance
        private val singletonInstance by lazy { CloudConnectInstallationStatusPublisher() }
    }

    /**
     * Collectors get an error or adapted status for whichever installation was emitted most
     * recently; work for an older installation is cancelled when a newer one arrives.
     */
    val status: Flow<NetworkResource<OnboardingGroupStatus?>> =
            currentInstallationPublisher.currentInstallation
                    .transformLatest { installation ->
                        val flow =
                                if (installation == null) {
                                    // A null installation yields exactly one error with null data,
                                    // and nothing more is emitted until the publisher emits
                                    // another installation.
                                    flowOf(
                                            NetworkResource.Error(
                                                    ResponseError.DeveloperMessage(
                                                            "No installation configuration found"
                                                    ),
                                                    null,
                                            )
                                    )
                                } else {
                                    // Only claimed devices are kept, so an installation whose
                                    // devices are all of other kinds takes the empty-list error
                                    // branch below.
                                    val devices =
                                            installation.devices.filterIsInstance<
                                                    CurrentInstallation.InstallationDevice.ClaimedDevice>()
                                    if (devices.isEmpty()) {
                                        flowOf(
                                                NetworkResource.Error(
                                                        ResponseError.DeveloperMessage(
                                                                "No devices were available, cannot observe cloud connect status"
                                                        ),
                                                        null,
                                                )
                                        )
                                    } else {
                                        getOnboardingStatusForSite(
                                                installation.resourceGroup,
                                                devices,
                                        )
                                    }
                                }
                        // emitAll keeps collecting the chosen inner flow until transformLatest
                        // cancels it for a newer installation.
                        emitAll(flow)
                    }
                    .flowOn(ioDispatcher)

    /**
     * Builds one candidate per claimed device and maps each repository emission into an
     * OnboardingGroupStatus for the given resource group.
     */
    internal fun getOnboardingStatusForSite(
            resourceGroup: ResourceGroupArn,
            devices: List<CurrentInstallation.InstallationDevice.ClaimedDevice>,
    ): Flow<NetworkResource<OnboardingGroupStatus>> {
        // Both firmwareVersion and desiredVersion are set from the device's current firmware. For
        // example, a device on 10.12.3 sends "10.12.3" for both fields.
        val candidateInfos =
                devices.map { device ->
                    CloudConnectOnboardingStatusRepository.CandidateInfo(
                            id = device.id,
                            serialnumber = device.serialnumber,
                            firmwareVersion = device.firmwareVersion.semverString(),
                            desiredVersion = device.firmwareVersion.semverString(),
                            model = device.model,
                    )
                }
        // Inside each emitted resource, a null candidate list is replaced with an empty list
        // before it reaches the adapter, so the adapter never receives null.
        return onboardingStatusRepository
                .getOnboardingStatusFlow(
                        resourceGroup = resourceGroup,
                        candidates = candidateInfos,
                )
                .map { resource ->
                    resource.map { candidates ->
                        val onboardingStatus =
                                adapter.transform(
                                        resourceGroupArn = resourceGroup,
                                        candidates = candidates ?: emptyList(),
                                )
                        // Logs the adapted status next to the raw candidate data from the same
                        // emission.
                        AxisLog.d("Onboarding Status: $onboardingStatus from :${resource.data}")
                        onboardingStatus
                    }
                }
    }

    /**
     * Keeps only the three numeric parts. For example, major 11, minor 2 and patch 0 become
     * "11.2.0".
     */
    private fun Version.semverString(): String = "$major.$minor.$patch"
}
