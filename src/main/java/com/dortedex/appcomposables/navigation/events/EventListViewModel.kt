/*
 * Defines what the event list screen needs from its state holder. The screen calls the action
 * methods, observes events for the list content, and watches the two Boolean flows to show
 * pull-to-refresh and append progress. It also collects eventPublisher for one-off failure popups.
 */
package com.dortedex.appcomposables.navigation.events

import com.dortedex.appcomposables.PaginationViewState
import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface EventListViewModel {
    fun pullToRefresh()
    fun append()
    fun refresh()
    fun onEventClick(event: EventListItem)
    fun onMarkAllAsSeen()

    /**
     * The out projection lets an implementation emit a state parameterized by a specific subtype
     * of EmptyReason.
     */
    val events: Flow<PaginationViewState<out EmptyReason, Events>>
    val isPullRefreshing: Flow<Boolean>
    val isAppending: Flow<Boolean>
    val eventPublisher: SharedFlow<PopupEvent>

    /**
     * Being a sealed interface, a `when` over it must cover all five reasons or include an else
     * branch.
     */
    sealed interface EmptyReason {
        data object NoPermission : EmptyReason
        data object NoSite : EmptyReason
        data object NoDevices : EmptyReason
        data object NoEventsFound : EmptyReason

        // Unlike the other reasons, it carries a UtcTimestamp, so two instances are equal only
        // when their timestamps are equal.
        data class NoMatchingEventFoundForFilter(val lastItemTimestamp: UtcTimestamp) : EmptyReason
    }

    sealed interface PopupEvent {
        data object AppendFailed : PopupEvent
        data object RefreshFailed : PopupEvent
    }
}
