/*
 * Base type for event list rows, each exposing a date and a string id.
 */
package com.dortedex.companion.navigation.events.eventlist

import java.util.Date

abstract class EventListItemViewModel {
    abstract val date: Date
    abstract val id: String
}
