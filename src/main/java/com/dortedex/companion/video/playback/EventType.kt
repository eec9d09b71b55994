/*
 * Defines four named kinds plus UNKNOWN. This enum is separate from the analytics EventType.
 */
package com.dortedex.companion.video.playback

enum class EventType {MOTION, CONTINUOUS, OPTIMIZED, UNKNOWN}
