/*
 * Two onboarding status outcomes: ready to install, or error.
 */
package com.dortedex.appcomposables.installation.cloudconnect

sealed interface OnboardingStatus {
    data object ReadyToInstall : OnboardingStatus
    data object Error : OnboardingStatus
}
