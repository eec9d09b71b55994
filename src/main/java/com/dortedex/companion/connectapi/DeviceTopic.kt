/*
 * Pairs a device with one event topic and the id of that device-topic relationship.
 */
package com.dortedex.companion.connectapi

import com.dortedex.connectswaggerapi.deviceservice.model.EventTopicResponse

/**
 * Topic is equivalent to an event.
 */
data class DeviceTopic (
        val device : CompanionDevice,
        val topic : String,
        val relationshipId : String
) {
    /**
     * The response's id becomes relationshipId.
     */
    constructor(
            device: CompanionDevice,
            deviceTopicResponse: EventTopicResponse
    ) : this (
            device,
            deviceTopicResponse.topic,
            deviceTopicResponse.id
    )
}
