/*
 * Builds a badge stream for the current site's unseen events. It emits an empty badge first, then
 * combines three inputs: whether the user's role allows the event list, whether the app is
 * offline, and the unseen event list fetched for the site's folder and last-entered time. A new
 * site or last-entered value cancels the previous fetch through flatMapLatest. Only successful
 * pagination states reach the count.
 */
package com.dortedex.companion.badges

import androidx.lifecycle.asFlow
import com.dortedex.domain.node.Node
import com.dortedex.model.entity.PaginationDataState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * @param model The model from which this badge is created.
 * */
@OptIn(ExperimentalCoroutinesApi::class)
internal class EventBadgeFlatMapLatest(
    private val model: EventsBadgeModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<Badge>,
        eventRefreshTriggered: Boolean
    ) {
        collector.emitAll(flow<Badge> {
            // Emitted first so the collector gets a badge at once, because combine below emits
            // nothing until each of its three sources has produced a value.
            emit(EmptyBadge())

            // A null site, folder or role counts as not allowed.
            val eventListAllowed = model.currentSite.asFlow()
                .map { it?.folder?.userRole?.allowEventList() == true }
                .distinctUntilChanged()
            val isOffline = model.offlineModeState
                .map { it.isOffline }
                .distinctUntilChanged()
            val unseenSiteEvents = model.currentSite.asFlow()
                .map { it?.folder }
                .filterNotNull()
                .flatMapLatest { folder ->
                    model.lastEnteredFlow(folder).map { lastEntered ->
                        EventsBadgeModel.FolderAndLastEntered(Node.Site(folder.id, folder.organizationId), lastEntered)
                    }
                }
                // Only refresh while the app is in the foreground
                .combine(model.isInBackground.filter { !it }) { folderAndLastEntered, _ ->
                    folderAndLastEntered
                }
                .distinctUntilChanged()
            // States other than Success are filtered out before unwrapping, so the count changes
            // only when a fetch succeeds.
            val badgeFlow = combine(
                unseenSiteEvents.flatMapLatest { folderAndLastEntered ->
                    EventListDataFlow(
                        model.eventsDataSource
                            .getUnseenEventList(
                                folderAndLastEntered,
                                UnseenSiteErrorHandlerA,
                                UnseenSiteErrorHandlerB
                            )
                            .filterIsInstance<PaginationDataState.Success<*>>()
                    )
                },
                eventListAllowed,
                isOffline
            ) { events, allowed, offline ->
                val badge: Badge = if (allowed && !offline && events.isNotEmpty()) {
                    // Example: allowed, online and three unseen events give NumberBadge(3), while
                    // an empty list, offline mode or a denied role each give EmptyBadge.
                    NumberBadge(events.size)
                } else {
                    EmptyBadge()
                }
                badge
            }.distinctUntilChanged()
            emitAll(badgeFlow)
        })
    }

}
