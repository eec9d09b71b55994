/*
 * Condenses a set of event filters into a compact analytics form. It produces a short code for
 * each event type, a count of source filters and a flag for unseen events.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.events.EventType
import com.dortedex.domain.events.Filter

internal fun Set<Filter>.toAnalyticsData() : FilterAnalyticsData {
    // The codes are sorted before joining, so the string does not depend on set order: CarDetected
    // and MotionGuard give "Car,MG".
    return FilterAnalyticsData(
        types = filterIsInstance<Filter.Type>().map { it.eventType.analyticsRepresentation() }.sorted().joinToString(","),
        devices = count { it is Filter.Source },
        unseen = any { it is Filter.Unseen }
    )
}

internal fun EventType.analyticsRepresentation(): String = when(this) {
    is EventType.IntercomStateChange -> when(state) {
        EventType.IntercomStateChange.CallState.Answered -> "CA"
        EventType.IntercomStateChange.CallState.Initiated -> "CI"
        EventType.IntercomStateChange.CallState.Missed -> "CM"
    }
    EventType.BikeDetected -> "Bike"
    EventType.BusDetected -> "Bus"
    EventType.CarDetected -> "Car"
    EventType.FenceGuard -> "FG"
    EventType.HumanDetected -> "Human"
    EventType.IO -> "IO"
    EventType.LoiteringGuard -> "LG"
    EventType.MotionGuard -> "MG"
    EventType.OtherVehicleDetected -> "OthVeh"
    EventType.TruckDetected -> "Truck"
    EventType.UnknownObjectDetected -> "OthO"
    EventType.UnlockDoor -> "UD"
    // VMD4 and VMDLite share the code "VMD", so filtering on both together yields "VMD,VMD".
    EventType.VMD4 -> "VMD"
    EventType.VMDLite -> "VMD"
}
