/*
 * Polls the orchestrator service for cloud-connect onboarding status while the app is in the
 * foreground, and replays the last known status while it is in the background. Each
 * background-state change restarts the pipeline through transformLatest. In the foreground, a
 * ticker starts a flow that re-emits the cached status, fetches, and then emits the new status.
 * Fetches update lastKnownStatus and repeatDuration, which every returned flow shares.
 */
package com.dortedex.companion.cloudconnect

import androidx.lifecycle.asFlow
import com.dortedex.companion.BackgroundLiveData
import com.dortedex.companion.orcestrator.api.OrchestratorService
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingCandidate
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingState
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingStatusRepository
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.time.delay

class OrchestratorCloudConnectRepository(
    private val isInBackground: Flow<Boolean> = BackgroundLiveData.asFlow(),
    private val service: OrchestratorService = OrchestratorService(),
) : CloudConnectOnboardingStatusRepository {

    companion object {
        /**
         * Poll interval used when any candidate is Ongoing. For example, one Ongoing candidate
         * gives 30 seconds between fetches.
         */
        internal val ongoingDuration = Duration.ofSeconds(30)
        internal val defaultDuration = Duration.ofSeconds(5)
    }

    /**
     * Starts as Loading with an empty list, so the first emission carries non-null data.
     */
    internal var lastKnownStatus: NetworkResource<List<CloudConnectOnboardingCandidate>> = NetworkResource.Loading(emptyList())
    internal var repeatDuration: Duration = defaultDuration

    override fun getOnboardingStatusFlow(
        resourceGroup: ResourceGroupArn,
        candidates: List<CloudConnectOnboardingStatusRepository.CandidateInfo>
    ): Flow<NetworkResource<List<CloudConnectOnboardingCandidate>>> {
        return isInBackground.transformLatest { isInBackground ->
            val flow = if (isInBackground) {
                flowOf(lastKnownStatus)
            } else {
                // The interval is read once, when the foreground branch starts, so a duration set
                // by a fetch only applies after the next background-to-foreground switch. Because
                // of flatMapLatest, a fetch still running when the next tick arrives is cancelled.
                emitEveryDuration(repeatDuration).flatMapLatest {
                    val updatedStatusItemFlow = flow {
                        // Send last known status
                        emit(lastKnownStatus)

                        // Fetch the status, then send that
                        val updatedStatus = getOnboardingStatus(resourceGroup, candidates)

                        val newStatus = when (updatedStatus) {
                            is IOResult.Error -> NetworkResource.Error(updatedStatus.value, lastKnownStatus.data)
                            is IOResult.Success -> NetworkResource.Success(updatedStatus.value)
                        }

                        // Null data, such as an error with no earlier data, counts as no ongoing
                        // candidates.
                        val hasOngoing = newStatus.data?.any { it.state is CloudConnectOnboardingState.Ongoing } ?: false

                        val repeatDuration = if (hasOngoing) {
                            ongoingDuration
                        } else {
                            defaultDuration
                        }
                        this@OrchestratorCloudConnectRepository.repeatDuration = repeatDuration
                        lastKnownStatus = newStatus
                        emit(newStatus)
                    }

                    updatedStatusItemFlow
                }
            }

            emitAll(flow)
        }.distinctUntilChanged()
    }

    override suspend fun getOnboardingStatus(
        resourceGroup: ResourceGroupArn,
        candidates: List<CloudConnectOnboardingStatusRepository.CandidateInfo>,
    ): IOResult<ResponseError, List<CloudConnectOnboardingCandidate>> {
        return service.getOnboardingStatus(candidates, resourceGroup)
    }

    /**
     * Emits at once and then after each delay, endlessly, until the collector cancels it.
     */
    internal fun emitEveryDuration(duration: Duration) = flow {
        while (true) { emit(Unit); delay(duration) }
    }
}
