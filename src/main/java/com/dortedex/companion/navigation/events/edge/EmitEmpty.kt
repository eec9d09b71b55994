/*
 * Turns an empty site status into a list state that shows the reason the list is empty, with
 * appending switched off.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.PaginationViewState
import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.navigation.events.EventListViewModel
import com.dortedex.appcomposables.navigation.events.Events

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<PaginationViewState<EventListViewModel.EmptyReason, Events>>.emitEmpty(siteAndStatus: EdgeEventListViewModel.SiteEventsStatus) {
    // The caller must pass a SiteEventsStatus.Empty, since the cast fails at run time for any
    // other status.
    emit(PaginationViewState<EventListViewModel.EmptyReason, Events>(isAppending = false, eventsState = ViewState.Empty((siteAndStatus as EdgeEventListViewModel.SiteEventsStatus.Empty).reason)))
}
