/*
 * Converts raw generated events into database events on a CPU-bound dispatcher, dropping any event
 * that lacks a required field or is not a device metadata creation. The public transform maps each
 * event through the private per-event transform. That method reads the ids and parses the
 * timestamp, then calls source for the device and eventType for the topic and tokens. eventType in
 * turn asks state and logicalState whether the event is inactive. Most discards are logged
 * verbosely, but eventType rejections return without a log.
 */
package com.dortedex.connectswaggerapi.events

import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.MetadataEvent
import com.dortedex.lib.log.AxisLog
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AxisConnectDatabaseEventAdapter(private val heavyCpuLoadDispatcher: CoroutineDispatcher = Dispatchers.Default) {
    /**
     * Input order is kept and rejected events simply vanish, so the result may be shorter than the
     * input or empty.
     */
    suspend fun transform(list: List<GeneratedAxisConnectEvent>) = withContext(heavyCpuLoadDispatcher) {
        list.map { transform(it) }.filterNotNull()
    }

    private fun logDiscardedEvent(reason: String) =
        AxisLog.v("Throwing away event due to missing property: $reason")

    private fun transform(openEvent: GeneratedAxisConnectEvent): AxisConnectDatabaseEvent? {
        val eventSourceId = openEvent.sourceEventId ?: run {
            logDiscardedEvent("eventSourceId")
            return null
        }
        val siteId = openEvent.siteId ?: run {
            logDiscardedEvent("siteId")
            return null
        }
        val organizationId = openEvent.organizationId ?: run {
            logDiscardedEvent("organizationId")
            return null
        }
        // A text without an offset fails ISO_OFFSET_DATE_TIME. The parse failure logs an error and
        // then also reaches the discard branch below, so such an event is logged twice.
        val timestamp = openEvent.timestamp?.let {
            try {
                OffsetDateTime.parse(
                    it,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                )
            } catch (e: DateTimeParseException) {
                AxisLog.e("Failed to parse timestamp due to: $it")
                null
            }
        } ?: run {
            logDiscardedEvent("timestamp")
            return null
        }
        val source = source(openEvent) ?: run {
            logDiscardedEvent("source")
            return null
        }
        // eventType returns null when the metadata event or topic is missing or a state is
        // inactive.
        val eventType = eventType(openEvent) ?: return null

        return AxisConnectDatabaseEvent(
            id = eventSourceId,
            timestamp = timestamp,
            source = source,
            folderId = siteId,
            orgId = organizationId,
            eventType = eventType
        )
    }

    private fun source(openEvent: GeneratedAxisConnectEvent): EventSource? {
        // A missing resourceType or eventType counts as not matching. Only "metadataEvent"
        // together with "created" goes on to the device id lookup.
        if ((openEvent.resourceType ?: return null) != METADATA_RESOURCE_TYPE) {
            return null
        }

        if ((openEvent.eventType ?: return null) != METADATA_EVENT_TYPE) {
            return null
        }

        return openEvent.eventData?.current?.device?.id?.let {
            EventSource.Device(id = it)
        }
    }

    private fun eventType(openEvent: GeneratedAxisConnectEvent): EventType? {
        val metadataEvent = openEvent.eventData?.current?.metadataEvent ?: return null
        val topic = metadataEvent.topic ?: return null
        val stateParameterState = state(metadataEvent)
        val logicalStateParameterState = logicalState(metadataEvent)

        // A missing parameter yields NotStateful and does not block the event. Example: active "1"
        // and LogicalState "0" give Active and Inactive, so the event is dropped.
        if (stateParameterState == State.Inactive || logicalStateParameterState == State.Inactive) {
            return null
        }

        return EventType.Metadata(
            topic = topic,
            sourceInputToken = metadataEvent.sourceInputToken(),
            sourceRelayToken = metadataEvent.sourceRelayToken(),
            dataClassTypes = metadataEvent.dataClassTypes(),
            dataReason = Reason.from(openEvent)
        )
    }

    /**
     * Takes the first source parameter with the matching name and ignores any later duplicates. A
     * missing list or name yields null.
     */
    private fun MetadataEvent.sourceInputToken(): String? {
        return source?.firstOrNull { it.name == IO_PORT_PARAMETER_NAME }?.value
    }

    private fun MetadataEvent.sourceRelayToken(): String? {
        return source?.firstOrNull { it.name == RELAY_TOKEN_PARAMETER_NAME }?.value
    }

    private fun MetadataEvent.dataClassTypes(): String? {
        return data?.firstOrNull { it.name == OBJECT_CLASS_TYPES_PARAMETER_NAME }?.value
    }

    private fun state(metadataEvent: MetadataEvent): State {
        val dataActiveParameter =
            metadataEvent.data?.firstOrNull { it.name == ACTIVATED_PARAMETER }
                ?: return State.NotStateful
        val activatedValue = dataActiveParameter.value ?: return State.NotStateful
        // Only the exact string "1" counts as active. Any other present value, such as "true", is
        // Inactive.
        return if (activatedValue == ACTIVATED_VALUE) State.Active else State.Inactive
    }

    private fun logicalState(metadataEvent: MetadataEvent): State {
        val dataLogicalStateParameter =
            metadataEvent.data?.firstOrNull { it.name == LOGICAL_STATE_PARAM_NAME }
                ?: return State.NotStateful
        val activatedValue = dataLogicalStateParameter.value ?: return State.NotStateful
        // Matching is exact and case-sensitive, so "Active" would be Inactive.
        return if (logicalStateActiveParameterValues.contains(activatedValue)) {
            State.Active
        } else {
            State.Inactive
        }
    }

    /**
     * Three values keep an absent parameter apart from an explicit inactive one.
     */
    private sealed interface State {
        data object Active : State
        data object Inactive : State
        data object NotStateful : State
    }

    companion object {
        private const val METADATA_RESOURCE_TYPE = "metadataEvent"
        private const val METADATA_EVENT_TYPE = "created"
        private const val IO_PORT_PARAMETER_NAME = "InputToken"
        private const val RELAY_TOKEN_PARAMETER_NAME = "RelayToken"
        private const val OBJECT_CLASS_TYPES_PARAMETER_NAME = "classTypes"
        private const val ACTIVATED_PARAMETER = "active"
        private const val LOGICAL_STATE_PARAM_NAME = "LogicalState"
        private val logicalStateActiveParameterValues = listOf("1", "active")
        private const val ACTIVATED_VALUE = "1"
    }
}
