/*
 * Reads fields out of generated event payloads, all taken from eventData.current. The metadata
 * helpers resolve the metadata event's topic through MetadataEventTopicParser. getClassifier goes
 * further and maps the classTypes parameter of object analytics events to an ObjectDetected
 * classifier. getCategory looks the event up in EventCategory by resource type and event type.
 * getCompanionDevice builds a CompanionDevice from the embedded device block and throws
 * EventFormatException at the first required field that is missing.
 */
package com.dortedex.companion.extensions

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.DeviceTiltOrientation
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceResponse
import com.dortedex.connectswaggerapi.events.AxisConnectEvent
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.data.Version

fun GeneratedAxisConnectEvent.isMetaDataEvent(): Boolean {
    return this.eventData?.current?.metadataEvent != null
}

fun GeneratedAxisConnectEvent.getMetaDataEventType(): MetadataEventType? {
    return this.eventData?.current?.metadataEvent
        ?.let { MetadataEventTopicParser.toMetadataType(it.topic) }
}

fun GeneratedAxisConnectEvent.getCategory(): EventCategory {
    // The first entry whose resource type and event type both equal this event's wins; with no
    // match the result is UNKNOWN, so it is never null.
    return EventCategory.values()
        .firstOrNull { it.resourceType == resourceType && it.eventType == eventType }
        ?: EventCategory.UNKNOWN
}

fun GeneratedAxisConnectEvent.getClassifier(): AxisConnectEvent.EventData.ObjectDetected.Classifier? {
    val metaDataEvent = this.eventData?.current?.metadataEvent ?: return null
    // Any topic other than object analytics yields null, so null means "not an object detection",
    // which is distinct from OtherObject.
    return if (MetadataEventTopicParser.toMetadataType(metaDataEvent.topic) == MetadataEventType.OBJECT_ANALYTICS) {
        // Only the first parameter named classTypes is read; a missing parameter or missing value
        // falls through to the else branch.
        val classType = metaDataEvent.data
            ?.firstOrNull { it.name == OBJECT_CLASS_TYPES_PARAMETER_NAME }
            ?.value
        // Matching is exact and case-sensitive, so "Human" or an unlisted value such as "animal"
        // both give OtherObject.
        when (classType) {
            CLASS_TYPES_HUMAN_PARAM_VALUE -> AxisConnectEvent.EventData.ObjectDetected.Classifier.Human
            CLASS_TYPES_CAR_PARAM_VALUE -> AxisConnectEvent.EventData.ObjectDetected.Classifier.Car
            CLASS_TYPES_BUS_PARAM_VALUE -> AxisConnectEvent.EventData.ObjectDetected.Classifier.Bus
            CLASS_TYPES_TRUCK_PARAM_VALUE -> AxisConnectEvent.EventData.ObjectDetected.Classifier.Truck
            CLASS_TYPES_BIKE_PARAM_VALUE -> AxisConnectEvent.EventData.ObjectDetected.Classifier.Bike
            CLASS_TYPES_OTHER_VEHICLE_PARAM_VALUE -> AxisConnectEvent.EventData.ObjectDetected.Classifier.OtherVehicle
            else -> AxisConnectEvent.EventData.ObjectDetected.Classifier.OtherObject
        }
    } else {
        null
    }
}

@Throws(EventFormatException::class)
fun GeneratedAxisConnectEvent.getCompanionDevice(): CompanionDevice {
    // Eight fields are required and are checked in this order, so the exception message names only
    // the first one that is missing.
    val id = this.eventData?.current?.device?.id ?: throw EventFormatException("Missing device id")
    val name = this.eventData?.current?.device?.name ?: throw EventFormatException("Missing device name")
    val model = this.eventData?.current?.device?.model ?: throw EventFormatException("Missing device model")
    val type = this.eventData?.current?.device?.type ?: throw EventFormatException("Missing device type")
    val firmwareVersion = this.eventData?.current?.device?.firmwareVersion ?: throw EventFormatException("Missing device firmware version")
    val address = this.eventData?.current?.device?.address ?: throw EventFormatException("Missing device address")
    val serialNumber = this.eventData?.current?.device?.serialNumber ?: throw EventFormatException("Missing device serialnumber")
    val agentId = this.eventData?.current?.device?.communicationAgent?.id ?: throw EventFormatException("Missing device agent id")
    // Network status is not required: only a status that parses to DISCONNECTED marks the device
    // disconnected, and any other result counts as connected.
    val disconnectState = DeviceResponse.NetworkStatusEnum.fromValue(this.eventData?.current?.device?.networkStatus)

    val networkStatus = if (disconnectState == DeviceResponse.NetworkStatusEnum.DISCONNECTED) {
        DeviceNetworkStatus.DISCONNECTED
    } else {
        DeviceNetworkStatus.CONNECTED
    }
    // Without a video source provider the device id is used, and without a recorded video provider
    // playback falls back to that same live value.
    val videoSourceProvider =  this.eventData?.current?.device?.videoSourceProvider ?: id
    val playbackVideoSourceProvider = this.eventData?.current?.device?.recordedVideoProvider ?: videoSourceProvider
    return CompanionDevice(
        id,
        serialNumber,
        agentId,
        0,
        name,
        name, // no username returned in response
        model,
        type,
        address,
        Version.fromStringAllowUnknownVersion(firmwareVersion),
        DeviceTiltOrientation.NONE,
        networkStatus,
        playbackVideoSourceProvider,
        videoSourceProvider
    )
}

/**
 * Values compared against the classTypes parameter in getClassifier; anything else maps to
 * OtherObject.
 */
private const val CLASS_TYPES_HUMAN_PARAM_VALUE = "human"
private const val CLASS_TYPES_CAR_PARAM_VALUE = "car"
private const val CLASS_TYPES_BUS_PARAM_VALUE = "bus"
private const val CLASS_TYPES_TRUCK_PARAM_VALUE = "truck"
private const val CLASS_TYPES_BIKE_PARAM_VALUE = "bike"
private const val CLASS_TYPES_OTHER_VEHICLE_PARAM_VALUE = "othervehicle"
private const val OBJECT_CLASS_TYPES_PARAMETER_NAME = "classTypes"
