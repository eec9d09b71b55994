package com.dortedex.lib.analytics.events

import android.os.Bundle

/**
 * The outcome attached to an event; its params are added to the event's params.
 */
interface Status {
    fun getParams(): Bundle?
}
