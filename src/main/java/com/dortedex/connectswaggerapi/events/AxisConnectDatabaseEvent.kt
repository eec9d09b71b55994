package com.dortedex.connectswaggerapi.events

import java.time.OffsetDateTime

/**
 * source and eventType are null when their stored JSON cannot be decoded.
 */
data class AxisConnectDatabaseEvent(
    val id: String, // eventID of incoming data from AxisConnect
    val timestamp: OffsetDateTime,
    val source: EventSource?,
    val folderId: String,
    val orgId: String,
    val eventType: EventType?
)
