/*
 * Groups a device's identifier, serial number and onboarding state.
 */
package com.dortedex.vmsapi.devices.model

data class VmsApiDevice(
    val arn: String,
    val serialNumber: String,
    val onboardingState: VmsApiDeviceOnboardingState
)
