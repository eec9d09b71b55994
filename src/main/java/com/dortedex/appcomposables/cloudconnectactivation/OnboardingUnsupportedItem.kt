/*
 * Wraps why onboarding is unsupported; LowFirmware is the only reason defined.
 */
package com.dortedex.appcomposables.cloudconnectactivation

data class OnboardingUnsupportedItem(val reason: Reason) {

    sealed interface Reason {
        data object LowFirmware : Reason
    }
}
