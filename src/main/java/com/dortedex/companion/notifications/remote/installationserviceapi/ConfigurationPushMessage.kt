/*
 * Carries one configuration progress update whose fields start null and stay null when absent from
 * the JSON, and prints them for logging with serial numbers comma-joined.
 */
package com.dortedex.companion.notifications.remote.installationserviceapi

import kotlin.collections.joinToString

class ConfigurationPushMessage {
    var message: String? = null
    var successfulSerialNumbers: Array<String>? = null
    var timestamp: String? = null
    var allDevicesFinished: Boolean? = null
    override fun toString(): String {
        // A null serial-number array prints as the text null, while an empty array prints as
        // nothing.
        val deviceList = if (successfulSerialNumbers != null) successfulSerialNumbers!!.joinToString() else null
        return "ConfigurationPushMessage{" +
                "message='" + message + '\'' +
                ", successful devices: " + deviceList +
                ", finished=" + allDevicesFinished +
                ", timestamp='" + timestamp + '\'' +
                '}'
    }
}
