/*
 * Builds a read-only map from grouping to event items: items are sorted newest first, then grouped
 * by timestamp, and a null list gives an empty map.
 */
package com.dortedex.appcomposables.navigation.events

import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap

// Events grouped by day, newest first.
class Events(events: List<EventListItem>? = emptyList()) :
    ImmutableMap<EventListGrouping, List<EventListItem>> by (
        events?.sorted()?.groupBy { it.timestamp.toGrouping() } ?: emptyMap()
    ).toImmutableMap()

private fun UtcTimestamp.toGrouping(): EventListGrouping = when {
    isToday() -> EventListGrouping.Today
    isYesterday() -> EventListGrouping.Yesterday
    else -> EventListGrouping.Other(this)
}

/**
 * Negating the millis sorts descending, and groupBy keeps this order for both keys and items.
 */
private fun List<EventListItem>.sorted(): List<EventListItem> =
    sortedBy { -it.timestamp.millisSinceEpoch }
