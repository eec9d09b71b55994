package com.dortedex.companion.devices

import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState
import com.dortedex.vmsapi.devices.model.VmsApiDeviceOnboardingState

fun VmsApiDeviceOnboardingState.toStorableState(): ConnectedServicesOnboardingState = when (this) {
    VmsApiDeviceOnboardingState.NotOnboarded -> ConnectedServicesOnboardingState.NotOnboarded
    VmsApiDeviceOnboardingState.Onboarded -> ConnectedServicesOnboardingState.Onboarded
    is VmsApiDeviceOnboardingState.Unknown -> ConnectedServicesOnboardingState.Unknown(name)
}
