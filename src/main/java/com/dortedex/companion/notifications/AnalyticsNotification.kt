/*
 * Logs notification analytics through the shared DataAnalyticsManager instance, all under the
 * notification category. Received and responded notifications are logged with a type parameter
 * built by getTypeParams. If there is no metadata type, or it has no analytics name, nothing is
 * logged for them. Errors are always logged, with the description in a bundle under the error key.
 */
package com.dortedex.companion.notifications

import android.os.Bundle
import com.dortedex.companion.extensions.getMetaDataEventType
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

object AnalyticsNotification {

    object ParameterName {
        const val TYPE = "type"
        const val ERROR = "error"
    }

    object ParameterValue {
        const val ERROR_UNSUPPORTED_RESOURCE = "unsupported_resource"
        const val ERROR_INVALID_METADATA = "invalid_metadata"
        const val ERROR_PARSE_MESSAGE = "parse_message_error"
    }

    private enum class NotificationEvent : Event {
        RECEIVE, RESPOND, DISMISS, ERROR
        ;

        /**
         * Each constant's analytics id is computed by validEventId from the constant itself when
         * the enum is initialised.
         */
        override val analyticsId = validEventId(this)
    }

    fun logNotificationReceived(event: GeneratedAxisConnectEvent) {
        // The metadata type comes from an extension on the event, and a null bundle silently skips
        // the log call.
        getTypeParams(event.getMetaDataEventType())?.let {
            DataAnalyticsManager.getInstance().logEvent(
                CoreCategory.NOTIFICATION, NotificationEvent.RECEIVE, it, EventType.INFO
            )
        }
    }

    fun logNotificationRespond(metaDataEventType: MetadataEventType) {
        getTypeParams(metaDataEventType)?.let {
            DataAnalyticsManager.getInstance().logEvent(
                CoreCategory.NOTIFICATION, NotificationEvent.RESPOND, it, EventType.INFO
            )
        }
    }

    /**
     * This always logs, even for an empty description, because it does not depend on a metadata
     * type.
     */
    fun logNotificationError(description: String) {
        val errorBundle = Bundle()
        errorBundle.putString(ParameterName.ERROR, description)
        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.NOTIFICATION, NotificationEvent.ERROR, errorBundle, EventType.INFO
        )
    }

    /**
     * For example, a type whose analyticsName() returns x yields a one-entry bundle {type=x}. A
     * null type or a null name yields null.
     */
    private fun getTypeParams(metadataType: MetadataEventType?): Bundle? {
        return metadataType?.analyticsName()?.let {
            val bundle = Bundle()
            bundle.putString(ParameterName.TYPE, it)

            bundle
        }
    }

}
