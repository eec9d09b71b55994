/*
 * Builds analytics bundles for web socket activity and sends them to DataAnalyticsManager under
 * the WEB_SOCKET category at INFO level. logSessionCompleted reports one finished session with its
 * end reason, event count, connection-loss count and duration. logEventReceived reports one
 * incoming feed event by type, resource type and action. ParamName holds the bundle keys,
 * ParamValue holds the fixed reason and fallback labels, and WebSocketEvent holds the two
 * analytics events.
 */
package com.dortedex.companion.websocket

import android.os.Bundle
import com.dortedex.companion.extensions.getMetaDataEventType
import com.dortedex.companion.extensions.isMetaDataEvent
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

object AnalyticsWebSocket {
    private object ParamName {
        const val RESOURCE_TYPE = "event_resource_type"
        const val EVENT_ACTION = "event_action"
        const val EVENT_TYPE = "event_event_type"
        const val NUMBER_OF_EVENTS = "number_of_events"
        const val SESSION_DURATION_PREFIX = "session"
        const val NUMBER_OF_CONNECTION_LOSTS = "number_of_connection_lost"
    }

    private object ParamValue {
        const val WEB_SOCKET_URL_FAILED = "setup_web_socket_url_failed"
        const val CERTIFICATE_PINNING_FAILED = "certificate_pinning_failed"
        const val USER_ID_FAILED = "setup_user_id_failed"
        const val SSL_HANDSHAKE_FAILED = "ssl_handshake_failed"
        const val MQTT_FAILED = "mqtt_failed"
        const val USER_DISCONNECTED = "user_disconnected"
        const val NO_EVENT_TYPE = "no_event_type"
        const val METADATA_NO_TOPIC = "metadata_no_topic"
    }

    private enum class WebSocketEvent : Event {
        SESSION,
        EVENT_RECEIVE;

        override val analyticsId: String = validEventId(this)
    }

    fun logSessionCompleted(sessionInfo: WebSocketSessionInfo) {
        val bundle = Bundle()

        // This when is an expression over sealed subtypes, so it must cover every reason, and a
        // new EndReason subclass will not compile until it gets a branch here. Only
        // ConnectionFailed passes through its own text; the rest map to fixed labels.
        val errorMessage = when (val reason = sessionInfo.getReason()) {
            is CertificatePinningFailed -> {
                ParamValue.CERTIFICATE_PINNING_FAILED
            }
            is ConnectionFailed -> {
                reason.errorMessage
            }
            is MQTTSetupFailed -> {
                ParamValue.MQTT_FAILED
            }
            is SetupFailedUserId -> {
                ParamValue.USER_ID_FAILED
            }
            is SetupFailedWebSocketUrl -> {
                ParamValue.WEB_SOCKET_URL_FAILED
            }
            is SSLHandshakeFailed -> {
                ParamValue.SSL_HANDSHAKE_FAILED
            }
            is UserDisconnected -> {
                ParamValue.USER_DISCONNECTED
            }
        }

        // REASON is put only when a label or message exists, so the bundle never carries a null
        // reason.
        if (errorMessage != null) {
            bundle.putString(CoreParam.REASON, errorMessage)
        }

        bundle.putInt(ParamName.NUMBER_OF_EVENTS, sessionInfo.numberOfReceivedEvents)
        bundle.putInt(ParamName.NUMBER_OF_CONNECTION_LOSTS, sessionInfo.numberOfConnectionLosts)
        // The duration key comes from CoreParam.durationFor with the session prefix, not from a
        // fixed ParamName.
        bundle.putLong(CoreParam.durationFor(ParamName.SESSION_DURATION_PREFIX), sessionInfo.duration)

        DataAnalyticsManager.getInstance().logEvent(
            AppAnalyticsCategory.WEB_SOCKET,
            WebSocketEvent.SESSION,
            bundle,
            EventType.INFO
        )
    }

    fun logEventReceived(event: GeneratedAxisConnectEvent) {
        val bundle = Bundle()

        // Picks a label in this order. For metadata events it uses the type's analyticsName when
        // the type's name is non-null, else the metadata topic, else METADATA_NO_TOPIC. For any
        // other event it uses the raw eventType, else NO_EVENT_TYPE. For example, a non-metadata
        // event with a null eventType is logged as no_event_type.
        val eventType = when {
            event.isMetaDataEvent() -> {
                val metaDataEventType = event.getMetaDataEventType()
                if (metaDataEventType?.name != null) {
                    event.getMetaDataEventType()?.analyticsName()
                } else {
                    event.eventData?.current?.metadataEvent?.topic ?: ParamValue.METADATA_NO_TOPIC
                }
            }
            else -> {
                event.eventType ?: ParamValue.NO_EVENT_TYPE
            }
        }

        bundle.putString(ParamName.EVENT_TYPE, eventType)
        // Resource type and action are passed on as received, with no fallback.
        bundle.putString(ParamName.RESOURCE_TYPE, event.resourceType)
        bundle.putString(ParamName.EVENT_ACTION, event.action)

        DataAnalyticsManager.getInstance().logEvent(
            AppAnalyticsCategory.WEB_SOCKET,
            WebSocketEvent.EVENT_RECEIVE,
            bundle,
            EventType.INFO
        )
    }
}
