/*
 * Finds devices with exactly one video source whose device name differs from that source's name,
 * logs the mismatched name pairs as one error line, and sends the mismatch count and the
 * single-source device count to analytics.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.navigation.devices.configuration.AnalyticsDeviceConfiguration
import com.dortedex.lib.log.AxisLog

class DeviceNameDiscrepancyLogger {

    fun log(deviceInformation: List<DeviceInformation>) {
        val singleVideoSourceDevices = deviceInformation.filter { it.videoSourceData.size == 1 }
        val deviceNameDiscrepancies =
            singleVideoSourceDevices.filter {
                it.deviceData.name != it.videoSourceData[0].name
            }
        if (deviceNameDiscrepancies.isEmpty()) {
            return
        }

        AxisLog.e(
            "Found device name discrepancies: ${
                deviceNameDiscrepancies.joinToString {
                    "(${it.deviceData.name}, ${it.videoSourceData[0].name})"
                }
            }"
        )

        val deviceNameDiscrepancyCount = deviceNameDiscrepancies.size
        // This gives the same number as singleVideoSourceDevices.size; for example, 10 devices
        // with 6 single-source and 2 mismatched send the counts 2 and 6.
        val singleVideoSourceDeviceCount = deviceInformation.count { it.videoSourceData.size == 1 }
        AnalyticsDeviceConfiguration.logDeviceNameDiscrepancies(
            deviceNameDiscrepancyCount,
            singleVideoSourceDeviceCount
        )
    }
}
