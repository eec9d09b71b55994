/*
 * Onboards a device candidate to cloud connect in a fixed sequence: find the device, fetch its
 * oak, set its remote service state to "oneclick", ask the orchestrator service to onboard it,
 * then set the state back to "enabled". The first three steps each return a typed OnboardingError
 * early, so the restore step runs only once the state has been changed. Every collaborator is a
 * constructor parameter with a default, so callers can pass their own.
 */
package com.dortedex.companion.cloudconnect

import com.dortedex.companion.orcestrator.api.OrchestratorService
import com.dortedex.domain.cloudconnect.CloudConnectOnboarder
import com.dortedex.domain.cloudconnect.CloudConnectOnboarder.OnboardingError
import com.dortedex.domain.cloudconnect.CloudConnectOnboarder.OnboardingError.FailedToGetOak
import com.dortedex.domain.cloudconnect.CloudConnectOnboarder.OnboardingError.FailedToHogRemoteService
import com.dortedex.domain.cloudconnect.CloudConnectOnboarder.OnboardingError.FailedToTriggerOnboarding
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class OrchestratorCloudConnectOnboarder(
    private val orchestratorService: OrchestratorService = OrchestratorService(),
    private val remoteServiceClient: RemoteServiceClientWrapper = RemoteServiceClientWrapper(),
    private val oakClient: OakClientWrapper = OakClientWrapper(),
    private val vapixDeviceFactory: VapixDeviceFactory = VapixDeviceFactory(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance()

) : CloudConnectOnboarder {

    override suspend fun startOnboardingOfCandidate(
        candidateId: String,
        resourceGroupArn: ResourceGroupArn
    ): IOResult<OnboardingError, Unit> {
        // A null device ends the call as MissingDevice before anything on the device is touched.
        val vapixDevice = vapixDeviceFactory.getVapixDevice(candidateId)
            ?: return IOResult.Error(OnboardingError.MissingPreRequisite.MissingDevice)

        // The oak error is wrapped in FailedToGetOak; the remote service state is still unchanged
        // at this point.
        val oak = when (val oakResult = oakClient.getOak(vapixDevice)) {
            is IOResult.Success -> oakResult.value
            is IOResult.Error -> return IOResult.Error(FailedToGetOak(oakResult.value))
        }

        // Hand the device's remote service over to one-click onboarding
        when(val result = remoteServiceClient.setConfig(vapixDevice, mapOf(STATE_KEY to REMOTE_SERVICE_O3C_VALUE))) {
            is IOResult.Success -> Unit
            is IOResult.Error -> return IOResult.Error(FailedToHogRemoteService(result.value))
        }

        // The finally block runs after an error result, a success or a thrown exception, and its
        // own outcome never replaces the value returned here.
        return try {
            // Any result that is not an Error counts as success, and its value is discarded.
            when (val res = orchestratorService.onboardCandidateToCloudConnect(
                deviceId = candidateId,
                oak = oak,
                resourceGroupArn = resourceGroupArn
            )) {
                is IOResult.Error -> IOResult.Error(FailedToTriggerOnboarding(res.value))
                else -> IOResult.Success(Unit)
            }
        } finally {
            // Ensure remote service is re-enabled even if onboarding fails
            when (val enableResult = remoteServiceClient.setConfig(vapixDevice, mapOf(STATE_KEY to REMOTE_SERVICE_ENABLED_VALUE))) {
                is IOResult.Success -> Unit
                is IOResult.Error -> {
                    val message = "Failed to enable remote service after onboarding: ${enableResult.value}"
                    // A failed restore does not fail onboarding; it is only logged and reported as
                    // a non-fatal error.
                    analyticsManager.logNonFatalError(Exception(message))
                    AxisLog.e(message)
                }
            }
        }
    }

    /**
     * Both values are written under the single STATE_KEY entry of the remote service config.
     */
    companion object {
        private const val REMOTE_SERVICE_ENABLED_VALUE = "enabled"
        private const val REMOTE_SERVICE_O3C_VALUE = "oneclick"
        private const val STATE_KEY = "state"
    }
}
