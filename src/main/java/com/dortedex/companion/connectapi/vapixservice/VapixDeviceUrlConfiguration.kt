/*
 * Rewrites the URL of a VAPIX request by device kind. For an HttpsVapixDevice the URL keeps its
 * host and path but switches to https on port 443. For a CompanionVapixDevice the path is cut out
 * of the URL and passed, with the device's id, request type, password and username, to the
 * VapixEndpointRouter, whose result becomes the new URL. Any other device keeps its URL. When the
 * path can't be extracted or the router returns an error, the original URL is returned.
 */
package com.dortedex.companion.connectapi.vapixservice

import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixEndpointRouter
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.configuration.VapixUrlConfiguration
import com.dortedex.model.valueobject.IOResult

import java.net.URL
import java.util.regex.Pattern

import kotlinx.coroutines.runBlocking

/**
 * To be used when making VAPIX requests to a [CompanionVapixDevice].
 * HTTPS devices get their URL switched to https, companion devices get
 * their URL rebuilt through the [VapixEndpointRouter].
 */
class VapixDeviceUrlConfiguration(
    private val vapixEndpointRouter: VapixEndpointRouter = VapixEndpointRouter()
) : VapixUrlConfiguration {
    private companion object {
        private const val HTTPS = "https"
        private const val HTTPS_PORT = 443
        private const val URL_PATH_REGEX = "^https?://[^/]+/(.*)$"
        private val URL_PATH_PATTERN = Pattern.compile(URL_PATH_REGEX)
    }

    override fun configureUrl(url: URL, vapixDevice: VapixDevice): URL {
        return when (vapixDevice) {
            is HttpsVapixDevice -> toHttps(url)
            is CompanionVapixDevice -> {
                val urlString = url.toString()
                val matcher = URL_PATH_PATTERN.matcher(urlString)
                if (!matcher.matches()) {
                    AxisLog.w("Failed to match VAPIX device URL to convert to VAPIX service URL: $urlString")
                    return url
                }

                // The leading slash is put back because group 1 starts after it.
                val vapixPath = "/${matcher.group(1)}"

                // runBlocking lets this non-suspending override call the suspending createUrl,
                // blocking the calling thread until the router answers.
                runBlocking {
                    val entryPoint = vapixEndpointRouter.createUrl(
                        vapixPath,
                        vapixDevice.id,
                        vapixDevice.vapixRequestType,
                        vapixDevice.password,
                        vapixDevice.username
                    )

                    // This when is the last expression inside runBlocking, so the branch value is
                    // what configureUrl returns.
                    when (entryPoint) {
                        is IOResult.Error -> {
                            AxisLog.e("Could not construct a URL for device ${vapixDevice.id}")
                            url
                        }
                        is IOResult.Success -> URL(entryPoint.value)
                    }
                }
            }
            else -> {
                AxisLog.d("Skipping URL config for device ${vapixDevice.serialNumber} ${vapixDevice.address} using http.")
                url
            }
        }
    }

    private fun toHttps(url: URL): URL = URL(HTTPS, url.host, HTTPS_PORT, url.file)
}
