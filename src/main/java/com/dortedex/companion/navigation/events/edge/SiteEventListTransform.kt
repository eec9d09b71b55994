/*
 * Turns one pagination state of domain events into list items. Error and InitialLoading pass
 * through without their data. A Success may have seen events removed, and each remaining event is
 * tagged with its source name and whether it was interacted with. An event counts as interacted
 * with when its extras flag is set or its timestamp is at or before the marked-as-seen time.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.navigation.events.EventListItem
import com.dortedex.domain.events.EventListEvent
import com.dortedex.domain.events.Filter
import com.dortedex.model.entity.PaginationDataState
import com.dortedex.model.valueobject.UtcTimestamp

// Combine unseen-state with site-filtered events using extras data and seen timestamp
class SiteEventListTransform(
    private val filters: Set<Filter>,
    private val model: EdgeEventListViewModel,
) {
    fun invoke(
        tuple: PaginationDataState<List<EventListEvent>>,
        provider: EventSourceNameProvider,
        data: EdgeEventListViewModel.UnseenData,
    ): PaginationDataState<List<EventListItem>> {
        val extras = data.extrasData
        val markedAsSeen = data.markedAsSeenTimestamp
        return when (tuple) {
            is PaginationDataState.Error -> PaginationDataState.Error(tuple.error)
            is PaginationDataState.InitialLoading -> PaginationDataState.InitialLoading()
            is PaginationDataState.Success -> {
                val data = tuple.data
                    .asSequence()
                    .filter {
                        // When any filter is Filter.Unseen, interacted-with events are dropped;
                        // with no such filter every event is kept.
                        val unseen = filters.any { filter -> (filter is Filter.Unseen) }
                        !isInteractedWith(extras, markedAsSeen, it) || !unseen
                    }
                    .map { event ->
                        model.toListItem(
                            event = event,
                            sourceName = provider.getNameFor(event.source),
                            hasBeenInteractedWith = isInteractedWith(extras, markedAsSeen, event),
                        )
                    }
                    .toList()
                // The flag for more content is copied unchanged from the input state.
                PaginationDataState.Success(data = data, moreContentAvailable = tuple.moreContentAvailable)
            }
        }
    }

    private fun isInteractedWith(
        extrasData: Map<String, List<Boolean>>,
        markedAsSeenTimestamp: UtcTimestamp?,
        event: EventListEvent,
    ): Boolean {
        // A missing id or an empty list counts as not flagged; only the first boolean is read.
        val legacy = extrasData[event.id]?.getOrNull(0) ?: false
        // With marked-as-seen at 10:00, an event at 09:59 or 10:00 counts as seen and one at 10:01
        // does not; a null timestamp marks nothing.
        val newer = markedAsSeenTimestamp?.let { event.timestamp <= it } ?: false
        return legacy || newer
    }
}
