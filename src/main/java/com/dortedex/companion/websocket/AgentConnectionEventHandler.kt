/*
 * Turns agent connect and disconnect feed events into a stored network status for the matching
 * device. isAgentConnectionEvent lets callers filter events. handle reads the device id, checks
 * the event type again, then on the IO dispatcher loads the stored device and writes back a copy
 * whose status is CONNECTED or AGENT_DISCONNECTED. Events for devices not in the database change
 * nothing.
 */
package com.dortedex.companion.websocket

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AgentConnectionEventHandler(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
) {

    fun isAgentConnectionEvent(event: GeneratedAxisConnectEvent) = isAgentConnectedEvent(event) || isAgentDisconnectedEvent(event)

    suspend fun handle(event: GeneratedAxisConnectEvent) {
        // The return below exits handle itself because let is inline. When the device is not
        // stored, the inner let yields null and withContext returns it, so the elvis at the end
        // also logs the no-device error.
        event.eventData?.current?.device?.id?.let { deviceId ->

            if (!isAgentConnectionEvent(event)) {
                AxisLog.e("Cannot handle event: (${event.resourceType}, ${event.eventType})")
                return
            }

            withContext(Dispatchers.IO) {
                deviceDataDao.getDeviceSynchronously(deviceId)?.let {
                    val networkStatus =
                        if (isAgentConnectedEvent(event)) {
                            DeviceNetworkStatus.CONNECTED
                        } else {
                            DeviceNetworkStatus.AGENT_DISCONNECTED
                        }
                    // Only networkStatus changes; copy carries every other stored field over
                    // unchanged.
                    deviceDataDao.insert(it.copy(networkStatus = networkStatus))
                    AxisLog.d("Successfully inserted event: (${event.resourceType}, ${event.eventType})")
                }
            }
        } ?: run {
            AxisLog.e("No device, cannot handle event: (${event.resourceType}, ${event.eventType})")
        }
    }

    private fun isAgentConnectedEvent(event: GeneratedAxisConnectEvent): Boolean {
        return event.resourceType == RESOURCE_TYPE_AGENT && event.eventType == EVENT_TYPE_CONNECTED
    }

    private fun isAgentDisconnectedEvent(event: GeneratedAxisConnectEvent): Boolean {
        return event.resourceType == RESOURCE_TYPE_AGENT && event.eventType == EVENT_TYPE_DISCONNECTED
    }

    companion object {
        private const val EVENT_TYPE_CONNECTED = "connected"
        private const val EVENT_TYPE_DISCONNECTED = "disconnected"
        private const val RESOURCE_TYPE_AGENT = "communicationagent"
    }
}
