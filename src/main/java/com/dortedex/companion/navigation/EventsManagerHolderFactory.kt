/*
 * A no-argument factory function that builds a fresh EventsManagerHolder around a new
 * EventsManager on every invocation.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.events.EventsManager
import com.dortedex.companion.navigation.events.EventsManagerHolder

private object EventsManagerHolderFactory : () -> EventsManagerHolder {
    override fun invoke(): EventsManagerHolder {
        return EventsManagerHolder(EventsManager())
    }
}
