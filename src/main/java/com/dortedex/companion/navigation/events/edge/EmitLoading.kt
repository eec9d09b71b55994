/*
 * Sends a loading state for the event list to the collector, with appending turned off.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.PaginationViewState
import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.navigation.events.EventListViewModel
import com.dortedex.appcomposables.navigation.events.Events

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<PaginationViewState<EventListViewModel.EmptyReason, Events>>.emitLoading() {
    // A fresh Loading instance is built on each call.
    emit(PaginationViewState<EventListViewModel.EmptyReason, Events>(isAppending = false, eventsState = ViewState.Loading()))
}
