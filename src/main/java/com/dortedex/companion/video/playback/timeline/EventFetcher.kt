/*
 * Fetches an event by id from a timebox client and, when the fetched copy differs, saves its start
 * time as the event's original start time. A request state moves from IDLE to ONGOING, then to
 * DONE, FAILED or CANCELLED, and registered listeners are told of success or failure. Each request
 * replaces the cancellation token, and cancelRequest acts only while a request is ongoing.
 */
package com.dortedex.companion.video.playback.timeline

import androidx.databinding.Observable
import androidx.databinding.ObservableField

import bolts.CancellationTokenSource

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.timeline.EventDb
import com.dortedex.lib.vapix3.timebox.TimeboxClient

class EventFetcher(
    private val timeboxClient: TimeboxClient,
) {
    /**
     * Assigned before the state becomes ONGOING, so cancelRequest never reaches it uninitialized.
     */
    private lateinit var cancellationToken: CancellationTokenSource

    /**
     * Because this is a set, a listener added twice is notified once.
     */
    var listeners: MutableSet<EventFetcherListener> = HashSet()

    private var eventRequestState = ObservableField(State.IDLE)

    /**
     * Fetches the original start time of the event and, in case it was truncated, updates it.
     */
    fun updateOriginalStartTimeForEventAsync(
        event: EventDb,
        device: CompanionDevice
    ) {
        AxisLog.d("Fetching original start time for event: ${event.id}")

        cancellationToken = CancellationTokenSource()

        eventRequestState.set(State.ONGOING)

        val params = mutableMapOf<String, String>()
        if (device.recordedVideoProvider.requiresSourceParameter()) {
            // Create the source filter to only fetch the recordings for the currently selected camera.
            params["source"] = "${device.serialNumber}:${device.videoSource + 1}"
        }

        timeboxClient.fetchEventByIdAsync(
            event.id,
            device.toVapixDevice(VapixRequestType.TIMEBOX),
            params.takeIf { it.isNotEmpty() },
            cancellationToken.token
        )
            .onSuccess { task ->
                task.result?.let {
                    // Uses the first returned item. An exception here, such as from an empty list,
                    // faults the task and leads to the FAILED branch.
                    val eventDb: EventDb = EventUtil.createEventDb(event.timeboxDb, it[0])
                    if (event != eventDb) {
                        AxisLog.i("Adjusting start time of previously truncated event: ${event.id}")
                        event.originalStartTimeMillis = eventDb.startTimeMillis
                        event.save()
                    }
                }
            }
            .continueWith { task ->
                when {
                    task.isFaulted -> {
                        eventRequestState.set(State.FAILED)
                        listeners.forEach { it.onFetchFailed(event) }
                    }
                    // Cancellation keeps the state that cancelRequest set and notifies no
                    // listener.
                    task.isCancelled -> {
                        // No-op
                    }
                    else -> {
                        eventRequestState.set(State.DONE)
                        listeners.forEach { it.onEventFetched(event) }
                    }
                }
            }
    }

    fun addEventFetchedListener(listener: EventFetcherListener) {
        listeners.add(listener)
    }

    fun removeEventFetchedListener(listener: EventFetcherListener) {
        listeners.remove(listener)
    }

    fun addEventFetcherStateListener(listener: Observable.OnPropertyChangedCallback) =
        eventRequestState.addOnPropertyChangedCallback(listener)

    fun removeEventFetcherStateListener(listener: Observable.OnPropertyChangedCallback) =
        eventRequestState.removeOnPropertyChangedCallback(listener)

    /**
     * Never null, since the field starts at IDLE and is only ever set to State values.
     */
    fun getState() = eventRequestState.get()!!

    fun cancelRequest() {
        if (eventRequestState.get() == State.ONGOING) {
            cancellationToken.cancel()
            eventRequestState.set(State.CANCELLED)
        }
    }

    enum class State {
        IDLE,
        ONGOING,
        DONE,
        CANCELLED,
        FAILED
    }

    interface EventFetcherListener {
        fun onEventFetched(event: EventDb)
        fun onFetchFailed(event: EventDb)
    }
}
