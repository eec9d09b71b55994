/*
 * Holds a device's identity, storage identifiers and credentials for cloud onboarding, built
 * either field by field or from an OnboardingDevice plus an agent token and IPv6 link-local
 * address. The secondary constructor requires model name and firmware version to be present.
 */
package com.dortedex.companion.installation.configuration

import com.dortedex.companion.installation.discovery.DiscoveredName
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType

class CloudDeviceInfo(
    val serialNumber: String,
    val storageSerial: String?,
    val storageDeviceId: String?,
    val modelName: String,
    val firmwareVersion: String,
    val type: OnboardingDeviceType,
    val discoveredName: DiscoveredName,
    val agentToken: String?,
    val ipV6LinkLocalAddress: String?,
    val encryptionPassphrase: String?,
) {

    /**
     * Computed once on first access; type is immutable, so the cached value stays correct.
     */
    val isMiniCamera by lazy {
        type == OnboardingDeviceType.MINI_CAMERA
    }

    /**
     * Throws IllegalArgumentException when the onboarding device has no model name or firmware
     * version; storage serial, storage id and passphrase stay nullable. Arguments are positional,
     * so their order must match the primary constructor.
     */
    constructor(
        onboardingDevice: OnboardingDevice,
        agentToken: String?,
        ipv6LinkLocalAddress: String?,
    ) : this(
        onboardingDevice.serialNumber,
        onboardingDevice.storageSerialNumber,
        onboardingDevice.storageDeviceId,
        onboardingDevice.modelName
            ?: throw IllegalArgumentException("Model name must not be null!"),
        onboardingDevice.firmwareVersion
            ?: throw IllegalArgumentException("Firmware version must not be null!"),
        onboardingDevice.type,
        onboardingDevice.discoveredName,
        agentToken,
        ipv6LinkLocalAddress,
        onboardingDevice.encryptionPassphrase,
    )
}
