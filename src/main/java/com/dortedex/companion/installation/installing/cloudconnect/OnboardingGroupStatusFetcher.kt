/*
 * Fetches the onboarding status of chosen devices in a resource group. It loads every device in
 * the group's folder, keeps those whose serial numbers were requested and sends them as candidates
 * to the onboarding status repository, whose result the adapter converts. A failure in either
 * remote call ends the flow early as IOResult.Error.
 */
package com.dortedex.companion.installation.installing.cloudconnect

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.devices.DevicesClient
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingStatusRepository
import com.dortedex.lib.data.Version
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

class OnboardingGroupStatusFetcher(
    private val onboardingStatusRepository: CloudConnectOnboardingStatusRepository = ServiceFactory.getCloudConnectStatusRepository(),
    private val adapter: OnboardingGroupStatusAdapter = OnboardingGroupStatusAdapter(),
    private val devicesClient: DevicesClient = DevicesClient(),
) {
    suspend fun getStatus(
        resourceGroupArn: ResourceGroupArn,
        deviceSerialNumbers: List<String>
    ): IOResult<ResponseError, OnboardingGroupStatus> {
        // Only the group id and organisation id come from the ARN; the other folder fields are
        // left blank.
        val folder = CompanionFolder(
            resourceGroupArn.resourceGroupId,
            "",
            resourceGroupArn.organisationId,
            emptyList(),
            emptyList()
        )

        val devices = when (val response = devicesClient.fetchDevices(folder, null)) {
            is IOResult.Success -> {
                response.value.map { it.deviceData }
            }

            is IOResult.Error -> {
                // Returns at once with just the error's reason, so the repository is not called.
                return IOResult.Error(response.value.reason)
            }
        }

        // Requested serial numbers not in the folder are dropped without error; if none match, the
        // repository still gets called, with an empty candidate list.
        val candidates = devices.filter { it.serialNumber in deviceSerialNumbers }
            .map {
                CloudConnectOnboardingStatusRepository.CandidateInfo(
                    it.id,
                    it.serialNumber,
                    it.firmwareVersion.semverString(),
                    it.firmwareVersion.semverString(),
                    it.model
                )
            }

        val response = onboardingStatusRepository.getOnboardingStatus(resourceGroupArn, candidates)
        return when (response) {
            is IOResult.Success -> {
                val status = adapter.transform(resourceGroupArn, response.value)
                IOResult.Success(status)
            }

            is IOResult.Error -> {
                // The repository's error is passed on unchanged.
                IOResult.Error(response.value)
            }
        }

    }

    // Formats the version as "major.minor.patch".
    private fun Version.semverString(): String {
        return "${this.major}.${this.minor}.${this.patch}"
    }
}
