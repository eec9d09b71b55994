package com.dortedex.companion.events

import com.dortedex.companion.connectapi.eventservice.FeedEvent
import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.extensions.getUnlockDoorPort

/**
 * Validator of events requesting the door station to unlock the door.
 *
 * An event is only valid when it is an unlock door event for a known door station model and its
 * data names the unlock door port of that model.
 * */
object UnlockDoorEventValidator {

    /** Determines whether unlock door event [event] should be considered valid for [deviceModel] */
    fun isUnlockDoorEventValid(
        event: FeedEvent,
        deviceModel: String?
    ): Boolean {
        // Bail if event type not right kind of event
        if (event.type != FeedEvent.EventType.UNLOCK_DOOR) return false

        // Bail if requested door station model not recognized
        val model = DoorStationModel.from(deviceModel)
        // An unrecognised model is rejected before any port check. The port is then compared as a
        // string, so absent metadata or an absent port never matches.
        if (model == DoorStationModel.UNKNOWN) return false

        // Is valid if data sent for expected port
        return (event.metaData?.getUnlockDoorPort() == model.unlockDoorPort.toString())
    }
}
