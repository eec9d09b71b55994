package com.dortedex.lib.analytics.events

/**
 * A parameter key of an analytics event, e.g. status.
 */
interface Param {
    val analyticsId: String
}
