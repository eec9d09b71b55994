/*
 * Connection states for a device, chosen in DevicesClient.assemble from the device status and the
 * agent status.
 */
package com.dortedex.companion.devices

enum class DeviceNetworkStatus {
    CONNECTED,
    DISCONNECTED,
    AGENT_DISCONNECTED
}
