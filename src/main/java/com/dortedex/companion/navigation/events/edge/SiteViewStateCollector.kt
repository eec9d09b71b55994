/*
 * Turns each date value from upstream into one pagination view state for a site, built from the
 * list-item snapshot fixed at construction; the date value itself is never read. Along the way it
 * stores the site's last shown time whenever the snapshot is a Success. It also flags the session
 * as having had events when the deduplicated list is non-empty.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.PaginationViewState
import com.dortedex.appcomposables.navigation.events.EventListItem
import com.dortedex.appcomposables.navigation.events.EventListViewModel
import com.dortedex.appcomposables.navigation.events.Events
import com.dortedex.appcomposables.toViewState
import com.dortedex.companion.utilities.time.CurrentDateAndYearService
import com.dortedex.domain.events.Filter
import com.dortedex.model.entity.PaginationDataState
import com.dortedex.model.valueobject.UtcTimestamp
import java.time.Duration

class SiteViewStateCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<PaginationViewState<EventListViewModel.EmptyReason, Events>>,
    private val filters: Set<Filter>,
    private val pageable: PaginationDataState<List<EventListItem>>,
    private val model: EdgeEventListViewModel,
    private val siteId: String,
) : kotlinx.coroutines.flow.FlowCollector<CurrentDateAndYearService.DateAndYear> {
    override suspend fun emit(value: CurrentDateAndYearService.DateAndYear) {
        val emptyReason = if (filters.isNotEmpty()) {
            // The empty reason depends only on whether any filter is set, not on which one; with
            // filters it carries the instant 30 days before the current time.
            val timestampAgo = UtcTimestamp.now().minus(Duration.ofDays(30))
            EventListViewModel.EmptyReason.NoMatchingEventFoundForFilter(timestampAgo)
        } else {
            EventListViewModel.EmptyReason.NoEventsFound
        }
        // This is written on every emission, so each upstream date value refreshes the stored last
        // shown time for this siteId.
        if (pageable is PaginationDataState.Success) {
            model.eventPreferences.setPreference(
                EventListPreferences.EventListPreference.LastShownTime(siteId),
                UtcTimestamp.now().toString()
            )
        }
        val events = when (pageable) {
            is PaginationDataState.Error -> PaginationDataState.Error(pageable.error)
            is PaginationDataState.InitialLoading -> PaginationDataState.InitialLoading()
            is PaginationDataState.Success -> {
                val distinctEvents = pageable.data
                    .asSequence()
                    .filterNotNull()
                    .distinctBy { it.id }
                    .toList()
                if (distinctEvents.isNotEmpty()) {
                    model.sessionEventData.setHadEventsInSession()
                }
                PaginationDataState.Success(
                    Events(distinctEvents),
                    moreContentAvailable = pageable.moreContentAvailable
                )
            }
        }
        // The empty reason is handed over on every emission, whatever the state; toViewState
        // decides whether to use it.
        val viewState = events.toViewState(emptyReason)
        downstream.emit(viewState)
    }
}
