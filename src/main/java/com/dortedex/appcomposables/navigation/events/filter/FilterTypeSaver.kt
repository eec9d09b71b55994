/*
 * Converts a map from Category to lists of Filter.Type into a map of plain integers and back, so
 * Compose saveable state can hold it. Saving replaces each category and each filter's event type
 * with the ordinal of a matching Savable enum entry. Restoring looks each ordinal up with fromInt
 * and rebuilds the domain value. The private toInt extensions and the when blocks in restore must
 * stay in step, because the ordinals are the only link between the two directions.
 */
package com.dortedex.appcomposables.navigation.events.filter

import androidx.compose.runtime.saveable.Saver

import com.dortedex.appcomposables.navigation.events.Category
import com.dortedex.domain.events.EventType
import com.dortedex.domain.events.Filter

/**
 * Example: {Intercom: [Missed]} saves as {1: [10]}, because INTERCOM has ordinal 1 and
 * CALL_STATE_MISSED has ordinal 10; restoring {1: [10]} yields the original map again.
 */
val FilterTypeCategoryMapSaver = Saver<Map<Category, List<Filter.Type>>, Map<Int, List<Int>>>(
    save = { map ->
        map.mapKeys { (category, _) -> category.toInt() }
            .mapValuesTo(HashMap<Int, List<Int>>()) { (_, types) ->
                types.map { it.eventType.toInt() }
            }
    },
    restore = { map ->
        map.mapKeys { (categoryInt, _) ->
            when (SavableEventTypeCategory.fromInt(categoryInt)) {
                // Key codes must mirror Category.toInt below: 0 is AOA, 1 is Intercom and 2 is
                // Other.
                SavableEventTypeCategory.AOA -> Category.AOA
                SavableEventTypeCategory.INTERCOM -> Category.Intercom
                SavableEventTypeCategory.OTHER -> Category.Other
            }
        }.mapValuesTo(HashMap<Category, List<Filter.Type>>()) { (_, types) ->
            types.map { typeInt ->
                Filter.Type(
                    when (SavableEventType.fromInt(typeInt)) {
                        SavableEventType.VMD4 -> EventType.VMD4
                        SavableEventType.VMD_LITE -> EventType.VMDLite
                        SavableEventType.MOTION_GUARD -> EventType.MotionGuard
                        SavableEventType.FENCE_GUARD -> EventType.FenceGuard
                        SavableEventType.LOITERING_GUARD -> EventType.LoiteringGuard
                        SavableEventType.OTHER_OBJECT_DETECTED -> EventType.UnknownObjectDetected
                        SavableEventType.UNLOCK_DOOR -> EventType.UnlockDoor
                        SavableEventType.IO -> EventType.IO
                        // IntercomStateChange carries a call state, so three saved codes, 8 to 10,
                        // rebuild the same type with different states.
                        SavableEventType.CALL_STATE_INITIATED -> EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Initiated)
                        SavableEventType.CALL_STATE_ANSWERED -> EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Answered)
                        SavableEventType.CALL_STATE_MISSED -> EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Missed)
                        SavableEventType.HUMAN_DETECTED -> EventType.HumanDetected
                        SavableEventType.OTHER_VEHICLE_DETECTED -> EventType.OtherVehicleDetected
                        SavableEventType.CAR_DETECTED -> EventType.CarDetected
                        SavableEventType.TRUCK_DETECTED -> EventType.TruckDetected
                        SavableEventType.BUS_DETECTED -> EventType.BusDetected
                        SavableEventType.BIKE_DETECTED -> EventType.BikeDetected
                    }
                )
            }
        }
    }
)

/**
 * The when has no else branch, so every EventType case must be listed here, and a new case forces
 * a matching SavableEventType entry.
 */
private fun EventType.toInt(): Int {
    return when (this) {
        EventType.BikeDetected -> SavableEventType.BIKE_DETECTED.ordinal
        EventType.BusDetected -> SavableEventType.BUS_DETECTED.ordinal
        EventType.CarDetected -> SavableEventType.CAR_DETECTED.ordinal
        is EventType.IntercomStateChange -> when (this.state) {
            // The intercom type is split by its state, so each state gets its own ordinal.
            EventType.IntercomStateChange.CallState.Initiated -> SavableEventType.CALL_STATE_INITIATED.ordinal
            EventType.IntercomStateChange.CallState.Answered -> SavableEventType.CALL_STATE_ANSWERED.ordinal
            EventType.IntercomStateChange.CallState.Missed -> SavableEventType.CALL_STATE_MISSED.ordinal
        }
        EventType.FenceGuard -> SavableEventType.FENCE_GUARD.ordinal
        EventType.HumanDetected -> SavableEventType.HUMAN_DETECTED.ordinal
        EventType.IO -> SavableEventType.IO.ordinal
        EventType.LoiteringGuard -> SavableEventType.LOITERING_GUARD.ordinal
        EventType.MotionGuard -> SavableEventType.MOTION_GUARD.ordinal
        EventType.OtherVehicleDetected -> SavableEventType.OTHER_VEHICLE_DETECTED.ordinal
        EventType.TruckDetected -> SavableEventType.TRUCK_DETECTED.ordinal
        EventType.UnknownObjectDetected -> SavableEventType.OTHER_OBJECT_DETECTED.ordinal
        EventType.UnlockDoor -> SavableEventType.UNLOCK_DOOR.ordinal
        EventType.VMD4 -> SavableEventType.VMD4.ordinal
        EventType.VMDLite -> SavableEventType.VMD_LITE.ordinal
    }
}

/**
 * Gives the category's saved code, for example Intercom becomes 1.
 */
private fun Category.toInt(): Int {
    return when (this) {
        Category.AOA -> SavableEventTypeCategory.AOA.ordinal
        Category.Intercom -> SavableEventTypeCategory.INTERCOM.ordinal
        Category.Other -> SavableEventTypeCategory.OTHER.ordinal
    }
}
