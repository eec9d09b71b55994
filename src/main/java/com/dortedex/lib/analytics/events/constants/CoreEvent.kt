/*
 * Lists the fixed analytics actions. Each analyticsId is the lower-case constant name, so
 * JUMP_TO_NEXT gives jump_to_next, placed after a category id in the event name.
 */
package com.dortedex.lib.analytics.events.constants

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class CoreEvent : Event {
    CALENDAR,
    CENTER,
    JUMP_TO_NEXT,
    JUMP_TO_PREVIOUS,
    ORIENTATION_CHANGE,
    PRESET,
    REFRESH,
    SIGN_IN,
    SIGN_OUT,
    SNAPSHOT,
    STREAM,
    ZOOM;

    override val analyticsId = validEventId()
}
