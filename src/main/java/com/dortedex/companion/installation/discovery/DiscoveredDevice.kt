/*
 * Turns a multicast DNS service record into a discovered device. The companion factory returns
 * null when the MAC, name, service type, address or attributes are missing, and the constructor
 * then upper-cases the MAC. The onboarding device type and an HTTPS VAPIX client are built lazily
 * on first read, and the recorder, camera and speaker flags all derive from that type.
 */
package com.dortedex.companion.installation.discovery

import com.dortedex.companion.connectapi.vapixservice.HttpsVapixDevice
import com.dortedex.companion.discovery.DiscoveryServiceType
import com.dortedex.companion.discovery.MulticastDnsServiceInfo
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Locale

data class DiscoveredDevice(
    private val macAddressUnmodified: String,
    val discoveredName: DiscoveredName,
    val type: DiscoveryServiceType,
    val address: InetAddress,
    val port: Int,
    val attributes: Map<String, ByteArray> = emptyMap()
) {
    /**
     * Locale.US keeps the result the same on any device locale, so "aa:bb:cc" always becomes
     * "AA:BB:CC".
     */
    val macAddress: String = macAddressUnmodified.uppercase(Locale.US)

    val onboardingDeviceType: OnboardingDeviceType by lazy { OnboardingDeviceType.fromDiscoveredDevice(this) }
    val httpsVapixDevice: HttpsVapixDevice by lazy {
        HttpsVapixDevice(
            InetSocketAddress(address, port).run {
                if (isUnresolved) { hostName } else { address.hostAddress }
            }, "root", "pass", macAddress
        )
    }
    /**
     * These vars sit outside the primary constructor, so equals, hashCode and copy ignore them.
     */
    var modelName: String? = null
    var firmwareVersion: String? = null
    var architecture: String? = null

    val isRecorder: Boolean
        get() = onboardingDeviceType == OnboardingDeviceType.NVR

    val isCamera: Boolean
        get() = onboardingDeviceType == OnboardingDeviceType.CAMERA ||
            onboardingDeviceType == OnboardingDeviceType.MINI_CAMERA

    val isSpeaker: Boolean
        get() = onboardingDeviceType == OnboardingDeviceType.SPEAKER

    companion object {
        /**
         * Each elvis return abandons the whole build at the first null field, while port is passed
         * through unchecked.
         */
        fun from(info: MulticastDnsServiceInfo): DiscoveredDevice? {
            return DiscoveredDevice(
                macAddressUnmodified = info.macAddress ?: return null,
                discoveredName = DiscoveredName(rawName = info.name ?: return null),
                type = DiscoveryServiceType.from(info.type ?: return null),
                address = info.address ?: return null,
                port = info.port,
                attributes = info.attributes ?: return null
            )
        }
    }
}
