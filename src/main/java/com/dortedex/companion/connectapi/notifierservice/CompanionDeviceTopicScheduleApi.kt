/*
 * Fetches the topic schedules of one companion device and pairs each with that device. The chain
 * gets DevicesApi from the factory, builds the call from device.id, runs it through
 * TokenizerApiClient and maps each returned schedule to a DeviceTopicSchedule. A null body or null
 * schedule list gives an empty list and an error log.
 */
package com.dortedex.companion.connectapi.notifierservice

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.DeviceTopicSchedule
import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectNotifierServiceFactory
import com.dortedex.connectswaggerapi.notifierservice.api.DevicesApi
import com.dortedex.lib.log.AxisLog

class CompanionDeviceTopicScheduleApi(
    private val connectNotifierServiceFactory: ConnectNotifierServiceFactory = ConnectNotifierServiceFactory(),
    private val connectApiClient: TokenizerApiClient = TokenizerApiClient()
) {
    /**
     * Example: a body with two schedules yields two DeviceTopicSchedule objects, both built with
     * the same device; an empty, non-null schedule list returns empty without logging.
     */
    @Throws(ConnectApiException::class)
    fun fetchTopicSchedules(device: CompanionDevice): List<DeviceTopicSchedule> =
        connectNotifierServiceFactory.getRestfulService(DevicesApi::class.java)
            .getDeviceSchedule(device.id)
            .let { call -> connectApiClient.execute(call) }
            ?.topicSchedules?.map { DeviceTopicSchedule(device, it) }
            ?: emptyList<DeviceTopicSchedule>().also {
                AxisLog.e("Notifier service devices api returned null when fetching device topic schedules, returning empty list.")
            }
}
