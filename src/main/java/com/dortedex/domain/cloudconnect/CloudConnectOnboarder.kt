/*
 * Defines how to start cloud onboarding of one candidate into a resource group, returning either
 * Unit or a typed OnboardingError.
 */
package com.dortedex.domain.cloudconnect

import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

interface CloudConnectOnboarder {
    /**
     * Errors split into a missing prerequisite, only a missing device so far, and three failed
     * requests that each keep their ResponseError.
     */
    sealed interface OnboardingError {
        sealed interface MissingPreRequisite : OnboardingError {
            data object MissingDevice : MissingPreRequisite
        }

        data class FailedToGetOak(val responseError: ResponseError) : OnboardingError
        data class FailedToHogRemoteService(val responseError: ResponseError) : OnboardingError
        data class FailedToTriggerOnboarding(val responseError: ResponseError) : OnboardingError
    }

    /**
     * Being suspend, it can only be called from a coroutine or another suspend function.
     */
    suspend fun startOnboardingOfCandidate(
        candidateId: String,
        resourceGroupArn: ResourceGroupArn,
    ): IOResult<OnboardingError, Unit>
}
