package com.dortedex.companion.installation.installing.cloudconnect

import com.dortedex.domain.cloudconnect.CloudConnectOnboardingCandidate
import com.dortedex.model.entity.ResourceGroupArn

/**
 * Represents the status of a cloud-connect onboarding group
 */
sealed interface OnboardingGroupStatus {

    /**
     * No candidate has a supported status.
     */
    data class NoSupportedCandidates(val resourceGroupArn: ResourceGroupArn) : OnboardingGroupStatus

    /**
     * All candidates can be onboarded.
     */
    data class ReadyToOnboard(
        val resourceGroupArn: ResourceGroupArn,
        val candidates: List<CloudConnectOnboardingCandidate>,
    ) : OnboardingGroupStatus

    /**
     * At least one candidate is still being onboarded.
     */
    data class Ongoing(
        val resourceGroupArn: ResourceGroupArn,
        val onboardedCandidateIds: List<String>,
        val ongoingCandidateIds: List<String>,
        val notStartedCandidateIds: List<String>,
        val failedCandidateIds: List<String>,
    ) : OnboardingGroupStatus

    /**
     * All candidates are onboarded.
     */
    data class Successful(val candidateIds: List<String>) : OnboardingGroupStatus

    /**
     * No onboarding is ongoing, but not all candidates are onboarded.
     */
    data class Failed(
        val resourceGroupArn: ResourceGroupArn,
        val onboardedCandidateIds: List<String>,
        val failedCandidateIds: List<String>,
        val notStartedCandidateIds: List<String>,
    ) : OnboardingGroupStatus
}
