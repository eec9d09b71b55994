/*
 * Decides whether a mapped push message has the fields that handling reads, logging a warning that
 * names the first missing one. It returns false for a null message or a null message, timestamp or
 * serial-number array.
 */
package com.dortedex.companion.notifications.remote.installationserviceapi

import com.dortedex.lib.log.AxisLog

object ConfigurationPushMessageValidator {
    fun isValidConfigurationPushMessage(pushMessage: ConfigurationPushMessage?) : Boolean {
        if (pushMessage == null) {
            AxisLog.w("Validation of push message failed, pushMessage is null")
            return false
        }
        if (pushMessage.message == null) {
            AxisLog.w("Validation of push message failed, message is missing")
            return false
        }
        if (pushMessage.timestamp == null) {
            AxisLog.w("Validation of push message failed, timestamp is missing")
            return false
        }
        // An empty array passes; only null fails.
        if (pushMessage.successfulSerialNumbers == null) {
            AxisLog.w("Validation of push message failed, successful devices missing")
            return false
        }
        // allDevicesFinished is not checked and may still be null here.
        return true
    }
}
