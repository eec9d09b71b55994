/*
 * Holds three read-only filter values, a string, a device count and a flag, with data-class
 * equality and copying.
 */
package com.dortedex.companion.navigation.events.edge

internal data class FilterAnalyticsData(
    val types: String,
    val devices: Int,
    val unseen: Boolean
)
