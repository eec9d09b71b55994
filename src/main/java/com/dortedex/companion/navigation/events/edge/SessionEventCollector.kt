/*
 * Reacts to a Boolean signal. True saves a session event generated from the current data, and
 * false starts new session data that keeps only hadEvents.
 */
package com.dortedex.companion.navigation.events.edge

import kotlinx.coroutines.flow.FlowCollector

internal class SessionEventCollector(private val viewModel: EdgeEventListViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.saveUniqueSessionEvent(viewModel.sessionEventData.generateSessionEvent())
        } else {
            viewModel.sessionEventData = EventListSessionEvent.SessionData(viewModel.sessionEventData.hadEvents)
        }
    }
}
