/*
 * Models a candidate's onboarding state as a closed set, so a when over it can cover every case
 * without an else branch.
 */
package com.dortedex.domain.cloudconnect

import com.dortedex.model.valueobject.ResponseError

sealed interface CloudConnectOnboardingState {
    data class Onboardable(val strategy: OnboardingStrategy) : CloudConnectOnboardingState
    data object Onboarded : CloudConnectOnboardingState
    data object Ongoing : CloudConnectOnboardingState
    data object Unsupported : CloudConnectOnboardingState
    /**
     * Every error carries a correlationId beside its reason; only TriggerOnboardingFailed also
     * keeps the ResponseError.
     */
    data class Error(val reason: Reason, val correlationId: String) : CloudConnectOnboardingState {
        sealed interface Reason {
            data object OnboardingFailed : Reason
            data object TimedOut : Reason
            data class TriggerOnboardingFailed(val responseError: ResponseError) : Reason
        }
    }
}
