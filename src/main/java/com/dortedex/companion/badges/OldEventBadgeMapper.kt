/*
 * Turns an unseen-events resource into a badge that counts the events not yet marked seen.
 */
package com.dortedex.companion.badges

import com.dortedex.companion.events.Event
import com.dortedex.companion.valueobject.Resource

internal class OldEventBadgeMapper {
    operator fun invoke(unseenEventsResource: Resource<out List<Event>?>?, eventListAvailable: Boolean): Badge {
        if (!eventListAvailable) return EmptyBadge()

        val unseenEvents = unseenEventsResource?.data
                ?: return EmptyBadge()

        // Example: five events with two marked seen give NumberBadge(3).
        val unseenCount = unseenEvents.filterNot { it.seen }.count()
        if (unseenCount == 0) return EmptyBadge()
        return NumberBadge(unseenCount)
    }
}
