/*
 * Builds a device URL for a given device and request type by asking three injected factories for
 * the scheme, host address and port, and adding URL-encoded credentials only for some request
 * types. createUrl delegates to createUrlParameters, which returns those four parts in fixed order
 * or stops at the first address or port error, and createUrl then joins them with the caller's
 * path.
 */
package com.dortedex.companion.connectapi.vapixservice.endpointrouter

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.model.valueobject.IOResult
import java.net.URLEncoder

/**
 * Responsible for building Vapix API urls.
 */
class VapixEndpointRouter (
    private val schemaFactory: VapixEndpointSchemaFactory = VapixEndpointSchemaFactory(),
    private val addressFactory: VapixEndpointAddressFactory = VapixEndpointAddressFactory(),
    private val portFactory: VapixEndpointPortFactory = VapixEndpointPortFactory(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance()
) {


    /**
     * @return An IOResult containing the constructed Vapix API url if successful, or an error reason if not.
     */
    suspend fun createUrl(
        path: String,
        deviceId: String,
        vapixRequestType: VapixRequestType,
        password: String,
        username: String
    ): IOResult<VapixEndpointRouterError, String> {

        val result = createUrlParameters(deviceId, vapixRequestType, password, username)

        return when (result) {
            is IOResult.Error -> IOResult.Error(result.value)
            is IOResult.Success -> {
                val urlParts = result.value
                // Parts are joined with nothing added except the colon before the port, so any
                // separator after the scheme comes from the scheme value itself, and the path
                // needs its own leading slash.
                IOResult.Success("${urlParts[0]}${urlParts[1]}${urlParts[2]}:${urlParts[3]}$path")
            }
        }
    }

    /**
     * @return An IOResult containing the parameters for the Vapix API url or an error if not.
     */
    private suspend fun createUrlParameters(
        deviceId: String,
        vapixRequestType: VapixRequestType,
        password: String,
        username: String
    ): IOResult<VapixEndpointRouterError, List<String>> {
        // Unlike the address and port, the scheme result is read through value without checking
        // for an error.
        val scheme = schemaFactory.getSchemaForDevice(deviceId, vapixRequestType).value

        // This is an exhaustive when over the enum, so adding a request type will not compile
        // until it is placed in one branch. For example, username "a b" and password "p@ss" give
        // "a%20b:p%40ss@", while login and default requests get no credentials.
        val auth = when (vapixRequestType) {
            VapixRequestType.DEVICE_LOGIN,
            VapixRequestType.DEFAULT ->
                ""
            VapixRequestType.EXPORT,
            VapixRequestType.TIMEBOX,
            VapixRequestType.STREAMING_RTSP,
            VapixRequestType.STREAMING_HTTP ->
                "${"${urlEncode(username)}:${urlEncode(password)}"}@"
        }

        // Returning early on an address error means the port factory is never queried.
        val address = when (val addressResult = addressFactory.getAddressForDevice(deviceId, vapixRequestType)) {
            is VapixEndpointAddressFactory.VapixEndpointAddressResult.Error -> {
                return IOResult.Error(VapixEndpointRouterError.AddressError(addressResult.reason))
            }
            is VapixEndpointAddressFactory.VapixEndpointAddressResult.Success -> addressResult.address
        }

        val port = when (val portResult = portFactory.getPortForDevice(deviceId, vapixRequestType)) {
            is VapixEndpointPortFactory.VapixEndpointPortResult.Error -> {
                return IOResult.Error(VapixEndpointRouterError.PortError(portResult.reason))
            }
            is VapixEndpointPortFactory.VapixEndpointPortResult.Success -> portResult.port.value
        }

        // createUrl reads these parts by index 0 to 3, so this order must not change.
        return IOResult.Success(listOf(scheme, auth, address, port))
    }

    /**
     * Form encoding turns a space into "+", so it is replaced with "%20" here.
     */
    private fun urlEncode(str: String): String {
        // A literal plus in the input is already encoded as %2B before the replace, so only the
        // pluses that came from spaces become %20.
        return URLEncoder.encode(str, "utf-8").replace("+", "%20")
    }

    /**
     * Each variant wraps the factory's failure reason, and its toString shows that reason's
     * message.
     */
    sealed interface VapixEndpointRouterError {

        data class AddressError (
            val cause: VapixEndpointAddressFactory.VapixEndpointAddressResult.Error.Reason
        ): VapixEndpointRouterError {
            override fun toString() =
                "VapixEndpointRouterError.AddressError(${cause.message})"
        }

        data class PortError (
            val cause: VapixEndpointPortFactory.VapixEndpointPortResult.Error.Reason
        ): VapixEndpointRouterError {
            override fun toString() =
                "VapixEndpointRouterError.PortError(${cause.message})"
        }
    }
}
