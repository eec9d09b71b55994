/*
 * Models a device's connected-services onboarding state as two fixed states or an Unknown that
 * carries a name.
 */
package com.dortedex.companion.database.devices

sealed interface ConnectedServicesOnboardingState {
    data object NotOnboarded : ConnectedServicesOnboardingState
    data object Onboarded : ConnectedServicesOnboardingState
    class Unknown(val name: String) : ConnectedServicesOnboardingState
}
