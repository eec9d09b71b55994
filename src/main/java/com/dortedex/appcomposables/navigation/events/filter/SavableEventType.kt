/*
 * Enum whose ordinals serve as saved codes for event types, so reordering entries changes what
 * saved values restore to.
 */
package com.dortedex.appcomposables.navigation.events.filter

internal enum class SavableEventType {
    VMD4,
    VMD_LITE,
    MOTION_GUARD,
    FENCE_GUARD,
    LOITERING_GUARD,
    OTHER_OBJECT_DETECTED,
    UNLOCK_DOOR,
    IO,

    // Intercom types
    CALL_STATE_INITIATED,
    CALL_STATE_ANSWERED,
    CALL_STATE_MISSED,

    // Object detection
    HUMAN_DETECTED, OTHER_VEHICLE_DETECTED, CAR_DETECTED, TRUCK_DETECTED, BUS_DETECTED, BIKE_DETECTED;

    companion object {
        /**
         * Throws NoSuchElementException when no entry has that ordinal.
         */
        fun fromInt(value: Int) = SavableEventType.entries.first { it.ordinal == value }
    }
}
