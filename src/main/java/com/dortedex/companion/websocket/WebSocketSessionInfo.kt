/*
 * Collects statistics for one connection session: the first error, the count of received events,
 * the count of lost connections, and the duration measured through DurationLogger under a fixed
 * key. start resets everything, the client updates the counters, sessionEnded records the
 * duration, and getReason turns the stored error into an end reason.
 */
package com.dortedex.companion.websocket

import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.analytics.events.constants.CoreParam
import org.eclipse.paho.client.mqttv3.MqttException

class WebSocketSessionInfo {
    /**
     * Only the first assignment made while the field is null sticks. Later non-null assignments are
     * ignored; assigning null clears the field.
     */
    var exception: Throwable? = null
        set(value) {
            if (field == null || value == null) {
                field = value
            }
        }
    var numberOfReceivedEvents: Int = 0
        private set
    var numberOfConnectionLosts: Int = 0
        private set
    var duration: Long = 0L
        private set

    /**
     * Every instance uses the same logger key, so starting a new session restarts any measurement
     * that is still running.
     */
    fun start() {
        DurationLogger.startAbsoluteMeasurement(DURATION_LOGGER_KEY)
        exception = null
        numberOfReceivedEvents = 0
        numberOfConnectionLosts = 0
        duration = 0L
    }

    fun receivedEvent() {
        ++numberOfReceivedEvents
    }

    fun connectionLost() {
        ++numberOfConnectionLosts
    }

    fun sessionEnded() {
        val bundle = DurationLogger.stopMeasurement(DURATION_LOGGER_KEY)
        // Duration stays 0 when no measurement was running for the key.
        duration = bundle?.getLong(CoreParam.TIME.analyticsId) ?: 0
    }

    /**
     * The checks run in order and the first match wins, so the pinning message is tested before
     * the broader "SSL" substring. With no exception, toString() gives "null", nothing matches,
     * and the result is UserDisconnected.
     */
    fun getReason(): EndReason {
        return when {
            exception.toString().contains(WebSocketTrustManager.CERTIFICATE_PINNING_FAILURE_MESSAGE) -> CertificatePinningFailed()
            exception.toString().contains(SSL_HANDSHAKE_IDENTIFIER) -> SSLHandshakeFailed()
            exception is MqttException -> MQTTSetupFailed()
            exception is WebSocketClient.UserIdException -> SetupFailedUserId()
            exception is WebSocketClient.WebSocketUrlException -> SetupFailedWebSocketUrl()
            exception != null -> ConnectionFailed(exception!!.shortDescription())
            else -> UserDisconnected()
        }
    }

    companion object {
        private const val DURATION_LOGGER_KEY = "web_socket_session_duration"
        /**
         * A plain substring test, so a class name such as javax.net.ssl.SSLHandshakeException
         * matches.
         */
        private const val SSL_HANDSHAKE_IDENTIFIER = "SSL"
    }
}
