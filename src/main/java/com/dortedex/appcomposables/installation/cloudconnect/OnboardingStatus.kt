package com.dortedex.appcomposables.installation.cloudconnect

/**
 * Private to this file, so no other file can refer to it.
 */
private sealed interface OnboardingStatus {
    data object ReadyToInstall : OnboardingStatus
    data object Error : OnboardingStatus
}
