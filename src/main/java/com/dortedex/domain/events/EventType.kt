/*
 * Closed set of event kinds: singleton objects for kinds that carry no data, plus one data class
 * that carries an intercom call state. Sealed interfaces let a when over them be exhaustive.
 */
package com.dortedex.domain.events

sealed interface EventType {
    data object BikeDetected : EventType
    data object BusDetected : EventType
    data object CarDetected : EventType
    data object FenceGuard : EventType
    data object HumanDetected : EventType
    data object IO : EventType
    data object LoiteringGuard : EventType
    data object MotionGuard : EventType
    data object OtherVehicleDetected : EventType
    data object TruckDetected : EventType
    data object UnknownObjectDetected : EventType
    data object UnlockDoor : EventType
    data object VMD4 : EventType
    data object VMDLite : EventType

    /**
     * Two instances are equal only when their states match, so each call state gives a distinct
     * value.
     */
    data class IntercomStateChange(val state: CallState) : EventType {
        sealed interface CallState {
            data object Answered : CallState
            data object Initiated : CallState
            data object Missed : CallState
        }
    }
}
