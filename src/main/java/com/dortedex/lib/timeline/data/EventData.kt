/*
 * Pairs a possibly null event with the timebox that was searched for it.
 */
package com.dortedex.lib.timeline.data

import com.dortedex.lib.timeline.EventDb
import com.dortedex.lib.timeline.content.UiTimebox

data class EventData(val eventDb: EventDb?, val searchedTimeBox: UiTimebox)
