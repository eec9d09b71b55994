/*
 * Holds the host's language, time zone, font scale and battery level, where batteryLevel is null
 * when there is no battery service.
 */
package com.dortedex.companion.utilities

data class ApplicationHostSettings(
    val language: String,
    val timeZone: String,
    val fontScale: Float,
    val batteryLevel: Int?
)
