/*
 * Turns stored database events into exposable events. Only a Metadata event type with a Device
 * source gives a result, and a null type or source gives null. The payload comes from topic
 * matching: toExposableData tries each classifier in a fixed priority order, and the first
 * non-null result wins. If no classifier matches, the payload falls back to basic metadata that
 * carries only the topic.
 */
package com.dortedex.connectswaggerapi.events

internal class AxisConnectEventAdapter {
    /**
     * The id, timestamp, folderId and orgId are copied as they are; only the source is reduced to
     * the device id.
     */
    fun transform(event: AxisConnectDatabaseEvent): AxisConnectEvent? =
        when (val eventType = event.eventType) {
            is EventType.Metadata -> {
                val data = toExposableData(eventType) ?: return null
                when (event.source) {
                    is EventSource.Device -> AxisConnectEvent(
                        id = event.id,
                        timestamp = event.timestamp,
                        source = event.source.id,
                        folderId = event.folderId,
                        orgId = event.orgId,
                        data = data,
                    )

                    null -> null
                }
            }

            null -> null
        }

    /**
     * Each classifier is wrapped in lazy, so it runs only when every earlier check returned null.
     * Its cached value also avoids a second computation when the branch reads it again.
     */
    private fun toExposableData(metadata: EventType.Metadata): AxisConnectEvent.EventData {
        val ioMetadata = lazy { toIO(metadata) }
        val relayMetadata = lazy { toRelay(metadata) }
        val callStateChange = lazy { toCallStateChange(metadata) }
        val objectDetected = lazy { asClassifiedObject(metadata) }

        // The order sets the priority. Call state comes first, then digital input, relay and
        // object analytics. For example, a "Device/Trigger/Relay" topic with a null relay token
        // fails toRelay, fails the object check, and ends as BasicMetadata with that topic.
        return when {
            callStateChange.value != null -> callStateChange.value
            ioMetadata.value != null -> ioMetadata.value
            relayMetadata.value != null -> relayMetadata.value
            objectDetected.value != null -> objectDetected.value
            else -> AxisConnectEvent.EventData.BasicMetadata(topic = metadata.topic)
        } as AxisConnectEvent.EventData
    }

    private fun toIO(metadata: EventType.Metadata): AxisConnectEvent.EventData.IOMetadata? {
        // The check uses contains, so the format only needs to appear somewhere inside the topic
        // path.
        if (!metadata.topic.contains(IO_FORMAT)) return null
        return AxisConnectEvent.EventData.IOMetadata(
            inputToken = metadata.sourceInputToken,
        )
    }

    private fun toRelay(metadata: EventType.Metadata): AxisConnectEvent.EventData.RelayMetadata? {
        if (!metadata.topic.contains(RELAY_FORMAT)) return null
        // A relay topic without a token is not rejected here. It falls through to the later
        // checks.
        val token =
            metadata.sourceRelayToken ?: return null
        return AxisConnectEvent.EventData.RelayMetadata(
            token = token,
        )
    }

    private fun asClassifiedObject(
        metadata: EventType.Metadata,
    ): AxisConnectEvent.EventData.ObjectDetected? {
        if (!metadata.topic.contains(OBJECT_ANALYTICS_FORMAT)) return null

        // The comparison is an exact, case-sensitive string match. Any value not listed, such as
        // "Human", becomes OtherObject rather than dropping the event.
        val classifier = when (metadata.dataClassTypes) {
            CLASS_TYPES_HUMAN_PARAM_VALUE ->
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Human

            CLASS_TYPES_BUS_PARAM_VALUE ->
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Bus

            CLASS_TYPES_BIKE_PARAM_VALUE ->
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Bike

            CLASS_TYPES_CAR_PARAM_VALUE ->
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Car

            CLASS_TYPES_TRUCK_PARAM_VALUE ->
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Truck

            CLASS_TYPES_OTHER_VEHICLE_PARAM_VALUE ->
                AxisConnectEvent.EventData.ObjectDetected.Classifier.OtherVehicle

            else ->
                AxisConnectEvent.EventData.ObjectDetected.Classifier.OtherObject
        }

        return AxisConnectEvent.EventData.ObjectDetected(
            classifier = classifier,
            topic = metadata.topic,
        )
    }

    private fun toCallStateChange(
        metadata: EventType.Metadata,
    ): AxisConnectEvent.EventData.CallStateChange? {
        if (!metadata.topic.contains(CALL_STATE_CHANGE_FORMAT)) return null
        // A null reason makes this classifier decline, so the event continues to the IO, relay and
        // object checks.
        val state = when (metadata.dataReason) {
            Reason.INITIATED -> AxisConnectEvent.EventData.CallStateChange.CallState.Initiated
            Reason.NO_ANSWER -> AxisConnectEvent.EventData.CallStateChange.CallState.CallMissed
            Reason.ACCEPTED_BY_REMOTE ->
                AxisConnectEvent.EventData.CallStateChange.CallState.CallAnswered

            null -> return null
        }

        return AxisConnectEvent.EventData.CallStateChange(
            state = state,
        )
    }

    companion object {
        private const val IO_FORMAT = "Device/Trigger/DigitalInput"
        private const val RELAY_FORMAT = "Device/Trigger/Relay"
        private const val OBJECT_ANALYTICS_FORMAT =
            "CameraApplicationPlatform/ObjectAnalytics"
        private const val CALL_STATE_CHANGE_FORMAT = "Call/StateChange"

        private const val CLASS_TYPES_HUMAN_PARAM_VALUE = "human"
        private const val CLASS_TYPES_BUS_PARAM_VALUE = "bus"
        private const val CLASS_TYPES_BIKE_PARAM_VALUE = "bike"
        private const val CLASS_TYPES_CAR_PARAM_VALUE = "car"
        private const val CLASS_TYPES_TRUCK_PARAM_VALUE = "truck"
        private const val CLASS_TYPES_OTHER_VEHICLE_PARAM_VALUE = "othervehicle"
    }
}
