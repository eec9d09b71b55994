/*
 * Returns the serials connected to an NVR. It first asks the network settings client. Only when
 * that call fails with VersionNotSupportedVapixException does it fall back to the NVR system
 * device list, returning the MAC addresses of entries whose interface starts with SWITCH. Both
 * clients are constructor parameters with defaults, so other instances can be passed in.
 */
package com.dortedex.companion.installation.storage

import bolts.CancellationToken
import bolts.Task

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.VersionNotSupportedVapixException
import com.dortedex.lib.vapix3.networksettings.NetworkSettingsClient
import com.dortedex.lib.vapix3.nvr.system.NvrSystemClient

import java.util.Locale

import org.json.JSONException

class ConnectedSerialsFetcher internal constructor(private val networkSettingsClient: NetworkSettingsClient = NetworkSettingsClient(),
                              private val nvrSystemClient: NvrSystemClient = NvrSystemClient()) {

    @Throws(JSONException::class)
    fun getConnectedSerialsAsync(nvrVapixDevice: VapixDevice, ct: CancellationToken): Task<List<String>> {
        // Any other failure, a cancellation or a success is returned as the same task without
        // change.
        return networkSettingsClient.getConnectedSerialsAsync(nvrVapixDevice, ct).continueWithTask({ task ->
            when {
                task.isFaulted && task.error is VersionNotSupportedVapixException -> {
                    AxisLog.d("Using fallback to get connected serials on $nvrVapixDevice")
                    getConnectedSerialsWithNvrSystemClientAsync(nvrVapixDevice, ct)
                }
                else -> task
            }
        }, ct)
    }

    private fun getConnectedSerialsWithNvrSystemClientAsync(nvrVapixDevice: VapixDevice, ct: CancellationToken): Task<List<String>> {
        // onSuccess skips the filter when the device list fails, so that failure reaches the
        // caller.
        return nvrSystemClient.getDeviceListAsync(nvrVapixDevice, ct).onSuccess({ task ->
            task.result
                    .filter { response -> response.`interface`.uppercase(Locale.ROOT).startsWith(SWITCH_PREFIX) }
                    .map { it.macAddress }
        }, ct)
    }

    companion object {
        const val SWITCH_PREFIX = "SWITCH"
    }
}
