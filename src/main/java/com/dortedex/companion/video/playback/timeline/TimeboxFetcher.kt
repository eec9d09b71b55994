/*
 * Builds the stored event list for one timebox of a camera by combining the camera's recordings
 * list with motion events from the cloud for the same span. fetch registers a cancel listener that
 * cancels a bolts token, then starts two concurrent requests on the IO dispatcher: getCloudEvents
 * and the timebox client's recordings query. Once both have finished, handleTimeboxResponse
 * filters the recordings and pairs cloud stop and start events into extra entries. It saves the
 * timebox and its events, then hands the timebox to FetchTimeboxTask. Cancel listeners are removed
 * after the body runs and again when the coroutine completes.
 */
package com.dortedex.companion.video.playback.timeline

import bolts.CancellationTokenSource

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.eventservice.CompanionEventApi
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.companion.extensions.isActivatedEvent
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.utilities.VapixRequestDeboltsifier
import com.dortedex.companion.utilities.time.DateUtil
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.timeline.EventDb
import com.dortedex.lib.timeline.EventSource
import com.dortedex.lib.timeline.FetchTimeboxTask
import com.dortedex.lib.timeline.Timebox
import com.dortedex.lib.timeline.TimeboxDb
import com.dortedex.lib.timeline.TimeboxResource
import com.dortedex.lib.vapix3.timebox.TimeboxClient
import com.dortedex.lib.vapix3.timebox.xml.recording.list1.Recording
import com.dortedex.lib.vapix3.timebox.xml.recording.list1.Video

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeboxFetcher(private val camera: CompanionDevice, private val timeboxClient: TimeboxClient) : TimeboxResource {
    /**
     * SupervisorJob lets one failed fetch end without cancelling other fetches launched in the
     * same scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val companionEventApi = CompanionEventApi()

    companion object {
        private const val H264_MIME_TYPE = "video/x-h264"
        private const val H265_MIME_TYPE = "video/x-h265"
        // Disk ids of tunnel cameras start with this prefix
        const val TUNNEL_CAMERA_DISK_ID_PREFIX = "storage_"

        // Both comparisons are against non-null constants, so a null video or null mimetype yields
        // false and the recording is dropped.
        private fun isSupportedVideoFormat(video: Video?): Boolean {
            return H264_MIME_TYPE == video?.mimetype || H265_MIME_TYPE == video?.mimetype
        }

        // Recordings that pass both filters and the paired cloud events go into one list.
        // handleMultiStreamEvents runs on that combined list before it is attached to the timebox
        // and saved. handleCloudEvents receives the full recordings list, not the filtered one.
        fun handleTimeboxResponse(
                recordings: List<Recording>,
                cloudEvents: List<GeneratedAxisConnectEvent>,
                timebox: Timebox,
                camera: CompanionDevice) {
            val timeboxDb = EventUtil.createTimeboxDb(timebox, camera)
            val events = ArrayList<EventDb>()
            var temp = recordings.filter { video -> !shouldIgnoreRecordingForCamera(video, camera) && isSupportedVideoFormat(video.video) }.map { recording -> EventUtil.createEventDb(timeboxDb, recording) }
            events.addAll(temp)
            // The non-null assertion throws if createTimeboxDb returned null; inside fetch that
            // exception reaches the coroutine handler, which marks the timebox as failed.
            temp = handleCloudEvents(cloudEvents, recordings, timeboxDb!!)
            events.addAll(temp)
            EventUtil.handleMultiStreamEvents(events)
            timebox.events = events
            timeboxDb.save()
            AxisLog.v("Store timebox in database: $timeboxDb")
            AxisLog.d("Store ${EventDb.save(events)} events in database.")
        }

        // Example: with camera serial ABC, diskId "storage_ABC_1" is kept and "storage_XYZ_1" is
        // ignored. A null diskId or one without the prefix is always kept.
        private fun shouldIgnoreRecordingForCamera(recording: Recording, camera: CompanionDevice): Boolean {
            val diskId = recording.diskId
            return if (diskId != null && diskId.startsWith(TUNNEL_CAMERA_DISK_ID_PREFIX)) {
                // If this recording does not come from the camera we're recording on, skip it.
                !diskId.contains(camera.serialNumber)
            } else {
                // This is a regular camera, we don't have to do anything
                false
            }
        }

        private fun handleCloudEvents(cloudEvents: List<GeneratedAxisConnectEvent>, recordings: List<Recording>, timeboxDb: TimeboxDb): List<EventDb> {
            if (!FeatureToggles().betaFeaturesEnabled) {
                return emptyList()
            }
            // Only motion events are considered
            val filteredEvents = cloudEvents.filter {
                val timestamp = it.timestamp
                if (timestamp != null) {
                    val topic = it.eventData?.current?.metadataEvent?.topic
                    MetadataEventTopicParser.toMetadataType(topic).isMotionEvent()
                } else {
                    false
                }
            }.sortedByDescending {
                it.timestamp
            }

            filteredEvents.forEach {
                val timestamp = it.timestamp
                val topic = it.eventData?.current?.metadataEvent?.topic
                val state = it.eventData?.current?.metadataEvent?.isActivatedEvent()
                AxisLog.d("$timestamp  $topic  $state")
            }

            // Group all events by topic
            val topicGroups = filteredEvents.groupBy {
                it.eventData?.current?.metadataEvent?.topic
            }

            // Pair each stop event with the event following it in the (descending) list as its start
            val pairs = mutableListOf<Pair<GeneratedAxisConnectEvent, GeneratedAxisConnectEvent>>()
            // Walking newest-first, each non-activated event takes the next older event as its
            // start, whether or not that one is activated. Example: [stop t5, start t4, start t3,
            // stop t2, start t1] gives (t4,t5) and (t1,t2), and t3 is skipped. A stop with nothing
            // older is dropped. An event whose metadata is missing counts as a stop.
            for (topicGroup in topicGroups) {
                val events = topicGroup.value
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (event.eventData?.current?.metadataEvent?.isActivatedEvent() == true) {
                        // Activated events without a preceding stop are skipped
                        continue
                    }
                    // The event is like a stop, check if there are more in the iterator
                    if (iterator.hasNext()) {
                        val nextEvent = iterator.next()
                        pairs.add(Pair(nextEvent, event))
                    }
                }
            }

            // Create EventDbs for the pairs
            val events = pairs.map {
                val firstTimestamp = it.first.timestamp
                if (firstTimestamp == null) {
                    AxisLog.d("Cloud event missing timestamp")
                    return@map null
                }
                val secondTimestamp = it.second.timestamp
                if (secondTimestamp == null) {
                    AxisLog.d("Cloud event missing timestamp")
                    return@map null
                }

                val utc = DateUtil.DATE_FORMAT.parse(firstTimestamp)
                if (utc == null) {
                    val message = "Failed to parse $firstTimestamp"
                    AxisLog.d(message)
                    return@map null
                }
                val adjustedStart = DateUtil.DATE_FORMAT.format(utc)

                val utc2 = DateUtil.DATE_FORMAT.parse(secondTimestamp)
                if (utc2 == null) {
                    val message = "Failed to parse $secondTimestamp"
                    AxisLog.d(message)
                    return@map null
                }
                val adjustedEnd = DateUtil.DATE_FORMAT.format(utc2)

                // Find the recordings the cloud event starts in
                val relevantRecordings = recordings.filter { recording ->
                    val recordingTimestamp = recordingsDateParse(recording.startTime)
                    val recordingEnd = if (recording.stopTime.isNotEmpty()) recordingsDateParse(recording.stopTime) else null
                    (utc.after(recordingTimestamp) && (recordingEnd == null || utc.before(recordingEnd)))
                }.sortedWith(compareBy({
                    it.eventId.contains("Optimized")
                }, {
                    it.eventId.contains("Continuous")
                }, {
                    it.eventId.contains("Motion")
                }))

                if (relevantRecordings.isNotEmpty()) {
                    EventUtil.createCloudEvent(timeboxDb, adjustedStart, adjustedEnd, relevantRecordings.first())
                } else {
                    AxisLog.d("Missing recording for cloud event, ignore")
                    null
                }
            }.filterNotNull()
            AxisLog.d("${events.size} entries created for the cloud events.")
            return events
        }

        // Tries DateUtil.DATE_FORMAT first and falls back to the literal-Z UTC pattern on any
        // exception. If the fallback also fails, its exception leaves the recording filter and
        // aborts handleCloudEvents. A new formatter is built on each call, so no formatter state
        // is shared between threads.
        private fun recordingsDateParse(timestamp: String): Date {
            val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { this.timeZone = TimeZone.getTimeZone("UTC") }
            try {
                return DateUtil.DATE_FORMAT.parse(timestamp)!!
            } catch (exception: Exception) {
                return utc.parse(timestamp)!!
            }
        }
    }

    /**
     * Identifies this resource by the camera serial number and video source index.
     */
    override val eventSource: EventSource
        get() = EventSource(camera.serialNumber, camera.videoSource)

    override fun fetch(timebox: Timebox) {
        AxisLog.v("Fetch from server: $timebox")

        val cancellationToken = CancellationTokenSource()

        // This links a timebox cancel to the bolts token that is passed into the client request
        // below.
        timebox.addTimeboxCancelListener(Timebox.TimeboxCancelListener {
            AxisLog.v("cancel, timebox.start=${timebox.start}timebox.end=${timebox.end}")
            cancellationToken.cancel()
        })
        val query = HashMap<String, String>()
        // The value sent is videoSource plus one, e.g. serial X with videoSource 0 gives "X:1".
        if (camera.recordedVideoProvider.requiresSourceParameter()) {
            query["source"] = camera.serialNumber + ":" + (camera.videoSource + 1)
        }

        // Catches exceptions that escape the launched coroutine, including failures from either
        // async block or from handleTimeboxResponse, and marks the timebox as failed.
        val handler = CoroutineExceptionHandler { _, exception ->
            AxisLog.e("Error occurred due to: $exception")
            timebox.error()
        }
        scope.launch(handler) {
            withContext(Dispatchers.IO) {
                // Both async blocks start before either await, so the cloud and camera requests
                // overlap. If either one throws, the whole withContext block fails.
                val cloudEventsDeferred = async {
                    getCloudEvents(camera, timebox)
                }
                val timeboxDeferred = async {
                    // The client's bolts-based call runs through VapixRequestDeboltsifier with the
                    // same cancellation token. This produces the result whose status is checked
                    // below.
                    VapixRequestDeboltsifier.deboltsify401TokenRefresh(cancellationToken) {
                        timeboxClient.fetchEventsInTimespanAsync(
                                timebox.start,
                                timebox.end,
                                camera.toVapixDevice(VapixRequestType.TIMEBOX),
                                camera.videoSource,
                                camera.numberOfVideoSources,
                                query,
                                cancellationToken.token
                        )
                    }
                }

                val events = cloudEventsDeferred.await()
                val result = timeboxDeferred.await()
                // SUCCESS with null data neither stores anything nor marks an error. LOADING only
                // logs, and any other status is ignored.
                when (result.status) {
                    ResourceStatus.SUCCESS -> {
                        val data = result.data
                        if (data != null) {
                            handleTimeboxResponse(data, events, timebox, camera)
                            // FetchTimeboxTask runs only after the timebox and its events have
                            // been saved.
                            FetchTimeboxTask().fetchTimebox(this@TimeboxFetcher, timebox, true)
                        }
                    }
                    ResourceStatus.ERROR, ResourceStatus.CANCELLED -> {
                        AxisLog.d("Failed to fetch events: ${result.error?.message}")
                        timebox.error()
                    }
                    ResourceStatus.LOADING -> {
                        AxisLog.d("Timebox fetch ongoing")
                    }
                    else -> {}
                }
                // invokeOnCompletion repeats the removal, so listeners are also cleared when the
                // coroutine fails or is cancelled before reaching this line.
                timebox.removeTimeboxCancelListeners()
            }
        }.invokeOnCompletion { timebox.removeTimeboxCancelListeners() }
    }

    /**
     * Returns an empty list when beta features are off, the app is offline, or the camera has no
     * companion folder. A fetch failure is logged and also yields an empty list.
     */
    private suspend fun getCloudEvents(camera: CompanionDevice, timebox: Timebox): List<GeneratedAxisConnectEvent> {
        if (!FeatureToggles().betaFeaturesEnabled) {
            return emptyList()
        }
        if (OfflineManager.instance().isOffline) {
            return emptyList()
        }
        val companionFolderId = camera.companionFolder?.id
        if (companionFolderId == null) {
            AxisLog.d("Failed to get cloud events, missing folder id")
            return emptyList()
        }

        // The timebox bounds are passed to Date(long) and sent as UTC strings such as
        // "yyyy-MM-ddTHH:mm:ssZ".
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { this.timeZone = TimeZone.getTimeZone("UTC") }

        val d1 = Date(timebox.start)
        val d2 = Date(timebox.end)
        val s1 = utc.format(d1)
        val s2 = utc.format(d2)

        val allEvents = try {
            // At most 500 events are requested for the whole site span, before filtering down to
            // this camera.
            val limit = 500
            val events = companionEventApi.getMetadataEventsForSiteInSpan(companionFolderId, limit, s1, s2)
            AxisLog.d("Successfully fetched ${events.size} events between $s1 and $s2")
            events
        } catch (e: ConnectApiException) {
            AxisLog.e("Failed to fetch events from backend between $s1 and $s2", e)
            emptyList()
        }

        // The site query can return events from other devices, so only those whose device serial
        // matches this camera are kept.
        return allEvents.filter {
            it.eventData?.current?.device?.serialNumber == camera.serialNumber
        }.also {
            AxisLog.d("Found ${it.size} cloud events for ${camera.serialNumber}")
        }
    }
}
