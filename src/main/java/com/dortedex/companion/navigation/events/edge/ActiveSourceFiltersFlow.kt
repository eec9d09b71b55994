/*
 * Narrows each emitted filter set to its source filters, so collectors get one list of
 * Filter.Source for every upstream emission.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.events.Filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveSourceFiltersFlow(
    private val filters: Flow<Set<Filter>>
) : Flow<List<Filter.Source>> {
    override suspend fun collect(collector: FlowCollector<List<Filter.Source>>) {
        // Each collect call starts a new upstream collection. A set with no sources still emits,
        // as an empty list.
        filters.collect { value ->
            val destination = ArrayList<Filter.Source>()

            for (element in value) {
                if (element is Filter.Source) {
                    destination.add(element)
                }
            }

            collector.emit(destination)
        }
    }
}
