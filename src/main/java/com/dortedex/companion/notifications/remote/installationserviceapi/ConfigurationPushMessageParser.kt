/*
 * Turns the string map of a push notification into a ConfigurationPushMessage. It reads the JSON
 * under the payload key, maps it with Gson, and then requires the validator to accept the result.
 * Any failure surfaces as a ParseException.
 */
package com.dortedex.companion.notifications.remote.installationserviceapi

import com.dortedex.lib.log.AxisLog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.text.ParseException

object ConfigurationPushMessageParser {
    const val PROGRESS_MSG_TYPE = "companion-configuration-progress"
    private const val KEY_PAYLOAD = "payload"

    @Throws(ParseException::class)
    fun parseMessage(pushNotificationDataParams: Map<String, String>): ConfigurationPushMessage {
        // A missing payload key fails before any JSON work; offset 0 in each ParseException
        // carries no position.
        val payloadJson =
            pushNotificationDataParams[KEY_PAYLOAD]
                ?: throw ParseException("Push notification did not have a 'payload' key", 0)

        // Only JsonSyntaxException is translated, after the raw payload is logged.
        val configurationMessage = try {
            Gson().fromJson(payloadJson, ConfigurationPushMessage::class.java)
        } catch (ex: JsonSyntaxException) {
            AxisLog.e("Bad JSON format for FCM payload: $payloadJson")
            throw ParseException("Push notification did not comply with configuration push notification syntax", 0)
        }

        // Well-formed JSON without the required fields still maps, so this check rejects it; a
        // null from Gson also fails here.
        if (!ConfigurationPushMessageValidator.isValidConfigurationPushMessage(configurationMessage)) {
            throw ParseException("Validation of configuration push message failed", 0)
        }

        return configurationMessage
    }
}
