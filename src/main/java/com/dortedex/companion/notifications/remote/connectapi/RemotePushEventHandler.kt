/*
 * Filters incoming connect events and hands each one that passes to a handler built for that
 * event. The checks run in order: a missing resource type, then a resource type lacking the
 * metadata-created value, then a validator failure. Each rejection logs, records an analytics
 * error and returns before receipt is logged, so only accepted events are counted as received.
 */
package com.dortedex.companion.notifications.remote.connectapi

import android.content.Context
import com.dortedex.companion.extensions.EventCategory
import com.dortedex.companion.notifications.AnalyticsNotification
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

class RemotePushEventHandler(
    private val metadataEventHandlerBuilder: MetadataEventHandlerBuilder
) {
    /**
     * Lets callers that hold only a Context build the default builder, while the primary
     * constructor accepts any builder.
     */
    constructor(context: Context): this(MetadataEventHandlerBuilder(context))

    suspend fun handleEvent(event: GeneratedAxisConnectEvent) {
        val resourceType = event.resourceType
        if (resourceType == null) {
            AxisLog.d("No resource type for event, abort handling...")
            AnalyticsNotification.logNotificationError("unsupported_resource")
            return
        }

        // This is a substring check, so any resource type that contains the metadata-created value
        // is accepted.
        if (!resourceType.contains(EventCategory.METADATA_CREATED.resourceType)) {
            AxisLog.d("Unsupported Axis connect resource type: ${event.resourceType}")
            AnalyticsNotification.logNotificationError("unsupported_resource")
            return
        }

        if (!AxisConnectEventValidator.validateMetadataEvent(event)) {
            AxisLog.e("Invalid metadata event format, event handling ignored")
            AnalyticsNotification.logNotificationError("invalid_metadata")
            return
        }

        AnalyticsNotification.logNotificationReceived(event)

        // A fresh handler is built from each event rather than reused across events.
        metadataEventHandlerBuilder
            .buildHandler(event)
            .handle()
    }
}
