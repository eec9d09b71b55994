package com.dortedex.companion.utilities.connectivity

import android.net.NetworkCapabilities

/**
 * Class holding information about network capabilities.
 */
sealed class NetworkCapability(val capability: Int) {

    /**
     * Object representing internet capability.
     */
    object InternetCapability : NetworkCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

    /**
     * Object representing validated capability.
     */
    object Validated : NetworkCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}
