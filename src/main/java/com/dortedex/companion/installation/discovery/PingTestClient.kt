/*
 * Asks a camera to ping an IP address through its pingtest CGI and turns the Bolts-based reply
 * into a Resource<Boolean>. The request runs on the injected coroutine context, which is IO by
 * default. The raw response bytes count as a successful ping only when their text starts with the
 * expected phrase.
 */
package com.dortedex.companion.installation.discovery

import bolts.CancellationTokenSource
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.NotFoundVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PingTestClient(
    private val cgiClient: CgiClient = CgiClient(),
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) {

    suspend fun ping(device: VapixDevice, ipAddress: String): Resource<Boolean> {
        return withContext(coroutineContext) {
            val cts = CancellationTokenSource()
            // The same token source is given both to the adapter and to the CGI request, so
            // cancelling it reaches the request that Deboltsify waits on.
            val pingResource = Deboltsifier.deboltsify(cts) {
                cgiClient.getDataAsync(device, PING_CGI, mapOf(IP_PARAM_KEY to ipAddress), cts.token)
            }

            return@withContext when (pingResource.status) {
                ResourceStatus.SUCCESS -> {
                    // A reply that does not start with the phrase, or a null body, still gives
                    // SUCCESS with false as data. Only request failures take the ERROR branch
                    // below.
                    pingResource.data?.let { pingResponse ->
                        val result = Resource.success(
                            String(pingResponse).startsWith(SUCCESS_RESPONSE)
                        )
                        if (result.data == true)
                            AxisLog.d("Device ${device.serialNumber} at ${device.address} pinged $ipAddress successfully.")
                        else
                            AxisLog.d("Device at ${device.address} was unable to ping $ipAddress.")
                        result
                    } ?: Resource.success(false).also {
                        AxisLog.e("${device.serialNumber} got an empty response from pinger")
                    }
                }
                ResourceStatus.CANCELLED -> Resource.cancelled()
                ResourceStatus.ERROR -> {
                    // The error result also carries false as data, so callers that read only the
                    // data see the same value as a failed ping. A missing CGI is logged at debug
                    // level only.
                    val error = Resource.error(pingResource.error, false)
                    if (pingResource.error is NotFoundVapixException) {
                        AxisLog.d("Device ${device.serialNumber} is missing pingtest.cgi.")
                    } else {
                        AxisLog.e("Unknown error occurred for device ${device.serialNumber}. ${pingResource.error}")
                    }
                    error
                }
                ResourceStatus.LOADING -> Resource.loading()
            }
        }
    }

    private companion object {
        private const val PING_CGI = "/axis-cgi/pingtest.cgi"
        private const val IP_PARAM_KEY = "ip"
        private const val SUCCESS_RESPONSE = "got response"
    }

}
