/*
 * Sends a generic error state to the collector, with appending set to false so no append indicator
 * stays on screen.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.PaginationViewState
import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.navigation.events.EventListViewModel
import com.dortedex.appcomposables.navigation.events.Events

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<PaginationViewState<EventListViewModel.EmptyReason, Events>>.emitError() {
    // The variable is typed as the general ViewState so that it matches the eventsState type of
    // the pagination state.
    val error: ViewState<EventListViewModel.EmptyReason, Events> = ViewState.Error.Other()
    emit(PaginationViewState<EventListViewModel.EmptyReason, Events>(isAppending = false, eventsState = error))
}
