/*
 * Maps the Reason entry of a metadata event's name-value data to an enum constant. Both public
 * from overloads pass the value to the private string matcher. A missing event, data list or entry
 * yields null, and so does an unrecognised value.
 */
package com.dortedex.connectswaggerapi.events

import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.MetadataEvent

enum class Reason {
  INITIATED,
  NO_ANSWER,
  ACCEPTED_BY_REMOTE,
  ;

  companion object {
    private const val REASON_KEY = "Reason"

    private const val CALL_ACCEPTED_BY_REMOTE = "AcceptedByRemote"
    private const val CALL_INITIATED = "Initiated"
    private const val CALL_NO_ANSWER = "NoAnswer"
    fun from(event: GeneratedAxisConnectEvent): Reason? {
      val metadataEvent =
        event.eventData
          ?.current
          ?.metadataEvent
      return from(metadataEvent)
    }

    fun from(metadataEvent: MetadataEvent?): Reason? {
      return from(
        metadataEvent
          ?.data
          ?.find { it.name == REASON_KEY }
          ?.value,
      )
    }

    private fun from(reason: String?): Reason? =
      when (reason) {
        CALL_ACCEPTED_BY_REMOTE -> ACCEPTED_BY_REMOTE
        CALL_INITIATED -> INITIATED
        CALL_NO_ANSWER -> NO_ANSWER
        else -> null
      }
  }
}
