/*
 * Requests P2P port configuration for a device and for any video source or recorded video provider
 * it references. Ids that already have a nonzero mapped port are skipped. The main device is
 * configured directly from its own data. Provider devices are looked up in the device database
 * inside a coroutine, and an error is logged when one is missing.
 */
package com.dortedex.companion.p2p

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceProxyConfigurator @JvmOverloads constructor(
        internal val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
        private val databaseDispatcher: CoroutineDispatcher = Dispatchers.Default,
        private val scope: CoroutineScope = CoroutineScope(databaseDispatcher),
        private val p2PManager: P2PManager = P2PManager.getInstance(),
) {

    /**
     * force is passed unchanged to every configPort call this triggers, including those for
     * provider devices.
     */
    fun configureAsync(device: CompanionDevice, force: Boolean = false) {
        val proxyDevice = ProxyDevice.from(device)
        if (!hasValidPort(device.id)) {
            p2PManager.configPort(proxyDevice, force)
        }

        // setOfNotNull drops null ids and merges duplicates, so when both provider ids are the
        // same, that device is looked up once.
        setOfNotNull(device.videoSourceProviderId, device.recordedVideoProviderId).forEach {
            configureAsync(it, force)
        }
    }

    private fun configureAsync(deviceId: String, force: Boolean) {
        // Returns at once, without launching a coroutine, when the id already has a usable port.
        if (hasValidPort(deviceId)) return

        scope.launch {
            // Runs the DAO read on databaseDispatcher even when an injected scope uses another
            // dispatcher.
            val deviceData = withContext(databaseDispatcher) {
                deviceDataDao.getDeviceSynchronously(deviceId)
            }

            if (deviceData != null) {
                p2PManager.configPort(ProxyDevice.from(deviceData), force)
            } else {
                AxisLog.e("Failed to configure device $deviceId, not found in database")
            }
        }
    }

    /**
     * A null or zero mapped port counts as unconfigured: 0 leads to configuration, while 8080
     * skips it.
     */
    private fun hasValidPort(deviceId: String) = P2PManager.getInstance().getMappedPort(deviceId).let { it != null && it != 0 }

}
