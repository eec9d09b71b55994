/*
 * Models a device's onboarding state as one of two fixed cases or an Unknown case that carries a
 * raw state name, defaulting to a placeholder.
 */
package com.dortedex.vmsapi.devices.model

sealed interface VmsApiDeviceOnboardingState {
    data object NotOnboarded : VmsApiDeviceOnboardingState
    data object Onboarded : VmsApiDeviceOnboardingState
    /**
     * Unlike the two data objects, Unknown is a plain class, so two instances with the same name
     * are not equal.
     */
    class Unknown(val name: String = CONNECTED_SERVICES_STATE_DEFAULT_VALUE) :
        VmsApiDeviceOnboardingState {
        companion object {
            const val CONNECTED_SERVICES_STATE_DEFAULT_VALUE = "uninitialized"
        }
    }
}
