package com.dortedex.companion.navigation.events.edge

import com.dortedex.companion.navigation.events.edge.EdgeEventListViewModel.SiteEventsStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Emits the events flow matching the given site status; only a site that is ready
 * fetches events, re-fetching whenever the filters change or a refresh is triggered.
 */
suspend inline fun FlowCollector<EventListDisplayItem>.emitEventsFor(
    status: SiteEventsStatus,
    viewModel: EdgeEventListViewModel
) {
    // For a ready site, onFilterChanged runs on every filter emission, even repeats, before
    // distinctUntilChanged drops them. transformLatest cancels a running fetch when filters or the
    // refresh trigger change.
    when (status) {
        SiteEventsStatus.Loading -> loadingEvents().let { emitAll(it) }
        SiteEventsStatus.Failed -> failedEvents().let { emitAll(it) }
        is SiteEventsStatus.Empty -> emptyEvents(status).let { emitAll(it) }
        is SiteEventsStatus.ReadyToFetchEvents ->
            viewModel.filters.onEach(onFilterChanged(viewModel)).distinctUntilChanged().combine(
                viewModel.refreshTrigger,
                combineTrigger()
            ).transformLatest(transformLatestEvents(viewModel, status)).let { emitAll(it) }
    }
}
