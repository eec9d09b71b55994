/*
 * Sorts a resource group's cloud-connect onboarding candidates into one OnboardingGroupStatus
 * variant. transform drops Unsupported candidates, then tests the rest in a fixed order: none
 * left, all Onboardable, all Onboarded. Otherwise it splits the candidate ids by state and returns
 * Ongoing if any candidate is still in progress, else Failed. The class holds no state, so calls
 * are independent of each other.
 */
package com.dortedex.companion.installation.installing.cloudconnect

import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus.Failed
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus.NoSupportedCandidates
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus.Ongoing
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus.ReadyToOnboard
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus.Successful
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingCandidate
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingState
import com.dortedex.model.entity.ResourceGroupArn

/**
 * Transforms a set of cloud-connect onboarding candidates to a OnboardingGroupStatus
 */

class OnboardingGroupStatusAdapter {
    fun transform(
        resourceGroupArn: ResourceGroupArn,
        candidates: List<CloudConnectOnboardingCandidate>,
    ): OnboardingGroupStatus {
        // Unsupported candidates are left out of every later check and out of every id list in the
        // result.
        val supportedCandidates =
            candidates.filter { it.state !is CloudConnectOnboardingState.Unsupported }
        return when {
            // This check must come first: all on an empty list returns true, so without it an
            // empty list would be reported as ReadyToOnboard.
            supportedCandidates.isEmpty() -> NoSupportedCandidates(resourceGroupArn)
            supportedCandidates.all { it.state is CloudConnectOnboardingState.Onboardable } -> ReadyToOnboard(
                resourceGroupArn,
                supportedCandidates
            )

            // Successful carries only the ids, not the resource group ARN.
            supportedCandidates.all { it.state is CloudConnectOnboardingState.Onboarded } -> Successful(
                candidateIds = supportedCandidates.map { it.id }
            )

            else -> {
                // Each list keeps the input order; a candidate whose state is none of these four
                // types appears in none of the lists.
                val onboardedCandidateIds =
                    supportedCandidates.filter { it.state is CloudConnectOnboardingState.Onboarded }
                        .map { it.id }
                val ongoingCandidateIds =
                    supportedCandidates.filter { it.state is CloudConnectOnboardingState.Ongoing }
                        .map { it.id }
                val failedCandidateIds =
                    supportedCandidates.filter { it.state is CloudConnectOnboardingState.Error }
                        .map { it.id }
                val notStartedCandidateIds =
                    supportedCandidates.filter { it.state is CloudConnectOnboardingState.Onboardable }
                        .map { it.id }
                // Example: states Onboarded, Error and Onboardable give Failed with one id in each
                // list; adding one Ongoing candidate gives Ongoing instead.
                if (supportedCandidates.any { it.state is CloudConnectOnboardingState.Ongoing }) {
                    Ongoing(
                        resourceGroupArn,
                        onboardedCandidateIds,
                        ongoingCandidateIds,
                        notStartedCandidateIds,
                        failedCandidateIds,
                    )
                } else {
                    Failed(
                        resourceGroupArn,
                        onboardedCandidateIds,
                        failedCandidateIds,
                        notStartedCandidateIds,
                    )
                }
            }
        }
    }
}
