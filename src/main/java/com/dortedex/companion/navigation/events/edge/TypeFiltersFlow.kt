/*
 * Maps each filter set from the upstream flow to a list of its Filter.Type entries, in the set's
 * iteration order.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.events.Filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypeFiltersFlow(
    private val filters: Flow<Set<Filter>>
) : Flow<List<Filter.Type>> {
    override suspend fun collect(collector: FlowCollector<List<Filter.Type>>) {
        // Every upstream set produces one emission, even when none of its filters is a type
        // filter.
        filters.collect { value ->
            val destination = ArrayList<Filter.Type>()

            for (element in value) {
                if (element is Filter.Type) {
                    destination.add(element)
                }
            }

            collector.emit(destination)
        }
    }
}
