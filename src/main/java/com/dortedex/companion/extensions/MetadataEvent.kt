/*
 * Extension helpers that read a MetadataEvent's data and source name/value lists to decide whether
 * an event counts as activated, pull out its relay or input token, and get the video source parsed
 * from its topic.
 */
package com.dortedex.companion.extensions

import com.dortedex.companion.notifications.remote.connectapi.MotionTopicParser
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.MetadataEvent

private const val MOTION_ACTIVATED_VALUE = "1"
private const val MOTION_ACTIVATED_PARAMETER = "active"
private const val IO_PORT_ACTIVATED_VALUE = "1"
private const val UNLOCK_DOOR_ACTIVATED_VALUE = "active"
private const val UNLOCK_DOOR_PORT_PARAMETER_NAME = "RelayToken"
private const val INPUT_TOKEN_PARAMETER_NAME = "InputToken"
private const val LOGICAL_STATE_PARAMETER_NAME = "LogicalState"

fun MetadataEvent.isActivatedEvent(): Boolean =
    data?.firstOrNull { it.name == MOTION_ACTIVATED_PARAMETER && it.value == MOTION_ACTIVATED_VALUE } != null

/**
 * Only the first LogicalState entry is checked. Null data or a missing entry gives false, and
 * either "1" or "active" counts as activated.
 */
fun MetadataEvent.isLogicalStateActivatedEvent(): Boolean {
    val logicalState = data?.firstOrNull { it.name == LOGICAL_STATE_PARAMETER_NAME } ?: return false
    return logicalState.value == IO_PORT_ACTIVATED_VALUE || logicalState.value == UNLOCK_DOOR_ACTIVATED_VALUE
}
/**
 * Gives null when source is null or has no RelayToken entry. The same holds for InputToken below.
 */
fun MetadataEvent.getUnlockDoorPort() = source?.firstOrNull { it.name == UNLOCK_DOOR_PORT_PARAMETER_NAME }?.value
fun MetadataEvent.getIOPort() = source?.firstOrNull { it.name == INPUT_TOKEN_PARAMETER_NAME }?.value

fun MetadataEvent.getVideoSource(): Int? {
    return topic?.let { MotionTopicParser.parseVideoSource(it) }
}
