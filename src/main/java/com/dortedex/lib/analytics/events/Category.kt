package com.dortedex.lib.analytics.events

/**
 * The feature an analytics event belongs to, e.g. live_view.
 */
interface Category {
    val analyticsId: String
}
