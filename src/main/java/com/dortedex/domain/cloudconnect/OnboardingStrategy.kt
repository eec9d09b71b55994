/*
 * A closed set of onboarding strategies, holding only a self-hosted option.
 */
package com.dortedex.domain.cloudconnect

sealed interface OnboardingStrategy {
    data object SelfHosted : OnboardingStrategy
}
