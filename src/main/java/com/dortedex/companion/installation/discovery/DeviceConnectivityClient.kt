/*
 * Reports whether a device is reachable as a cold flow running on the IO dispatcher. It emits
 * loading, then fetches a hostname through HostnameLookup and passes it with the device to
 * PingTestClient. A failed lookup ends the flow with an error resource, and otherwise the ping
 * test's resource is emitted unchanged.
 */
package com.dortedex.companion.installation.discovery

import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Checks whether a device is reachable
 */
class DeviceConnectivityClient(
    private val hostnameLookup: HostnameLookup,
    private val pingTestClient: PingTestClient = PingTestClient()
) {

    /**
     * Send a ping to a [VapixDevice]
     *
     * @param device The device that is being checked for reachability
     */
    fun ping(device: VapixDevice): Flow<Resource<Boolean>> = flow {
        AxisLog.v("Performing ping test for ${device.serialNumber}")
        // Collectors always see loading first, before any lookup work starts.
        emit(Resource.loading())
        val hostnameLookupResource = hostnameLookup.fetchHostname()
        if (hostnameLookupResource.status == ResourceStatus.ERROR) {
            AxisLog.e("Hostname lookup failed due to: ${hostnameLookupResource.error?.message}")
            emit(Resource.error(hostnameLookupResource.error))
            // Ends the flow early, so the ping test is never attempted without a hostname.
            return@flow
        }

        // Any non-error status counts as success, and a null data here would throw inside the
        // flow.
        val hostname = hostnameLookupResource.data!!
        val pingTestResource = pingTestClient.ping(device, hostname)
        if (pingTestResource.status == ResourceStatus.ERROR) {
            AxisLog.e("Ping test for ${device.serialNumber} failed due to: ${pingTestResource.error?.message}")
        } else {
            AxisLog.d("Ping test successful for ${device.serialNumber}")
        }
        // Both outcomes are emitted as they are, and the branches above differ only in logging.
        emit(pingTestResource)
    }.flowOn(Dispatchers.IO)
}
