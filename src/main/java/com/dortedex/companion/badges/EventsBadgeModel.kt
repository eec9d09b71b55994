/*
 * Produces a dot or empty badge for the events entry, picking one of two flows by a feature toggle
 * each time the badge is read. One path pages events for the current folder from the repository,
 * starting at the folder's last-shown time, and the whole path is rebuilt whenever the background
 * state emits. The other path shows a dot when the supplied events resource has data while the
 * current site has a folder and the app is online. Both paths are cold flows turned into LiveData,
 * so no work starts until the LiveData is observed.
 */
package com.dortedex.companion.badges

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.dortedex.companion.BackgroundLiveData
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.events.Event
import com.dortedex.companion.events.domain.EventServiceRepository
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.navigation.events.edge.EventListPreferences
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.valueobject.Resource
import com.dortedex.domain.events.EventListEvent
import com.dortedex.domain.events.Filter
import com.dortedex.domain.node.Node
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.PaginationDataState
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * This is a model that exposes a [Badge] whenever there is a new event.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class EventsBadgeModel(
    private val eventsResource: Flow<Resource<List<Event>>>,
    private val eventsRepository: EventServiceRepository = ServiceFactory.getEventServiceRepository(),
    val currentSite: LiveData<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,
    val offlineModeState: Flow<OfflineManager.OfflineModeState> = OfflineManager.instance().offlineState,
    private val eventPreferences: EventListPreferences = EventListPreferences.instance,
    val isInBackground: Flow<Boolean> = BackgroundLiveData.asFlow()
) : BadgeModel {

    /**
     * Emits true only when the site has a folder and the offline state is Online. Each input is
     * deduplicated, so combine emits again only after one of them actually changes.
     */
    private val eventListAvailableFlow: Flow<Boolean> = combine(
        currentSite.asFlow().map { it.folder != null }.distinctUntilChanged(),
        offlineModeState.map { it == OfflineManager.OfflineModeState.Online }.distinctUntilChanged()
    )
    { hasFolder, isOnline -> hasFolder && isOnline }

    /**
     * Only events newer than the last time the event list was shown
     * for the current folder are counted.
     */
    private val edgeEventBadgeFlow: Flow<Badge> =
        isInBackground.flatMapLatest {
            // Each background-state value cancels the previous collection through flatMapLatest
            // and builds new folder and paging subscriptions from scratch.
            flow {
                // A folder change or a new last-shown time cancels the current paging and starts
                // over. A site without a folder emits nothing here, so the badge keeps its last
                // value. A missing or unparsable preference gives a null time and so a query with
                // no time filter.
                val unseenSiteEvents = currentSite.asFlow()
                    .mapNotNull { it.folder }
                    .flatMapLatest { folder ->
                        eventPreferences
                            .getPreference(EventListPreferences.EventListPreference.LastShownTime(folder.id))
                            .map { lastShownTime ->
                                FolderAndLastEntered(
                                    Node.Site(folder.id, folder.organizationId),
                                    lastShownTime?.let { (UtcTimestamp.create(it) as? ParseResult.Success)?.value }
                                )
                            }
                    }
                    .flatMapLatest { (site, timeToUseAsStart) ->
                        // Create filters from the time stamp
                        val filters: Set<Filter> = timeToUseAsStart
                            ?.let { setOf(Filter.Time(Filter.Time.Interval.Earliest(it))) }
                            ?: emptySet()

                        // Pages up to BATCH_SIZE events. Non-success page states are dropped, so a
                        // failed load leaves the badge as it was instead of clearing it.
                        eventsRepository
                            .pageEvents(
                                site,
                                filters,
                                BATCH_SIZE,
                                { true },
                                { it }
                            )
                            .data
                            // Only use successful pages
                            .filterIsInstance<PaginationDataState.Success<List<EventListEvent>>>()
                            .map { it.data }
                    }

                // combine emits only after every input has emitted once. The background input
                // passes only false values, so no badge appears until the app reports a foreground
                // state after each restart.
                val badgeFlow = combine(
                    unseenSiteEvents,
                    currentSite.asFlow().map { it.folder?.userRole },
                    isInBackground.filter { !it }
                ) { events, userRole, inBackground ->
                    val badge: Badge = if (userRole?.allowEventList() != true) {
                        // A null role, as when there is no folder, also lands here. The event
                        // count is then ignored.
                        EmptyBadge()
                    } else if (inBackground) {
                        EmptyBadge()
                    } else if (events.isNotEmpty()) {
                        // For example, an allowed role with 3 unseen events gives a dot, and 0
                        // events gives an empty badge.
                        DotBadge()
                    } else {
                        EmptyBadge()
                    }
                    AxisLog.d("Setting badge to $badge. unseen events: ${events.size}")
                    badge
                }

                emitAll(badgeFlow)
            }
        }

    /**
     * For example, a resource holding 2 events while offline gives an empty badge, because the
     * list is unavailable.
     */
    private val oldEventBadgeFlow: Flow<Badge> =
        eventsResource
            .combine(eventListAvailableFlow) { resource, isEventListAvailable ->
                if (isEventListAvailable && !resource.data.isNullOrEmpty()) {
                    DotBadge()
                } else {
                    EmptyBadge()
                }
            }

    /**
     * A toggle change only reaches observers that read this property again, since existing
     * LiveData keep their flow.
     */
    override val badge: LiveData<Badge>
        // The toggle is read on each read, and each read builds a new LiveData.
        get() = if (FeatureToggles().isEdgeEventListEnabled) {
            edgeEventBadgeFlow
        } else {
            oldEventBadgeFlow
        }.asLiveData()

    /**
     * Lets the next flatMapLatest stage destructure the site and its parsed start time.
     */
    data class FolderAndLastEntered(
        val site: Node.Site,
        val utcTimestamp: UtcTimestamp?
    )

    companion object {
        // Page size for each call to pageEvents.
        private const val BATCH_SIZE = 15
    }
}
