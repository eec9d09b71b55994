/*
 * Analytics events for arm/disarm reads and toggles, each with an analyticsId from validEventId().
 */
package com.dortedex.companion.armdisarm

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class ArmDisarmEvent: Event {
    READ,
    TOGGLE;

    override val analyticsId: String = validEventId()
}
