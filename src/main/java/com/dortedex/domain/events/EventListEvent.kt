/*
 * One event list entry, recording which node and source raised which event type, and when.
 */
package com.dortedex.domain.events

import com.dortedex.domain.node.Node
import com.dortedex.model.valueobject.UtcTimestamp

class EventListEvent(
    val id: String,
    val node: Node,
    val source: EventSource,
    val eventType: EventType,
    val timestamp: UtcTimestamp,
)
