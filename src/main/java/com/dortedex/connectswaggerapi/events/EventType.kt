/*
 * Serializable sealed event type; its Metadata case needs only a topic, and every other field
 * defaults to null.
 */
package com.dortedex.connectswaggerapi.events

import kotlinx.serialization.Serializable

@Serializable
sealed class EventType {
  @Serializable
  data class Metadata(
    val topic: String,
    val sourceInputToken: String? = null,
    val sourceRelayToken: String? = null,
    val dataClassTypes: String? = null,
    val dataReason: Reason? = null,
  ) : EventType()
}
