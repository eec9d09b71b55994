/*
 * Closed set of Bluetooth outcomes, each a singleton carrying its analytics parameter string.
 */
package com.dortedex.lib.doorstation.analytics

internal sealed class AnalyticsBluetoothInfo(val analyticsParamValue: String) {
    object NotUsed : AnalyticsBluetoothInfo("not_used")
    object Connected : AnalyticsBluetoothInfo("connected")
    object Failed : AnalyticsBluetoothInfo("connect_failed")
    object Unsupported : AnalyticsBluetoothInfo("unsupported_device")
}
