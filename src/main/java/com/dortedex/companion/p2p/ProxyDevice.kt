/*
 * Turns either a connectapi CompanionDevice or a stored DeviceData record into one immutable value
 * with id, serial number, name and network status, so callers can treat devices from both sources
 * the same way.
 */
package com.dortedex.companion.p2p

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.devices.DeviceNetworkStatus

data class ProxyDevice(
    val id: String,
    val serialNumber: String,
    val name: String,
    val networkStatus: DeviceNetworkStatus
) {
    /**
     * Computed on each read from networkStatus, and every status other than CONNECTED gives false.
     */
    val isConnected: Boolean
        get() = networkStatus == DeviceNetworkStatus.CONNECTED

    companion object {
        fun from(device: CompanionDevice): ProxyDevice {
            return ProxyDevice(
                device.id,
                device.serialNumber,
                device.deviceName,
                device.networkStatus
            )
        }

        fun from(deviceData: DeviceData): ProxyDevice {
            return ProxyDevice(
                deviceData.id,
                deviceData.serialNumber,
                deviceData.name,
                deviceData.networkStatus
            )
        }
    }
}
