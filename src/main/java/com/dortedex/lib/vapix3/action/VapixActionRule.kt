package com.dortedex.lib.vapix3.action

import java.math.BigInteger

/**
 * An action rule of the device's action service: when its start event (or its conditions) occur,
 * the device runs the action configuration primaryAction.
 */
data class VapixActionRule(
    val id: Long,
    val name: String,
    val isEnabled: Boolean,
    val primaryAction: Long,
    val startEvent: Event?,
    val conditions: List<Event>?,
) {
    /**
     * An event filter: the topic expression and the message content expression, as the device
     * stores them.
     */
    data class Event(
        val topicFilter: String,
        val messageContent: String?,
    )
}

/**
 * An action configuration: what a rule runs, made from the template templateToken.
 */
data class VapixActionConfiguration(
    val configurationID: BigInteger,
    val name: String?,
    val templateToken: String?,
)
