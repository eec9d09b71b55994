/*
 * Adapts a flow of successful pagination states into a flow of event lists by unwrapping each
 * state's data.
 */
package com.dortedex.companion.badges

import com.dortedex.domain.events.EventListEvent
import com.dortedex.model.entity.PaginationDataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventListDataFlow(
    private val upstream: Flow<Any?>
) : Flow<List<EventListEvent>> {
    override suspend fun collect(collector: FlowCollector<List<EventListEvent>>) {
        upstream.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The cast throws ClassCastException for any other value, so upstream must already
                // be filtered to Success states.
                val state = value as PaginationDataState.Success<*>
                @Suppress("UNCHECKED_CAST")
                collector.emit(state.data as List<EventListEvent>)
            }
        })
    }
}
