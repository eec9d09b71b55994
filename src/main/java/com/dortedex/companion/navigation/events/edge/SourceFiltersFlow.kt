/*
 * Maps each filter set from the upstream flow to a list that holds only its Filter.Source entries,
 * emitting once per upstream set.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.events.Filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SourceFiltersFlow(
    private val filters: Flow<Set<Filter>>
) : Flow<List<Filter.Source>> {
    override suspend fun collect(collector: FlowCollector<List<Filter.Source>>) {
        // A set with no sources still emits, as an empty list.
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
