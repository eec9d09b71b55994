package com.dortedex.connectswaggerapi.events

import kotlinx.serialization.Serializable

/**
 * Represents the type of an event source; there is one subclass for each kind of event source.
 * */
@Serializable
sealed class EventSource {

    /**
     * Represents a Device
     */
    @Serializable
    data class Device(val id: String) : EventSource()
}
