/*
 * Same shape as ContinuousSettings plus a trigger string; only isEnabled can be reassigned after
 * construction.
 */
package com.dortedex.companion.connectapi.storageservice

data class MotionSettings(
    var isEnabled: Boolean,
    val quality: String,
    val trigger: String,
    val activeSchedules: List<String>
)
