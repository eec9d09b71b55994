package com.dortedex.companion.events.domain

import androidx.annotation.VisibleForTesting
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.database.events.FeedEventExtrasData
import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.navigation.events.edge.EventListPreferences
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.companion.notifications.remote.connectapi.MotionTopicParser
import com.dortedex.connectswaggerapi.AxisConnectServiceFactory
import com.dortedex.connectswaggerapi.events.AxisConnectEvent
import com.dortedex.connectswaggerapi.events.AxisConnectEventRepository
import com.dortedex.domain.events.EventListEvent
import com.dortedex.domain.events.EventSource
import com.dortedex.domain.events.EventType
import com.dortedex.domain.events.Filter
import com.dortedex.domain.extensions.toMostRestrictiveIntervalOrNull
import com.dortedex.domain.node.Node
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.model.entity.Paginatable
import com.dortedex.model.entity.PaginationDataState
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.model.valueobject.UtcTimestamp
import com.dortedex.companion.navigation.events.edge.EventListRefreshEvent
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.shareIn

/**
 * Every constructor parameter defaults to a shared factory or database singleton, so production
 * code can build this with no arguments and tests can pass substitutes; feedEventDataDao is not
 * kept as a property and is only used to build feedEventExtras.
 */
@Suppress("TooManyFunctions")
class AxisConnectEventServiceEventRepositoryAdapter(
    private val repository: AxisConnectEventRepository = AxisConnectServiceFactory.getEventServiceRepository(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val eventPreferences: EventListPreferences = EventListPreferences.instance,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val workloadDispatcher: CoroutineDispatcher = Dispatchers.Default,
    feedEventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao(),
) : EventServiceRepository {

    companion object {
        /**
         * Lower bound on event age: pageEvents always adds an Earliest time filter this many days
         * before now.
         */
        private const val EVENT_RETENTION_TIME_DAYS: Long = 30
        /**
         * Key for the duration measurement in refresh; the start and stop calls must use the same
         * key to pair up.
         */
        private const val REFRESH_CALL_KEY: String = "refresh_call_key"
    }

    /**
     * Hosts the shared extras flow, so its collection runs on ioDispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(ioDispatcher)
    /**
     * All stored devices, not only the site's; the filter predicate looks up an event's device
     * model here by matching the device id to the event source.
     */
    private val devices: Flow<List<DeviceData>> = deviceDataDao.getAsFlow()
    /**
     * SharingStarted.Lazily starts collecting on first use and keeps running for the life of the
     * scope. It replays the latest list; until the DAO emits, there is none.
     */
    private val feedEventExtras: SharedFlow<List<FeedEventExtrasData>> =
        feedEventDataDao.getAllExtras().shareIn(scope, SharingStarted.Lazily, replay = 1)

    /**
     * The when must cover every Node subtype; only Site is handled, so another subtype would have
     * to be added here.
     */
    override fun pageEvents(
        node: Node,
        filters: Set<Filter>,
        batchSize: Int,
        onRefreshError: (ResponseError) -> Unit,
        onAppendError: (ResponseError) -> Unit
    ): Paginatable<EventListEvent> {
        return when (node) {
            is Node.Site -> {
                // Only this site's devices; mapToDomain combines it with the pages, so a change in
                // this list maps the current page again.
                val siteDevices = deviceDataDao.getDevicesInSiteAsFlow(node.siteId)
                // For example, a call made on day 40 gives day 10 as the earliest time; the time
                // filters the user picks can only narrow this further.
                val earliestTime: UtcTimestamp = UtcTimestamp.now().minus(Duration.ofDays(EVENT_RETENTION_TIME_DAYS))

                // Start and end of the most restrictive time interval, null where unbounded
                val timeRange = when (
                    val interval = (filters + Filter.Time(Filter.Time.Interval.Earliest(earliestTime)))
                        .filterIsInstance<Filter.Time>()
                        .map { it.interval }
                        .toMostRestrictiveIntervalOrNull()
                ) {
                    is Filter.Time.Interval.Between -> listOf(interval.earliest, interval.latest)
                    is Filter.Time.Interval.Earliest -> listOf(interval.start, null)
                    is Filter.Time.Interval.Latest -> listOf(null, interval.end)
                    // timeRange always has two entries, start at index 0 and end at index 1, and
                    // null means that side is unbounded; the null branch is taken when the helper
                    // returns no interval.
                    null -> listOf(null, null)
                }

                mapToDomain(
                    paginationResource = repository.pageEvents(
                        folderId = node.siteId,
                        batchSize = batchSize,
                        filter = { event ->
                            // Apply client-side filters. Cast to the domain type before
                            // applying filters
                            val deviceModel = devices.first()
                                .firstOrNull { it.id == event.source }
                            val castEvent = event.toDomain(deviceModel?.model)
                                ?: return@pageEvents false
                            val setFilterTypes = filters
                                .filterIsInstance<Filter.Type>()
                                .toSet()
                            val setFilterSources = filters
                                .filterIsInstance<Filter.Source>()
                                .toSet()
                            val allFiltersApplied =
                                setFilterTypeApplyTo(setFilterTypes, castEvent) &&
                                        setFilterSourceApplyTo(setFilterSources, castEvent)
                            if (filters.contains(Filter.Unseen)) {
                                // The mark-all-as-seen time is stored per site id as a raw value;
                                // firstOrNull yields null if the preference flow completes without
                                // emitting.
                                val markAllAsSeenTimestamp =
                                    eventPreferences.getPreference(
                                        EventListPreferences.EventListPreference.MarkAllAsSeenTimestamp(node.siteId)
                                    ).firstOrNull()
                                // A missing preference skips parsing and leaves utcTimestamp null.
                                val utcTimestamp =
                                    markAllAsSeenTimestamp?.let { UtcTimestamp.create(it) }
                                // A parse error is treated like a missing timestamp, so only the
                                // per-event seen flags in extras decide.
                                val markAllAsSeenTime = when (utcTimestamp) {
                                    is ParseResult.Error -> null
                                    is ParseResult.Success -> utcTimestamp.value
                                    null -> null
                                }
                                // first() waits until the DAO has emitted at least once, then
                                // returns the latest replayed list of extras.
                                val extras = feedEventExtras.first()
                                // An event counts as interacted with if it falls at or before the
                                // mark-all time, or if extras mark it as seen.
                                val eventHasBeenInteractedWith = eventIsInteractedWith(
                                    event = castEvent,
                                    extras = extras,
                                    markAllAsReadTimestamp = markAllAsSeenTime,
                                )
                                // Unseen only removes events; an event must still pass the type
                                // and source filters.
                                allFiltersApplied && !eventHasBeenInteractedWith
                            } else {
                                allFiltersApplied
                            }
                        },
                        onRefreshError = onRefreshError,
                        onAppendError = onAppendError,
                        earliestTime = timeRange[0],
                        latestTime = timeRange[1],
                    ),
                    siteDevices = siteDevices,
                    filters = filters,
                )
            }
        }
    }

    /**
     * The local timestamp shadows the receiver's raw timestamp. Inside the when, source still
     * refers to the receiver's device id, because the destructured local is not yet in scope.
     */
    @VisibleForTesting
    internal fun AxisConnectEvent.toDomain(deviceModel: String?): EventListEvent? {
        val timestamp = UtcTimestamp.from(timestamp)
        val (eventType, source) = when (val data = data) {
            is AxisConnectEvent.EventData.BasicMetadata -> {
                // VMD, VMD2, VMD3 and the door, IO, object-analytics, PIR and unsupported metadata
                // kinds return null, so those events never reach the list.
                val eventType = when (MetadataEventTopicParser.toMetadataType(data.topic)) {
                    MetadataEventType.VMD4             -> EventType.VMD4
                    MetadataEventType.VMD_LITE         -> EventType.VMDLite
                    MetadataEventType.FENCE_GUARD      -> EventType.FenceGuard
                    MetadataEventType.MOTION_GUARD     -> EventType.MotionGuard
                    MetadataEventType.LOITERING_GUARD  -> EventType.LoiteringGuard
                    // Unused motion detection types
                    MetadataEventType.VMD3,
                    MetadataEventType.VMD2,
                    MetadataEventType.VMD, -> return null
                    // Odd metadata types that we have no representation for in the data model:
                    MetadataEventType.UNLOCK_DOOR,
                    MetadataEventType.DOOR_STATION,
                    MetadataEventType.IO,
                    MetadataEventType.OBJECT_ANALYTICS,
                    MetadataEventType.UNSUPPORTED,
                    MetadataEventType.PIR,
                    -> return null
                }
                // Index of the video source parsed from the topic; when none can be parsed, 0 is
                // used, so such events attach to the device's first source.
                val videoSource = MotionTopicParser.parseVideoSource(data.topic) ?: 0
                eventType to EventSource.VideoSource(deviceId = source, videoSourceIndex = videoSource)
            }

            is AxisConnectEvent.EventData.IOMetadata -> EventType.IO to
                    EventSource.IOPort(
                        deviceId = source,
                        port = data.inputToken,
                    )

            is AxisConnectEvent.EventData.RelayMetadata -> {
                // A relay event becomes UnlockDoor only if the door station model has an unlock
                // port whose string form equals the relay token. For example, port 1 with token
                // "1" maps; token "2", or a model without a port, returns null.
                val doorStationModel = DoorStationModel.from(deviceModel)
                val unlockDoorPort = doorStationModel.unlockDoorPort ?: return null
                if (unlockDoorPort.toString() != data.token) return null

                EventType.UnlockDoor to EventSource.Device(id = source)
            }

            is AxisConnectEvent.EventData.CallStateChange -> {
                // Each call state maps to exactly one intercom state; the when is exhaustive, so a
                // new call state will not compile until it is mapped.
                val eventType = when (data.state) {
                    AxisConnectEvent.EventData.CallStateChange.CallState.CallAnswered ->
                        EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Answered)

                    AxisConnectEvent.EventData.CallStateChange.CallState.CallMissed ->
                        EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Missed)

                    AxisConnectEvent.EventData.CallStateChange.CallState.Initiated ->
                        EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Initiated)
                }
                eventType to EventSource.Device(id = source)
            }

            is AxisConnectEvent.EventData.ObjectDetected -> {
                // One-to-one mapping from classifier to event type; OtherObject becomes
                // UnknownObjectDetected.
                val eventType = when (data.classifier) {
                    AxisConnectEvent.EventData.ObjectDetected.Classifier.Bike -> EventType.BikeDetected
                    AxisConnectEvent.EventData.ObjectDetected.Classifier.Bus -> EventType.BusDetected
                    AxisConnectEvent.EventData.ObjectDetected.Classifier.Car -> EventType.CarDetected
                    AxisConnectEvent.EventData.ObjectDetected.Classifier.Human -> EventType.HumanDetected
                    AxisConnectEvent.EventData.ObjectDetected.Classifier.OtherObject -> EventType.UnknownObjectDetected
                    AxisConnectEvent.EventData.ObjectDetected.Classifier.OtherVehicle -> EventType.OtherVehicleDetected
                    AxisConnectEvent.EventData.ObjectDetected.Classifier.Truck -> EventType.TruckDetected
                }
                val videoSource = MotionTopicParser.parseVideoSource(data.topic) ?: 0
                eventType to EventSource.VideoSource(deviceId = source, videoSourceIndex = videoSource)
            }
        }

        // The domain node is rebuilt from the event's own folder and org ids, not from the node
        // passed to pageEvents.
        return EventListEvent(
            id = id,
            node = Node.Site(
                siteId = folderId,
                orgId = orgId,
            ),
            source = source,
            eventType = eventType,
            timestamp = timestamp,
        )
    }

    /**
     * combine emits only after both the remote pages and siteDevices have emitted once, then again
     * whenever either changes. Error and InitialLoading are rebuilt, not passed through, because
     * their element type changes.
     */
    private fun mapToDomain(
        paginationResource: Paginatable<AxisConnectEvent>,
        siteDevices: Flow<List<DeviceData>>,
        filters: Set<Filter>,
    ): Paginatable<EventListEvent> {
        return object : Paginatable<EventListEvent> {
            override val data: Flow<PaginationDataState<List<EventListEvent>>> =
                paginationResource.data.combine(siteDevices) { state, devices ->
                    when (state) {
                        is PaginationDataState.Error ->
                            PaginationDataState.Error(error = state.error)

                        is PaginationDataState.InitialLoading ->
                            PaginationDataState.InitialLoading()

                        is PaginationDataState.Success -> {
                            val events: List<EventListEvent> = state.data.mapNotNull { event ->
                                val deviceModel = devices.firstOrNull { it.id == event.source }
                                event.toDomain(deviceModel?.model)
                            }
                            PaginationDataState.Success(
                                data = events,
                                moreContentAvailable = state.moreContentAvailable,
                            )
                        }
                    }
                }

            /**
             * Paging state belongs to the wrapped resource; this wrapper only delegates.
             */
            override suspend fun append() {
                paginationResource.append()
            }

            /**
             * The measured time covers only the remote refresh call, not the mapping or logging
             * that follows.
             */
            override suspend fun refresh() {
                DurationLogger.startAbsoluteMeasurement(REFRESH_CALL_KEY)
                paginationResource.refresh()
                val refreshTime = DurationLogger.stopMeasurement(REFRESH_CALL_KEY)
                // Suspends until the combined flow emits, so the log reports the mapped state
                // after refresh together with the active filters; it is null if the flow completes
                // without emitting.
                val events = data.firstOrNull()
                EventListRefreshEvent.logEvent(
                    paginationDataState = events,
                    filters = filters,
                    durationParams = refreshTime
                )
            }

            /**
             * Delegates cleanup to the wrapped resource; the shared extras flow in scope is not
             * touched here.
             */
            override fun tearDown() {
                paginationResource.tearDown()
            }
        }
    }

    /**
     * An empty set applies no restriction. Otherwise the filters are ORed: with Car and Human type
     * filters, a HumanDetected event passes and a TruckDetected one does not.
     */
    private fun setFilterTypeApplyTo(
        filterFromSet: Set<Filter.Type>,
        event: EventListEvent,
    ): Boolean {
        if (filterFromSet.isEmpty()) return true
        return filterFromSet.any { event.eventType == it.eventType }
    }

    /**
     * An empty set passes everything. Otherwise any filter that matches lets the event through,
     * and each filter kind matches only its own kind of source. Device compares the device id,
     * DevicePorts accepts any IO port on that device, and VideoSource needs both the device id and
     * the index to match.
     */
    private fun setFilterSourceApplyTo(
        filterFromSet: Set<Filter.Source>,
        event: EventListEvent,
    ): Boolean {
        if (filterFromSet.isEmpty()) return true
        return filterFromSet.any { filterSource ->
            when (filterSource) {
                is Filter.Source.Device -> when (val eventSource = event.source) {
                    is EventSource.Device -> eventSource.id == filterSource.source.id
                    is EventSource.IOPort -> false
                    is EventSource.VideoSource -> false
                }

                is Filter.Source.DevicePorts -> when (val eventSource = event.source) {
                    is EventSource.Device -> false
                    is EventSource.IOPort -> eventSource.deviceId == filterSource.source.id
                    is EventSource.VideoSource -> false
                }

                is Filter.Source.VideoSource -> when (val eventSource = event.source) {
                    is EventSource.Device -> false
                    is EventSource.IOPort -> false
                    is EventSource.VideoSource ->
                        eventSource.deviceId == filterSource.source.deviceId &&
                                eventSource.videoSourceIndex == filterSource.source.videoSourceIndex
                }
            }
        }
    }

    /**
     * The timestamp check comes first and is inclusive: with a mark-all time of 10:00, an event at
     * exactly 10:00 counts as seen without consulting extras. Otherwise the event is seen only if
     * an extras row with its id has seen greater than zero.
     */
    private fun eventIsInteractedWith(
        event: EventListEvent,
        extras: List<FeedEventExtrasData>,
        markAllAsReadTimestamp: UtcTimestamp?,
    ): Boolean {
        return when {
            markAllAsReadTimestamp != null && event.timestamp <= markAllAsReadTimestamp -> true
            else -> {
                val filteredIds = extras
                    .filter { it.seen > 0 }
                    .map { it.id }
                filteredIds.contains(event.id)
            }
        }
    }

    private data class EventTypeAndSource(
        val eventType: EventType,
        val source: EventSource,
    )
}
