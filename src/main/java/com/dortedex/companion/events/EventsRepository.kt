/*
 * Fetches a site's metadata events from the remote API, filters and converts them, stores them in
 * the local feed event table and serves them back as LiveData of Resource. getEventsInSite builds
 * a NetworkBoundResource whose createCall runs the API call on the caller's scope. processResponse
 * converts and filters the results through FeedEventCreator and shouldKeep, saveCallResult turns
 * them into FeedEventData rows, and loadFromDb rebuilds Event objects from those rows.
 * requestTimes is shared across calls: createCall stores the measured call duration under a
 * per-call UUID, and processResponse reads it for analytics.
 */
package com.dortedex.companion.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import bolts.Task
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.eventservice.CompanionEventApi
import com.dortedex.companion.connectapi.eventservice.FeedEvent
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.events.FeedEventData
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.navigation.events.AnalyticsEventList
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.notifications.remote.connectapi.MotionTopicParser
import com.dortedex.companion.utilities.NetworkBoundResource
import com.dortedex.companion.valueobject.ApiErrorResponse
import com.dortedex.companion.valueobject.ApiResponse
import com.dortedex.companion.valueobject.ApiSuccessResponse
import com.dortedex.companion.valueobject.Resource
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.analytics.events.constants.CoreParam
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The defaults take the DAO from the database singleton and hand the bolts background executor to
 * each NetworkBoundResource.
 */
class EventsRepository(
    private val eventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao(),
    private val feedEventCreator: FeedEventCreator = FeedEventCreator(),
    private val executor: Executor = Task.BACKGROUND_EXECUTOR
) {

    /**
     * Holds the DurationLogger time for each request, keyed by the request's UUID, with -1 stored
     * when the logger returned no bundle.
     */
    val requestTimes = ConcurrentHashMap<UUID, Long>()

    fun getEventsInSite(
        site: CompanionFolder,
        number: Int,
        scope: CoroutineScope,
        source: NetworkBoundResource.Source = NetworkBoundResource.Source.REMOTE_AND_LOCAL
    ): LiveData<Resource<List<Event>>> {
        // The same id is used as the suffix of the DurationLogger key and as the requestTimes key,
        // so concurrent calls keep separate measurements.
        val requestId = UUID.randomUUID()

        return object : NetworkBoundResource<List<Event>, List<GeneratedAxisConnectEvent>>(executor) {
            override fun saveCallResult(item: List<Event>) {
                // Each event becomes one row tagged with this site's id; the Event's extras and
                // the video source id are not written here.
                val feedEventDataList = item.map {
                    FeedEventData(
                        id = it.feedEvent.eventId,
                        utcTimestamp = it.feedEvent.timestamp,
                        folderId = site.id,
                        deviceId = it.feedEvent.deviceId,
                        metadataEvent = it.feedEvent.metaData
                    )
                }
                eventDataDao.insert(feedEventDataList)
            }

            override fun loadFromDb(): LiveData<List<Event>> {
                // A null list from the DAO becomes an empty list, and because rows don't store the
                // video source id it is parsed again from the topic: a motion topic gives its
                // parsed source or 0, and any other topic or a missing metadata event gives 0.
                return eventDataDao.getAllInSite(site.id).map { feedEventAndExtrasData ->
                    feedEventAndExtrasData?.map { data ->
                        val videoSourceId =
                            data.feedEventData.metadataEvent?.let { metadataEvent ->
                                if (MetadataEventTopicParser.toMetadataType(metadataEvent.topic).isMotionEvent()) {
                                    MotionTopicParser.parseVideoSource(metadataEvent.topic) ?: 0
                                } else 0
                            } ?: 0

                        Event(
                            FeedEvent(
                                data.feedEventData.id,
                                data.feedEventData.deviceId!!,
                                data.feedEventData.metadataEvent,
                                data.feedEventData.utcTimestamp,
                                videoSourceId
                            ),
                            data.feedEventExtrasData
                        )
                    } ?: emptyList()
                }
            }

            // Returns the source passed to getEventsInSite in every case, whatever the database
            // holds.
            override fun getDataSource(dbData: List<Event>?): Source {
                return source
            }

            override fun createCall(): LiveData<ApiResponse<List<GeneratedAxisConnectEvent>>> {
                return object : LiveData<ApiResponse<List<GeneratedAxisConnectEvent>>>() {
                    /**
                     * Ensures the network call is launched only on the first activation, even if
                     * the LiveData loses and regains observers.
                     */
                    private val started = AtomicBoolean(false)

                    override fun onActive() {
                        super.onActive()
                        if (started.compareAndSet(false, true)) {
                            scope.launch {
                                try {
                                    DurationLogger.startAbsoluteMeasurement(
                                        MEASUREMENT_KEY_CALL_DURATION + requestId
                                    )
                                    // The API call runs on the IO dispatcher, and the result is
                                    // delivered with postValue, which works from any thread.
                                    val events = withContext(Dispatchers.IO) {
                                        CompanionEventApi().getMetadataEventsForSite(
                                            site.id,
                                            number
                                        )
                                    }
                                    val bundle = DurationLogger.stopMeasurement(
                                        MEASUREMENT_KEY_CALL_DURATION + requestId
                                    )
                                    // A missing bundle is recorded as -1, so processResponse
                                    // always finds a value for a finished call.
                                    requestTimes[requestId] =
                                        bundle?.getLong(CoreParam.TIME.analyticsId) ?: -1L
                                    postValue(ApiSuccessResponse(events))
                                } catch (e: ConnectApiException) {
                                    // A ConnectApiException becomes an error response carrying the
                                    // exception message, and the failure is also logged to
                                    // analytics.
                                    postValue(ApiErrorResponse("Failed to fetch events due to: ${e.message}"))
                                    AnalyticsEventList.logUserFailedToFetchEvents(e.message)
                                }
                            }
                        }
                    }
                }
            }

            override fun processResponse(response: ApiSuccessResponse<List<GeneratedAxisConnectEvent>>): List<Event> {
                // mapNotNull drops events that convert rejects and events that shouldKeep refuses;
                // the device model comes from the raw event so the unlock check can use it.
                val items = response.data.mapNotNull { axisConnectEvent ->
                    val feedEvent = feedEventCreator.convert(axisConnectEvent)
                    val modelId = axisConnectEvent.eventData?.current?.device?.model

                    if (feedEvent?.shouldKeep(modelId) == true) {
                        feedEvent
                    } else {
                        null
                    }
                }

                // Logs how many events were kept and the call time, or -1 if no time was recorded
                // for this request.
                AnalyticsEventList.logUserFetchedEvents(
                    items.count(),
                    requestTimes[requestId] ?: -1L
                )
                // Fresh network events are wrapped without extras; extras appear only on events
                // rebuilt by loadFromDb.
                return items.map { Event(it) }
            }
        }.asLiveData()
    }

    /**
     * UNKNOWN events are always dropped, UNLOCK_DOOR events are kept only if
     * UnlockDoorEventValidator accepts them for the given model, and every other type is kept.
     */
    private fun FeedEvent.shouldKeep(deviceModel: String?): Boolean {
        return when (type) {
            FeedEvent.EventType.UNKNOWN -> false
            FeedEvent.EventType.UNLOCK_DOOR -> UnlockDoorEventValidator.isUnlockDoorEventValid(this, deviceModel)
            else -> true
        }
    }

    companion object {
        /**
         * The request UUID is appended to this prefix to form each measurement key.
         */
        private const val MEASUREMENT_KEY_CALL_DURATION = "event_list_call_duration"
    }
}
