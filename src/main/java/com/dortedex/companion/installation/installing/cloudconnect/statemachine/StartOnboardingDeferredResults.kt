/*
 * Starts one onboarding request per candidate id through the machine's onboarder, all running
 * concurrently in a scope the caller supplies, and returns the pending results for the caller to
 * await.
 */
package com.dortedex.companion.installation.installing.cloudconnect.statemachine

import com.dortedex.domain.cloudconnect.CloudConnectOnboarder
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

private class StartOnboardingDeferredResults constructor(
    private val candidateIds: List<String>,
    private val machine: CloudConnectInstallationStateMachine,
    private val resourceGroupArn: ResourceGroupArn,
) {

    // Starts onboarding of every candidate concurrently in the given scope.
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): List<Deferred<IOResult<CloudConnectOnboarder.OnboardingError, Unit>>> {
        // The returned list has one Deferred per id, in candidateIds order; an empty list starts
        // nothing. A failure stays in its Deferred until it is awaited, and it also cancels a
        // non-supervisor parent scope.
        return candidateIds.map { candidateId ->
            scope.async {
                machine.onboarder.startOnboardingOfCandidate(
                    candidateId,
                    resourceGroupArn,
                )
            }
        }
    }
}
