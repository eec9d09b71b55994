/*
 * Asks the door station client to unlock the activity's device, converted with toVapixDevice.
 */
package com.dortedex.companion.video.live

internal suspend fun LiveActivity.unlockDoorFromButton() {
    doorStationDoorClient.unlockDoor(device.toVapixDevice())
}
