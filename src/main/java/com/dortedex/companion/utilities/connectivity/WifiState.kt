/*
 * Two-value state telling whether a Wi-Fi connection currently exists.
 */
package com.dortedex.companion.utilities.connectivity

sealed class WifiState {
    object NoConnection: WifiState()
    object Connected: WifiState()
}
