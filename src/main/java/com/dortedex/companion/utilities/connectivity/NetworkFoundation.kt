/*
 * Describes candidate networks as a list of required transports plus a list of required
 * capabilities. Wi-Fi and cellular each need only their own transport. Internet needs only the
 * INTERNET and VALIDATED capabilities and is deprecated. toString renders both lists by class name
 * for logging.
 */
package com.dortedex.companion.utilities.connectivity

/**
 * Class holding information about a network.
 */
sealed class NetworkFoundation constructor(
    val transportTypes: List<NetworkTransport>,
    val capabilities: List<NetworkCapability>
) {

    /**
     * Internet network.
     *
     * @constructor Creates an Internet network.
     */
    @Deprecated(
        message =
        "This capability has proven to reflect internet state well on some devices and very poorly on others. The code is kept for the purpose of this information, so that the code does not re-surface again."
    )
    /**
     * Has no transport, so matching depends only on both listed capabilities being present.
     */
    object Internet :
        NetworkFoundation(
            emptyList(),
            listOf(NetworkCapability.InternetCapability, NetworkCapability.Validated)
        )

    /**
     * Transport provided by Wi-Fi.
     */
    object WifiTransport : NetworkFoundation(listOf(NetworkTransport.Wifi), emptyList())

    /**
     * Transport provided by cellular service.
     */
    object CellularTransport : NetworkFoundation(listOf(NetworkTransport.Cellular), emptyList())

    /**
     * Joins class names with commas, so WifiTransport prints the Wifi class name followed by an
     * empty text after "with capabilities:".
     */
    override fun toString(): String {
        return "Transport types ${
        transportTypes.joinToString {
                transport ->
            transport::class.java.name
        }
        } with capabilities: ${
        capabilities.joinToString {
                capability ->
            capability::class.java.name
        }
        }"
    }
}
