/*
 * Holds an EventsManager in a ViewModel so it shares the ViewModel's lifecycle.
 */
package com.dortedex.companion.navigation.events

import androidx.lifecycle.ViewModel

import com.dortedex.companion.events.EventsManager

class EventsManagerHolder(
    val eventsManager: EventsManager
) : ViewModel()
