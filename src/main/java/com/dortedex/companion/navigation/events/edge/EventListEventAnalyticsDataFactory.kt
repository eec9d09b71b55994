/*
 * Turns an event-list item into the domain event type and timestamp that click analytics report.
 * getEventAnalyticsData maps each scene type to one EventType, and for object detections it maps
 * each classifier instead. It then pairs that type with the item's timestamp in
 * EventAnalyticsData, which EventListEventClickedEvent.from consumes.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.navigation.events.Classifier
import com.dortedex.appcomposables.navigation.events.EventListItem
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.domain.events.EventType
import com.dortedex.model.valueobject.UtcTimestamp

class EventListEventAnalyticsDataFactory(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao()
) {

    data class EventAnalyticsData(
        val type: EventType,
        val timestamp: UtcTimestamp
    )

    fun getEventAnalyticsData(event: EventListItem): EventAnalyticsData {

        /**
         * These when expressions must be exhaustive. A new list item subtype, scene Type or
         * Classifier fails to compile until it is mapped here.
         */
        val type = when (event) {
            is EventListItem.SceneItem -> when (val sceneType = event.type) {
                // Both intercom outcomes share IntercomStateChange and differ only in CallState;
                // for example, CallMissed becomes IntercomStateChange(Missed).
                EventListItem.SceneItem.Type.CallAnswered -> EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Answered)
                EventListItem.SceneItem.Type.CallMissed -> EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Missed)
                EventListItem.SceneItem.Type.IOTrigger -> EventType.IO
                EventListItem.SceneItem.Type.LineCrossed -> EventType.FenceGuard
                EventListItem.SceneItem.Type.LoiteringDetected -> EventType.LoiteringGuard
                EventListItem.SceneItem.Type.MotionDetected -> EventType.VMD4
                EventListItem.SceneItem.Type.MovementDetected -> EventType.MotionGuard
                is EventListItem.SceneItem.Type.ObjectDetected -> {
                    // For example, an ObjectDetected scene with classifier Truck yields
                    // TruckDetected, and OtherObject maps to UnknownObjectDetected.
                    when (sceneType.classifier) {
                        Classifier.Bike -> EventType.BikeDetected
                        Classifier.Bus -> EventType.BusDetected
                        Classifier.Car -> EventType.CarDetected
                        Classifier.Human -> EventType.HumanDetected
                        Classifier.OtherObject -> EventType.UnknownObjectDetected
                        Classifier.OtherVehicle -> EventType.OtherVehicleDetected
                        Classifier.Truck -> EventType.TruckDetected
                    }
                }

                EventListItem.SceneItem.Type.UnlockDoor -> EventType.UnlockDoor
            }
        }

        return EventAnalyticsData(type, event.timestamp)
    }
}
