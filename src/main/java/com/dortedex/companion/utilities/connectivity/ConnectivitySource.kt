/*
 * Tags analytics events with how connectivity was detected, under the key paramName.
 */
package com.dortedex.companion.utilities.connectivity

sealed class ConnectivitySource(val analyticsValue: String) {

    object Polling : ConnectivitySource("polling")
    object Callback : ConnectivitySource("android_callback")

    val paramName: String = "source"

}
