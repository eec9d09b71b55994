/*
 * Builds the paged event list for the site currently selected and keeps per-session usage counts
 * for analytics. The `events` pipeline turns the current site into a fetch status, then fetches
 * again whenever the filters change or `refreshTrigger` moves. Each fetch creates a new
 * `Paginatable` through the repository and stores it in `currentPageable`; `pullToRefresh`,
 * `append` and `onMarkAllAsSeen` all act on that shared instance. For each event, "seen" flags
 * from the database and the site's mark-all-as-seen timestamp decide whether it is shown as
 * interacted with. Session data is saved when the app goes to the background and logged when the
 * view model is cleared.
 */
package com.dortedex.companion.navigation.events.edge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.PaginationViewState
import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.extensions.toViewState as toResponseErrorViewState
import com.dortedex.appcomposables.navigation.events.Classifier
import com.dortedex.appcomposables.navigation.events.EventListItem
import com.dortedex.appcomposables.navigation.events.EventListItem.SceneItem
import com.dortedex.appcomposables.navigation.events.EventListItem.SourceName
import com.dortedex.appcomposables.navigation.events.EventListViewModel
import com.dortedex.appcomposables.navigation.events.EventListViewModel.EmptyReason
import com.dortedex.appcomposables.navigation.events.EventListViewModel.PopupEvent
import com.dortedex.appcomposables.navigation.events.Events
import com.dortedex.companion.BackgroundLiveData
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.database.events.FeedEventExtrasData
import com.dortedex.companion.events.domain.EventServiceRepository
import com.dortedex.companion.navigation.events.edge.EventListPreferences.EventListPreference.LastShownTime
import com.dortedex.companion.navigation.events.edge.EventListPreferences.EventListPreference.MarkAllAsSeenTimestamp
import com.dortedex.companion.utilities.time.CurrentDateAndYearService
import com.dortedex.companion.utilities.time.CurrentDateAndYearService.DateAndYear
import com.dortedex.domain.analytics.logEvent
import com.dortedex.domain.events.EventListEvent
import com.dortedex.domain.events.EventSource
import com.dortedex.domain.events.EventType
import com.dortedex.domain.events.Filter
import com.dortedex.domain.node.Node
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.Paginatable
import com.dortedex.model.entity.PaginationDataState
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.coroutines.CoroutineDispatcher
import java.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Every dependency except `filters` has a default taken from a shared instance, so callers must
 * always pass a filters flow. Tests can pass the other values in place of the defaults.
 */
class EdgeEventListViewModel(
    private val currentSite: Flow<CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
    private val currentDateAndYear: Flow<DateAndYear> = CurrentDateAndYearService.getCurrentDayAndYear(),
    private val repository: EventServiceRepository = ServiceFactory.getEventServiceRepository(),
    private val filters: Flow<Set<Filter>>,
    private val feedEventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao(),
    private val eventSourceNameFactory: EventSourceNameFactory = EventSourceNameFactory(),
    private val eventPreferences: EventListPreferences = EventListPreferences.instance,
    private val workloadDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.instance,
    private val eventAnalyticsDataFactory: EventListEventAnalyticsDataFactory = EventListEventAnalyticsDataFactory(),
    private val isInBackground: Flow<Boolean> = BackgroundLiveData.asFlow()
) : ViewModel(), EventListViewModel {

    /**
     * Holds the time in milliseconds of the last refresh request. A `MutableStateFlow` drops a
     * value equal to the current one, so each request writes a new time to make `combine` emit
     * again. The initial 0 lets `combine` emit as soon as the filters emit.
     */
    private val refreshTrigger = MutableStateFlow(0L)
    private val _isAppending: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _isPullRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _eventPublisher = MutableSharedFlow<PopupEvent>()

    override val isAppending: Flow<Boolean> = _isAppending

    override val isPullRefreshing: Flow<Boolean> = _isPullRefreshing

    /**
     * Session events collected during this view model's life; they are only sent to analytics from
     * `onCleared`, so nothing here is logged before then.
     */
    private var sessions = listOf<EventListSessionEvent>()

    /**
     * Counters for the current session (refreshes, appends, clicks). The object is replaced when
     * the app goes to the background, so each stay in the foreground counts from zero.
     */
    private var sessionEventData = EventListSessionEvent.SessionData()

    init {
        viewModelScope.launch {
            isInBackground.collect { inBackground ->
                // Keep the session when the app goes to the background and start a new one
                if (inBackground) {
                    // `saveUniqueSessionEvent` drops the event if its `sessionId` is already in
                    // `sessions`.
                    saveUniqueSessionEvent(sessionEventData.generateSessionEvent())
                    sessionEventData = EventListSessionEvent.SessionData()
                }
            }
        }
    }

    /**
     * `distinctUntilChanged` keeps a site change with the same folder id and organization id from
     * restarting the fetch. `flatMapLatest` cancels the flows of the previous site. The `map` only
     * ever yields `ReadyToFetchEvents` or `Empty(NoSite)`.
     */
    override val events: Flow<PaginationViewState<EmptyReason, Events>> = currentSite.map { site ->
        site.folder?.let { folder ->
            SiteEventsStatus.ReadyToFetchEvents(folder.id, folder.organizationId)
        } ?: SiteEventsStatus.Empty(EmptyReason.NoSite)
    }.distinctUntilChanged().flatMapLatest { siteEventStatus ->
        when (siteEventStatus) {
            is SiteEventsStatus.Empty -> {
                // The first argument of `PaginationViewState` is the "more content available"
                // flag, which `logToAnalytics` reads.
                val viewState: PaginationViewState<EmptyReason, Events> = PaginationViewState(true,
                    ViewState.Empty(siteEventStatus.reason))
                // A single fixed state; this branch does not react to filters or refreshes.
                flowOf(viewState)
            }
            is SiteEventsStatus.Failed -> {
                val viewState: PaginationViewState<EmptyReason, Events> = PaginationViewState(true,
                    ViewState.Error.Network())
                flowOf(viewState)
            }
            is SiteEventsStatus.Loading -> {
                val viewState: PaginationViewState<EmptyReason, Events> = PaginationViewState(true,
                    ViewState.Loading())
                flowOf(viewState)
            }
            is SiteEventsStatus.ReadyToFetchEvents -> {
                // Fetch again whenever the filters change or a refresh is requested
                combine(filters, refreshTrigger) { currentFilters, _ -> currentFilters }.flatMapLatest { currentFilters ->
                    getEventsForSite(siteEventStatus.siteId,
                        siteEventStatus.organizationId,
                        currentFilters)
                }
            }
        }
    }.flowOn(ioDispatcher).stateIn(viewModelScope,
        SharingStarted.WhileSubscribed(EVENT_LIST_REFRESH_TIMEOUT_MS),
        PaginationViewState(false,
            ViewState.Loading()))

    /**
     * Written only through `setCurrentPageable` from `getEventsForSite`, so it is the pageable of
     * the latest fetch. It stays null until the events flow has been collected.
     */
    private var currentPageable: Paginatable<EventListEvent>? = null

    override val eventPublisher: SharedFlow<PopupEvent>
        get() = _eventPublisher

    override fun onMarkAllAsSeen() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            AxisLog.e("Failed to mark all events as seen.", throwable)
        }) {
            // `data` is a flow, so `firstOrNull` takes its first emitted state. Marking stops
            // quietly when there is no pageable yet or the page is still loading or failed.
            val item = currentPageable?.data?.firstOrNull()
                ?: return@launch

            // Get the timestamp of the latest event item to mark all as seen
            val timestamp = when (item) {
                is PaginationDataState.Error -> return@launch
                is PaginationDataState.InitialLoading -> return@launch
                is PaginationDataState.Success -> {
                    // The timestamp of the first event on the loaded page is used as the cut-off.
                    // A success with no events stops here.
                    item.data.firstOrNull()?.timestamp ?: return@launch
                }
            }

            // The folder id is the same value that `getEventsForSite` receives as `siteId`, so the
            // preference written here is the one its unseen-data flow reads.
            val node = currentSite.firstOrNull()?.folder?.id ?: return@launch
            eventPreferences.setPreference(MarkAllAsSeenTimestamp(node),
                "$timestamp")

            // Rebuilds the whole events pipeline, so the list is fetched again with the new
            // cut-off applied.
            refreshTrigger.value = System.currentTimeMillis()

            // The cast holds because every case other than `Success` returned above. The logged
            // count is the size of the first page.
            analyticsManager.logEvent(EventListMarkAllAsSeenEvent.from((item as PaginationDataState.Success).data.size))
        }
    }

    /**
     * Unlike `pullToRefresh`, this rebuilds the pipeline through the trigger, which creates a new
     * pageable rather than refreshing the current one.
     */
    override fun refresh() {
        sessionEventData.incrementRefresh()
        refreshTrigger.value = System.currentTimeMillis()
    }

    override fun pullToRefresh() {
        AxisLog.d("User requested to refresh the events.")
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            AxisLog.e("Failed to refresh the events.", throwable)
            // Resetting the flag here as well keeps the refresh indicator from staying on after a
            // failure.
            _isPullRefreshing.value = false
        }) {
            _isPullRefreshing.value = true
            // With no pageable yet, the flag only turns on and off again, but the refresh is still
            // counted.
            currentPageable?.refresh()
            sessionEventData.incrementRefresh()
            _isPullRefreshing.value = false
        }
    }

    override fun append() {
        AxisLog.d("User requested to append more events.")
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            AxisLog.e("Failed to append more events.", throwable)
            // Same reset as in `pullToRefresh`, for the append indicator.
            _isAppending.value = false
        }) {
            _isAppending.value = true
            currentPageable?.append()
            sessionEventData.incrementAppend()
            _isAppending.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The current session is saved before `logSessionsToAnalytics` runs, so it is included in
        // what gets logged.
        saveUniqueSessionEvent(sessionEventData.generateSessionEvent())
        logSessionsToAnalytics()
        // Stops the last pageable, since a new fetch is no longer there to tear it down.
        currentPageable?.tearDown()
    }

    override fun onEventClick(event: EventListItem) {
        sessionEventData.incrementEventsClicked()
        viewModelScope.launch {
            // `filters.firstOrNull()` suspends until the filters flow emits. It falls back to an
            // empty set only if the flow completes without a value.
            analyticsManager.logEvent(EventListEventClickedEvent.from(
                eventAnalyticsDataFactory.getEventAnalyticsData(event), filters.firstOrNull() ?: setOf()))
        }
    }

    /**
     * Inside this method `filters` is the parameter set, which hides the class's filters flow.
     * Each call creates a new pageable and replaces the previous one.
     */
    private fun getEventsForSite(
        siteId: String,
        organizationId: String,
        filters: Set<Filter>
    ): Flow<PaginationViewState<EmptyReason, Events>> {
        val site = Node.Site(siteId, organizationId)
        val pagedEvents = repository.pageEvents(site,
            filters,
            BATCH_SIZE,
            {
                // The failure callbacks launch a coroutine because `emit` on a `MutableSharedFlow`
                // without a buffer suspends until subscribers receive the value.
                viewModelScope.launch {
                    _eventPublisher.emit(PopupEvent.RefreshFailed)
                }
            },
            {
                viewModelScope.launch {
                    _eventPublisher.emit(PopupEvent.AppendFailed)
                }
            }).also {
            setCurrentPageable(it)
        }
        val allExtras: Flow<List<FeedEventExtrasData>> = feedEventDataDao.getAllExtras()
        // Maps each event id to one flag per extras row. For example, rows ("a", seen 0) and ("a",
        // seen 1) give "a" → [false, true], which counts as interacted below. The grouping runs on
        // `workloadDispatcher`.
        val unseenDataFlow = combine(allExtras.map { extras ->
            extras.groupBy({ extra -> extra.id }, { extra -> extra.seen == EVENT_SEEN_VALUE })
        },
            eventPreferences.getPreference(MarkAllAsSeenTimestamp(siteId))) { extrasData,
                                                                              markedAsSeenTimestamp ->
            UnseenDataMapper()(HashMap(extrasData), markedAsSeenTimestamp)
        }.flowOn(workloadDispatcher)
        // `combine` emits nothing until the paged data, the name provider and the unseen data have
        // each emitted once, and it emits again when any of them changes.
        return combine(pagedEvents.data,
            eventSourceNameFactory.nameProvider,
            unseenDataFlow) { dataState, nameProvider, unseenData ->
            val items = when (dataState) {
                is PaginationDataState.Success -> dataState.data.mapNotNull { event ->
                    val markedAsSeenTimestamp = unseenData.markedAsSeenTimestamp
                    // An event counts as interacted with if any of its rows is seen, or if it is
                    // not newer than the mark-all timestamp. A null timestamp leaves only the row
                    // check.
                    val isInteractedWith = unseenData.extrasData[event.id]?.any { it } == true ||
                        (markedAsSeenTimestamp != null && event.timestamp <= markedAsSeenTimestamp)
                    // `toListItem` returns null for initiated intercom calls, and `mapNotNull`
                    // drops them from the list.
                    event.toListItem(nameProvider.getNameFor(event.source), isInteractedWith)
                }
                else -> emptyList()
            }
            // The raw state is kept next to the mapped items because `Success` with no items must
            // still be told apart from loading or error.
            dataState to items
        }
            .flatMapLatest { (dataState, items) ->
                currentDateAndYear.map { dateAndYear ->
                    // The list was shown with its events: the events badge counts only events newer than this.
                    if (dataState is PaginationDataState.Success) {
                        // This runs on every success emission, including ones caused only by a new
                        // date.
                        eventPreferences.setPreference(LastShownTime(siteId), UtcTimestamp.now().toString())
                    }
                    val viewState: ViewState<EmptyReason, Events> = when (dataState) {
                        is PaginationDataState.InitialLoading -> ViewState.Loading()
                        is PaginationDataState.Error -> dataState.error.toResponseErrorViewState()
                        is PaginationDataState.Success -> if (items.isEmpty()) {
                            // An empty result is reported as a filter mismatch only when filters
                            // are set; the mismatch carries the start of the days events are kept.
                            ViewState.Empty(if (filters.isEmpty()) EmptyReason.NoEventsFound
                            else EmptyReason.NoMatchingEventFoundForFilter(
                                UtcTimestamp.now().minus(Duration.ofDays(EVENTS_AVAILABLE_NUMBER_OF_DAYS))))
                        } else {
                            ViewState.Success(Events(items))
                        }
                    }
                    // More content is reported only for a success that the pageable marks as
                    // having more pages; loading, error and empty never allow appending.
                    PaginationViewState(dataState is PaginationDataState.Success && dataState.moreContentAvailable,
                        viewState)
                }
            }
            .distinctUntilChanged()
            .onEach { pagingViewState -> logToAnalytics(pagingViewState, filters) }
    }

    private fun logSessionsToAnalytics() {
        sessions.forEach {
            analyticsManager.logEvent(it)
        }
    }

    /**
     * Keeps at most one event per `sessionId`. A duplicate leaves the list unchanged, and the
     * first event saved for that id is the one that stays.
     */
    private fun saveUniqueSessionEvent(sessionEvent: EventListSessionEvent) {
        sessions = when {
            sessions.all { it.sessionId != sessionEvent.sessionId } -> sessions + sessionEvent
            else -> sessions
        }
    }

    /**
     * Tearing down the old pageable first means only the latest fetch stays active.
     */
    private fun setCurrentPageable(newValue: Paginatable<EventListEvent>) {
        currentPageable?.tearDown()
        currentPageable = newValue
    }

    /**
     * `extrasData` maps event ids to their seen flags, and a null `markedAsSeenTimestamp` means no
     * cut-off applies.
     */
    internal data class UnseenData(val extrasData: Map<String, List<Boolean>>,
                                  val markedAsSeenTimestamp: UtcTimestamp?)

    /**
     * Runs once for each distinct view state. It logs a filter mismatch only for
     * `NoMatchingEventFoundForFilter`, and logs end of pagination when a success has no more
     * pages, with the number of items shown. Loading and error states log nothing.
     */
    private fun logToAnalytics(pagingViewState: PaginationViewState<EmptyReason, Events>, filters: Set<Filter>) {
        when (val viewState = pagingViewState.viewState) {
            is ViewState.Empty -> {
                if (!listOf(EmptyReason.NoDevices,
                        EmptyReason.NoEventsFound,
                        EmptyReason.NoPermission,
                        EmptyReason.NoSite).contains(viewState.reason) &&
                    viewState.reason is EmptyReason.NoMatchingEventFoundForFilter) {
                    analyticsManager.logEvent(EventListNoFilterMatchEvent.from(filters))
                }
            }
            is ViewState.Loading -> {}
            is ViewState.Success -> {
                if (!pagingViewState.moreContentAvailable) {
                    analyticsManager.logEvent(EventListEndOfPaginationEvent.from(viewState.data.size, filters))
                }
            }
            is ViewState.Error.Network -> {
            }
            is ViewState.Error.Other -> {
            }
            is ViewState.Error.Permission -> {
            }
        }
    }

    /**
     * The fetch status derived from the current site; `flatMapLatest` turns each case into a flow
     * of view states.
     */
    private sealed interface SiteEventsStatus {
        data object Loading : SiteEventsStatus
        data class Empty(val reason: EmptyReason) : SiteEventsStatus
        data object Failed : SiteEventsStatus
        data class ReadyToFetchEvents(val siteId: String, val organizationId: String) : SiteEventsStatus
    }

    /**
     * Turns one domain event into a list item, or returns null when the event should not be
     * listed.
     */
    private fun EventListEvent.toListItem(sourceName: SourceName, isInteractedWith: Boolean): EventListItem? {
        val sceneItemType = when (eventType) {
            is EventType.VMD4 -> SceneItem.Type.MotionDetected
            is EventType.FenceGuard -> SceneItem.Type.LineCrossed
            is EventType.IO -> SceneItem.Type.IOTrigger
            is EventType.LoiteringGuard -> SceneItem.Type.LoiteringDetected
            is EventType.UnknownObjectDetected -> SceneItem.Type.ObjectDetected(Classifier.OtherObject)
            // These subject values are matched by equality rather than by `is`.
            EventType.BikeDetected -> SceneItem.Type.ObjectDetected(Classifier.Bike)
            EventType.BusDetected -> SceneItem.Type.ObjectDetected(Classifier.Bus)
            EventType.CarDetected -> SceneItem.Type.ObjectDetected(Classifier.Car)
            EventType.HumanDetected -> SceneItem.Type.ObjectDetected(Classifier.Human)
            EventType.OtherVehicleDetected -> SceneItem.Type.ObjectDetected(Classifier.OtherVehicle)
            EventType.TruckDetected -> SceneItem.Type.ObjectDetected(Classifier.Truck)
            is EventType.UnlockDoor -> SceneItem.Type.UnlockDoor
            is EventType.VMDLite -> SceneItem.Type.MotionDetected
            is EventType.MotionGuard -> SceneItem.Type.MovementDetected
            is EventType.IntercomStateChange -> {
                when (eventType.state) {
                    EventType.IntercomStateChange.CallState.Answered -> SceneItem.Type.CallAnswered
                    // Returning null here leaves the event out of the list through `mapNotNull`.
                    EventType.IntercomStateChange.CallState.Initiated -> return null
                    EventType.IntercomStateChange.CallState.Missed -> SceneItem.Type.CallMissed
                }
            }
        }

        // Keeps the device id together with the video source index or port, so the item can be
        // traced back to its exact source.
        val sourceId = when (source) {
            is EventSource.Device -> SceneItem.SourceId.Device(source.id)
            is EventSource.VideoSource -> SceneItem.SourceId.VideoSource(source.deviceId,
                source.videoSourceIndex)
            is EventSource.IOPort -> SceneItem.SourceId.IOPort(source.deviceId,
                source.port)
        }

        return SceneItem(id = id,
            timestamp = timestamp,
            isInteractedWith = isInteractedWith,
            sourceName = sourceName,
            sourceId = sourceId,
            type = sceneItemType)
    }

    companion object {
        /**
         * Page size passed to `repository.pageEvents`.
         */
        private const val BATCH_SIZE = 30
        /**
         * Number of days subtracted from now for the date carried by a filter mismatch.
         */
        private const val EVENTS_AVAILABLE_NUMBER_OF_DAYS = 30L
        /**
         * How long, in milliseconds (60 s), `stateIn` keeps the upstream running after the last
         * subscriber leaves, before stopping it.
         */
        private const val EVENT_LIST_REFRESH_TIMEOUT_MS = 60000L
        /**
         * Value of `FeedEventExtrasData.seen` that counts as seen.
         */
        private const val EVENT_SEEN_VALUE = 1
    }
}
