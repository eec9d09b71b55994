/*
 * Turns a push notification's data map into a connect event, and signals every rejection with
 * ParseException. It takes the payload under the first supported key found, deserializes it with
 * Gson and checks it with the event validator before returning it.
 */
package com.dortedex.companion.notifications.remote.connectapi

import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.text.ParseException
import java.util.Collections
import java.util.HashSet

object RemotePushMessageParser {

    /**
     * This is a plain HashSet, so when both keys are present, the one chosen follows hash
     * iteration order, not the order they are added.
     */
    private val SUPPORTED_NOTIFICATION_DATA_PARAM_KEYS = Collections.unmodifiableSet(
        object : HashSet<String>() {
            init {
                add("default")
                add("message")
            }
        }
    )

    @Throws(ParseException::class)
    fun parseMessage(pushNotificationDataParams: Map<String, String>): GeneratedAxisConnectEvent {
        val messageDataKey = SUPPORTED_NOTIFICATION_DATA_PARAM_KEYS.firstOrNull {
            pushNotificationDataParams.containsKey(it)
        } ?: run {
            AxisLog.d("Push notification message did not have a connect service supported payload key")
            throw ParseException("Push notification did not contain supported message keys", 0)
        }

        // Gson returns null rather than throwing for a null or empty payload, so the result is
        // nullable and left to the validator.
        val event: GeneratedAxisConnectEvent? = try {
            Gson().fromJson(
                pushNotificationDataParams[messageDataKey],
                GeneratedAxisConnectEvent::class.java
            )
        } catch (e: JsonSyntaxException) {
            // Only JSON syntax errors are converted, and the error offset is always 0.
            throw ParseException("Push notification did comply with connect push notification syntax", 0)
        }

        if (!AxisConnectEventValidator.isValidEvent(event)) {
            throw ParseException("Validation of Axis connect message failed", 0)
        }
        return event!!
    }
}
