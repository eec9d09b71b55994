/*
 * Holds one device's schedule for one topic; as a data class, equality covers device, topic and
 * schedule.
 */
package com.dortedex.companion.connectapi

import com.dortedex.connectswaggerapi.notifierservice.model.TopicSchedule

/**
 * Schedule of one topic for one device.
 */
data class DeviceTopicSchedule(
        val device : CompanionDevice,
        val topic : String,
        val schedule : String
) {
    /**
     * Copies topic and schedule from the notifier's TopicSchedule.
     */
    constructor(
            device: CompanionDevice,
            topicSchedule: TopicSchedule
    ) : this (
            device,
            topicSchedule.topic,
            topicSchedule.schedule
    )
}
