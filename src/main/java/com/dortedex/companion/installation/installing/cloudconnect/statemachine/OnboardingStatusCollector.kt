/*
 * Maps each successful onboarding group status emitted by a flow to one state machine event, tags
 * it with the collector's resource group ARN, and passes it to the machine's transition. Emissions
 * that are not Success are dropped, so they send no event.
 */
package com.dortedex.companion.installation.installing.cloudconnect.statemachine

import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.FlowCollector

private class OnboardingStatusCollector constructor(
    private val resourceGroupArn: ResourceGroupArn,
    private val machine: CloudConnectInstallationStateMachine,
) : FlowCollector<NetworkResource<out OnboardingGroupStatus>> {

    override suspend fun emit(resource: NetworkResource<out OnboardingGroupStatus>) {
        if (resource is NetworkResource.Success) gotStatus(resource.data)
    }

    // Maps the fetched group status to the matching state machine event.
    private fun gotStatus(status: OnboardingGroupStatus) {
        // This when is an expression with no else branch, so it must cover every
        // OnboardingGroupStatus subtype; a new subtype will not compile until it is mapped here.
        val event = when (status) {
            is OnboardingGroupStatus.NoSupportedCandidates -> {
                // No supported candidates counts as finished with nothing onboarded and nothing
                // failed, so both lists are empty.
                StateMachineEntity.Event.OnboardingFinished(
                    emptyList(),
                    emptyList(),
                    resourceGroupArn
                )
            }
            is OnboardingGroupStatus.Ongoing -> {
                StateMachineEntity.Event.FoundOngoingOnboarding(
                    status.onboardedCandidateIds,
                    status.ongoingCandidateIds,
                    status.failedCandidateIds,
                    status.notStartedCandidateIds,
                    resourceGroupArn
                )
            }
            is OnboardingGroupStatus.ReadyToOnboard -> {
                StateMachineEntity.Event.FoundOnboardableCandidates(
                    status.candidates.map { it.id },
                    resourceGroupArn
                )
            }
            is OnboardingGroupStatus.Successful -> {
                StateMachineEntity.Event.OnboardingFinished(
                    status.candidateIds,
                    emptyList(),
                    resourceGroupArn
                )
            }
            is OnboardingGroupStatus.Failed -> {
                // Failed and not-started ids are joined into a single failure list, so failed [a]
                // and notStarted [b] give [a, b]; onboarded ids become the success list.
                StateMachineEntity.Event.OnboardingFinished(
                    status.onboardedCandidateIds,
                    status.failedCandidateIds + status.notStartedCandidateIds,
                    resourceGroupArn
                )
            }
        }
        // Runs in the collecting coroutine once per Success emission, so a repeated status sends a
        // repeated event.
        machine.transition(event)
    }
}
