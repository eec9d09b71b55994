/*
 * Talks to the Orchestrator service through the generated InstallationApi to register a device
 * installation and to work out each candidate's Cloud Connect onboarding state.
 * getOnboardingStatus first makes one batch eligibility request (getEligibleCandidates). It then
 * sends one installation-status request per candidate, concurrently, and passes the eligible ids
 * down so "not installed" can become Onboardable or Unsupported. Every call builds its own
 * InstallationApi and OkHttp client and runs the request on ioDispatcher. The class keeps no
 * mutable state between calls, so calls may overlap.
 */
package com.dortedex.companion.orcestrator.api

import com.dortedex.companion.connectapi.EndpointResources.ServiceEndpoint
import com.dortedex.companion.okhttp.CompanionOkHttpClientBuilderFactory
import com.dortedex.companion.orcestrator.generated.api.InstallationApi
import com.dortedex.companion.orcestrator.generated.infrastructure.ClientException
import com.dortedex.companion.orcestrator.generated.infrastructure.ServerException
import com.dortedex.companion.orcestrator.generated.model.GetInstallationStatusResponseDto
import com.dortedex.companion.orcestrator.generated.model.OnboardableDevice
import com.dortedex.companion.orcestrator.generated.model.OnboardableDeviceResponse
import com.dortedex.companion.orcestrator.generated.model.OnboardableRequestDto
import com.dortedex.companion.orcestrator.generated.model.RegisterInstallationRequestDto
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingCandidate
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingState
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingStatusRepository
import com.dortedex.domain.cloudconnect.OnboardingStrategy
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Represents the service for a microservice, Orchestrator, that communicates with the Cloud
 * Connect system. This service uses the generated [InstallationApi] to perform the API calls.
 *
 * @param ioDispatcher The [CoroutineDispatcher] that will be used by this repository/service to
 * execute any API calls. (We use [Dispatchers.IO] by default.)
 */
class OrchestratorService(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * The timeout is applied only through getHttpClient (60000 ms, i.e. 60 s);
     * getEligibleCandidates builds its client without it.
     */
    private companion object {
        /**
         * Request timeout for calls to the Orchestrator service.
         */
        const val ORCHESTRATOR_SERVICE_REQUEST_TIMEOUT_MILLIS = 60000L
    }

    /**
     * @return An [IOResult] holding an [Unit] if the operation was successful (and
     * [ResponseError] otherwise).
     */
    suspend fun onboardCandidateToCloudConnect(
        deviceId: String,
        oak: String,
        resourceGroupArn: ResourceGroupArn,
    ): IOResult<ResponseError, Unit> {
        // A new API instance and HTTP client are built for every call, so nothing is shared
        // between concurrent onboarding requests.
        val installationApi = InstallationApi(
            baseUrl = ServiceEndpoint.ORCHESTRATOR.asURL(),
            client = getHttpClient(),
        )

        try {
            // The request runs on ioDispatcher; its return value is ignored, so success means only
            // that the call completed without throwing.
            withContext(ioDispatcher) {
                installationApi.registerInstallationAsync(
                    registerInstallationRequestDto = RegisterInstallationRequestDto(
                        oak = oak,
                    ),
                    resourceGroupId = resourceGroupArn.resourceGroupId,
                    deviceId = deviceId,
                )
            }

            return IOResult.Success(Unit)
        } catch (e: Exception) {
            // CancellationException is rethrown so coroutine cancellation still propagates instead
            // of turning into an error result; the listed I/O, state and HTTP exceptions become
            // IOResult.Error, and any other exception escapes to the caller.
            when (e) {
                is CancellationException -> throw e
                is IllegalStateException,
                is IOException,
                is UnsupportedOperationException,
                is ClientException,
                is ServerException,
                    -> {
                    // The fallback text is used when the exception carries no message, so the
                    // error always has some text.
                    val errorMessage =
                        e.message
                            ?: "No error was available when triggering onboarding for device with id $deviceId"
                    return IOResult.Error(ResponseError.from(errorMessage))
                }

                else -> throw e
            }
        }
    }

    /**
     * @return An [IOResult] holding a list of [CloudConnectOnboardingCandidate] if the operation
     * was successful (and [ResponseError] otherwise).
     */
    suspend fun getOnboardingStatus(
        candidates: List<CloudConnectOnboardingStatusRepository.CandidateInfo>,
        resourceGroupArn: ResourceGroupArn,
    ): IOResult<
        ResponseError,
        List<CloudConnectOnboardingCandidate>,
        > {
        // Check which candidates that can be onboarded to CloudConnect
        val result = getEligibleCandidates(
            candidates = candidates,
            resourceGroupArn = resourceGroupArn,
        )

        // An eligibility failure ends the whole call here, before any per-device status request is
        // sent.
        val eligibleCandidates = when (result) {
            is IOResult.Error -> return result

            is IOResult.Success -> result.value
        }

        // coroutineScope waits for every async child; if one throws an unmapped exception, its
        // siblings are cancelled and the exception is rethrown from here. With an empty candidate
        // list this yields an empty list.
        val resultList = coroutineScope {
            candidates
                .map { candidateInfo ->
                    async {
                        // Resolves to the private overload because it takes the extra
                        // eligibleCandidates argument.
                        val result = getOnboardingStatus(
                            candidateInfo = candidateInfo,
                            resourceGroupArn = resourceGroupArn,
                            eligibleCandidates = eligibleCandidates,
                        )

                        // The error is re-wrapped because the per-device result and this result
                        // have different success types.
                        when (result) {
                            is IOResult.Success -> {
                                IOResult.Success(
                                    value = CloudConnectOnboardingCandidate(
                                        id = candidateInfo.id,
                                        state = result.value,
                                    ),
                                )
                            }

                            is IOResult.Error -> IOResult.Error(result.value)
                        }
                    }
                }.awaitAll()
        }

        val errorResult = resultList
            .filterIsInstance<IOResult.Error<ResponseError>>()

        if(errorResult.isNotEmpty()) {
            // Any single device error fails the whole batch and discards all successes; reduce
            // keeps the smaller of each pair by ResponseError's comparison, so with errors a, b, c
            // the minimum is returned. reduce cannot hit an empty list because of the isNotEmpty
            // check above.
            return IOResult.Error(
                errorResult.map { it.value }
                    .reduce { acc, responseError ->
                        if(acc > responseError) responseError else acc
                    }
            )
        }

        // awaitAll returns results in the order of the candidates list, so the output keeps the
        // input order.
        return IOResult.Success(
            resultList.filterIsInstance<IOResult.Success<CloudConnectOnboardingCandidate>>()
                .map { it.value }.map { candidate ->
                    if (candidate.state is CloudConnectOnboardingState.Onboardable) {
                        // Any Onboardable state whose id is not among the eligible ids is
                        // downgraded to Unsupported before returning.
                        if (!eligibleCandidates.contains(candidate.id)) {
                            return@map candidate.copy(state = CloudConnectOnboardingState.Unsupported)
                        }
                    } else {
                        // Non-Onboardable states are passed through unchanged and only logged at
                        // debug level.
                        AxisLog.d("Candidate in else $candidate")
                    }
                    return@map candidate
                },
        )
    }

    /**
     * Queries one device's installation status and maps it to a CloudConnectOnboardingState;
     * eligibleCandidates decides the notInstalled case.
     */
    private suspend fun getOnboardingStatus(
        candidateInfo: CloudConnectOnboardingStatusRepository.CandidateInfo,
        resourceGroupArn: ResourceGroupArn,
        eligibleCandidates: List<String>
    ): IOResult<ResponseError, CloudConnectOnboardingState> {
        val installationApi =
            InstallationApi(
                baseUrl = ServiceEndpoint.ORCHESTRATOR.asURL(),
                client = getHttpClient()
            )

        // Exceptions are handled as in onboardCandidateToCloudConnect: cancellation is rethrown,
        // the listed types become an error, and others escape.
        val responseDto = try {
            withContext(ioDispatcher) {
                installationApi.getInstallationStatusAsync(
                    deviceId = candidateInfo.id,
                    resourceGroupId = resourceGroupArn.resourceGroupId,
                )
            }
        } catch (e: Exception) {
            when (e) {
                is CancellationException -> throw e
                is IllegalStateException,
                is IOException,
                is UnsupportedOperationException,
                is ClientException,
                is ServerException,
                    -> {
                    val errorMessage =
                        e.message
                            ?: "No error was available when triggering onboarding for device with id ${candidateInfo.id}"
                    return IOResult.Error(ResponseError.from(errorMessage))
                }

                else -> throw e
            }
        }

        // The placeholder correlation id is only used by the failed branch below.
        val responseCorrelationId =
            responseDto.installationCorrelationId ?: "No correlation id available."
        val responseStatus = responseDto.status

        // A missing status becomes a DeveloperMessage error, which in getOnboardingStatus fails
        // the whole batch.
        val status = when (responseStatus) {
            null -> {
                val errorMessage =
                    "No status was available when querying onboarding status for a device"
                return IOResult.Error(ResponseError.DeveloperMessage(errorMessage))
            }

            else -> responseStatus
        }

        // This when is an expression with no else branch, so it must cover every Status value; a
        // new value in the generated enum needs its own branch here.
        return when (status) {
            GetInstallationStatusResponseDto.Status.installed ->
                IOResult.Success(
                    CloudConnectOnboardingState.Onboarded,
                )

            GetInstallationStatusResponseDto.Status.failed ->
                IOResult.Success(
                    value = CloudConnectOnboardingState.Error(
                        reason = CloudConnectOnboardingState.Error.Reason.OnboardingFailed,
                        correlationId = responseCorrelationId,
                    )
                )

            GetInstallationStatusResponseDto.Status.installing ->
                IOResult.Success(
                    CloudConnectOnboardingState.Ongoing,
                )

            // Not installed and eligible gives Onboardable with the SelfHosted strategy; not
            // installed and ineligible gives Unsupported.
            GetInstallationStatusResponseDto.Status.notInstalled -> {
                val state =
                    if (!eligibleCandidates.contains(candidateInfo.id)) {
                        CloudConnectOnboardingState.Unsupported
                    } else {
                        // Device can be onboarded to Cloud Connect
                        CloudConnectOnboardingState.Onboardable(
                            strategy = OnboardingStrategy.SelfHosted,
                        )
                    }

                IOResult.Success(
                    state,
                )
            }
        }

    }

    /**
     * Sends one batch request for all candidates and returns the ids of those whose serial number
     * the service reports as Supported.
     */
    private suspend fun getEligibleCandidates(
        candidates: List<CloudConnectOnboardingStatusRepository.CandidateInfo>,
        resourceGroupArn: ResourceGroupArn
    ): IOResult<ResponseError, List<String>> {
        // This client is built without ORCHESTRATOR_SERVICE_REQUEST_TIMEOUT_MILLIS, so the
        // builder's default timeout applies.
        val installationApi =
            InstallationApi(
                baseUrl = ServiceEndpoint.ORCHESTRATOR.asURL(),
                client = CompanionOkHttpClientBuilderFactory.createClientBuilder()
                    .build()
            )

        // Each candidate is described by its serial number, model and firmware, with
        // desiredVersion sent as maxFirmware; ids are not sent.
        val onboardableRequestDto = OnboardableRequestDto(
            devices = candidates.map { candidate: CloudConnectOnboardingStatusRepository.CandidateInfo ->
                OnboardableDevice(
                    serialNumber = candidate.serialnumber,
                    currentFirmwareVersion = candidate.firmwareVersion,
                    maxFirmware = candidate.desiredVersion,
                    model = candidate.model
                )
            }
        )

        val responseDto: List<OnboardableDeviceResponse> = try {
            withContext(ioDispatcher) {
                installationApi.onboardableAsync(
                    organisationId = resourceGroupArn.organisationId,
                    rgId = resourceGroupArn.resourceGroupId,
                    onboardableRequestDto = onboardableRequestDto
                )
            }
        } catch (e: Exception) {
            // HTTP errors are reduced to their status code text (a 404 gives "404") and
            // IOException to its message; any other exception, including cancellation, is thrown
            // from inside the when before an error is built.
            return IOResult.Error(
                value = when (e) {
                    is ClientException -> ResponseError.from(e.statusCode.toString())
                    is ServerException -> ResponseError.from(e.statusCode.toString())
                    is IOException -> ResponseError.from(e.message)

                    else -> throw e
                },
            )
        }

        // Only the Supported code counts as onboardable; a null code, unknown codes (mapped to
        // Unsupported) and every other status fall into nonOnboardable.
        val (onboardable, nonOnboardable) = responseDto.partition { deviceResponse ->
            deviceResponse.code?.asOnboardableStatus() is OnboardableStatus.Supported
        }
        AxisLog.d("Onboardable candidates: $onboardable, not onboardable candidates: $nonOnboardable")

        // Candidates are matched to responses by serial number, and response entries with a null
        // serial number are ignored. For example, with A (sn1) and B (sn2), if sn1 is Supported
        // and sn2 is UpgradeRequired, the result is [A.id]. Candidates with a null id are dropped.
        val eligibleCandidates = candidates
            .filter { candidate ->
                onboardable.mapNotNull { it.serialNumber }.contains(candidate.serialnumber)
            }
            .mapNotNull { it.id }

        return IOResult.Success(eligibleCandidates)
    }

    /**
     * Builds a fresh client with the 60 s request timeout on every call.
     */
    private fun getHttpClient() =
        CompanionOkHttpClientBuilderFactory.createClientBuilder(ORCHESTRATOR_SERVICE_REQUEST_TIMEOUT_MILLIS)
            .build()

    /**
     * Maps a raw onboardable code to its [OnboardableStatus]; unknown codes are treated as
     * [OnboardableStatus.Unsupported].
     */
    private fun String.asOnboardableStatus() = when (this) {
        // The match is exact and case-sensitive, so a code such as "supported" falls to else and
        // becomes Unsupported.
        OnboardableStatus.Supported.rawValue -> OnboardableStatus.Supported
        OnboardableStatus.EdgeHostRequired.rawValue -> OnboardableStatus.EdgeHostRequired
        OnboardableStatus.UpgradeRequired.rawValue -> OnboardableStatus.UpgradeRequired
        OnboardableStatus.UpgradeForEdgeHostSupportRequired.rawValue -> OnboardableStatus.UpgradeForEdgeHostSupportRequired
        OnboardableStatus.Unsupported.rawValue -> OnboardableStatus.Unsupported
        OnboardableStatus.Disabled.rawValue -> OnboardableStatus.Disabled
        else -> OnboardableStatus.Unsupported
    }

    /**
     * Onboardable status of a device as reported by the Orchestrator API.
     */
    private sealed interface OnboardableStatus {
        /**
         * rawValue is the wire string compared in asOnboardableStatus; each object's value is
         * spelled the same as its name.
         */
        val rawValue: String
        /**
         * Of these states, only Supported changes eligibility; the others matter only in that they
         * end up in the non-onboardable group that is logged.
         */
        data object Supported : OnboardableStatus {
            override val rawValue = "Supported"
        }
        data object EdgeHostRequired : OnboardableStatus {
            override val rawValue = "EdgeHostRequired"
        }
        data object UpgradeRequired : OnboardableStatus {
            override val rawValue = "UpgradeRequired"
        }
        data object UpgradeForEdgeHostSupportRequired : OnboardableStatus {
            override val rawValue = "UpgradeForEdgeHostSupportRequired"
        }
        data object Unsupported : OnboardableStatus {
            override val rawValue = "Unsupported"
        }
        data object Disabled : OnboardableStatus {
            override val rawValue = "Disabled"
        }
    }
}
