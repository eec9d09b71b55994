/*
 * Pairs each supported network transport, Wi-Fi and cellular, with its NetworkCapabilities
 * transport constant.
 */
package com.dortedex.companion.utilities.connectivity

import android.net.NetworkCapabilities

sealed class NetworkTransport(val transportCapability: Int) {
    object Wifi: NetworkTransport(NetworkCapabilities.TRANSPORT_WIFI)
    object Cellular: NetworkTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}
