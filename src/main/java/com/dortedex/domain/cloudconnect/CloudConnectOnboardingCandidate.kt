/*
 * Pairs a candidate's id with its current cloud onboarding state.
 */
package com.dortedex.domain.cloudconnect

data class CloudConnectOnboardingCandidate(val id: String, val state: CloudConnectOnboardingState)
