package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.navigation.events.EventListItem.SourceName
import com.dortedex.domain.events.EventSource

/**
 * Resolves the display name of an event source.
 */
fun interface EventSourceNameProvider {
    /**
     * As a fun interface, this can be implemented with a lambda.
     */
    fun getNameFor(source: EventSource): SourceName
}
