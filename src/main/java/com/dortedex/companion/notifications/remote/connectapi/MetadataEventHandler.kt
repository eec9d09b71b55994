/*
 * Defines the contract for handlers of a received push event, along with shared default helpers
 * that implementers can call. The helpers turn the event's current device block into a
 * CompanionDevice, read its metadata timestamp as epoch milliseconds, and screen out events that
 * lack required device fields. The helpers keep no state and read only the event passed to them,
 * so they can be called in any order.
 */
package com.dortedex.companion.notifications.remote.connectapi

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.DeviceTiltOrientation
import com.dortedex.connectswaggerapi.deviceservice.model.DeviceResponse
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

interface MetadataEventHandler {
    suspend fun handle()

    /**
     * Returns null unless all eight fields checked here are present. The non-null assertions below
     * rely on that guard.
     */
    fun getCompanionDeviceFromMessage(event: GeneratedAxisConnectEvent): CompanionDevice? {
        if (event.eventData?.current?.device?.id != null &&
            event.eventData?.current?.device?.name != null &&
            event.eventData?.current?.device?.model != null &&
            event.eventData?.current?.device?.type != null &&
            event.eventData?.current?.device?.firmwareVersion != null &&
            event.eventData?.current?.device?.address != null &&
            event.eventData?.current?.device?.serialNumber != null &&
            event.eventData?.current?.device?.communicationAgent?.id != null
        ) {
            // Any value from fromValue other than DISCONNECTED is treated as CONNECTED, whether
            // the status is missing or unrecognised.
            val networkStatus =
                DeviceResponse.NetworkStatusEnum.fromValue(event.eventData?.current?.device?.networkStatus)
            val status =
                if (networkStatus == DeviceResponse.NetworkStatusEnum.DISCONNECTED) DeviceNetworkStatus.DISCONNECTED else DeviceNetworkStatus.CONNECTED
            // Without a videoSourceProvider the device id is used; the recorded video provider then falls
            // back to this value.
            val videoSourceProvider = event.eventData?.current?.device?.videoSourceProvider
                ?: event.eventData?.current?.device?.id!!
            // Video source is fixed at 0 and tilt at NONE. The device name fills both deviceName
            // and videoSourceName.
            return CompanionDevice(
                id = event.eventData?.current?.device?.id!!,
                serialNumber = event.eventData?.current?.device?.serialNumber!!,
                communicationAgentId = event.eventData?.current?.device?.communicationAgent?.id!!,
                videoSource = 0,
                deviceName = event.eventData?.current?.device?.name!!,
                videoSourceName = event.eventData?.current?.device?.name!!,
                model = event.eventData?.current?.device?.model!!,
                type = event.eventData?.current?.device?.type!!,
                address = event.eventData?.current?.device?.address!!,
                firmwareVersion = Version.fromStringAllowUnknownVersion(event.eventData?.current?.device?.firmwareVersion!!),
                tiltOrientation = DeviceTiltOrientation.NONE,
                networkStatus = status,
                videoSourceProviderId = videoSourceProvider,
                recordedVideoProviderId = event.eventData?.current?.device?.recordedVideoProvider
                    ?: videoSourceProvider
            )
        }
        return null
    }

    /**
     * Returns null when the event has no timestamp or parse yields null. A string that does not
     * fit the pattern makes SimpleDateFormat.parse throw ParseException instead.
     */
    fun getUtcTimestampFromMessage(event: GeneratedAxisConnectEvent): Long? {
        return event.eventData?.current?.metadataEvent?.utcTimeStamp?.let {
            // A new formatter is built per call because SimpleDateFormat is not thread-safe.
            // Expects a literal 'Z' and six fractional digits (microseconds), e.g. "…T12:00:00.123456Z";
            // the last three are dropped before parsing, so the time is read to the millisecond ("…00.123Z").
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date: Date? = sdf.parse(it.dropLast(4) + "Z")

            date?.time
        }
    }

    /**
     * Checks name, then id, then serial number, then the caller's validator. It stops at the first
     * failure, logs it and returns false, so the validator runs only when those three fields
     * exist. This requires fewer fields than getCompanionDeviceFromMessage, so a message that
     * passes can still yield a null device.
     */
    fun isValidMessage(
        event: GeneratedAxisConnectEvent,
        additionalValuesValidator: (GeneratedAxisConnectEvent) -> Boolean
    ): Boolean {
        if (event.eventData?.current?.device?.name == null) {
            AxisLog.d("Invalid event, device name missing")
            return false
        } else if (event.eventData?.current?.device?.id == null) {
            AxisLog.d("Invalid event, device id missing")
            return false
        } else if (event.eventData?.current?.device?.serialNumber == null) {
            AxisLog.d("Invalid event, metadata serial number missing")
            return false
        } else if (!additionalValuesValidator(event)) {
            AxisLog.d("Invalid event, missing activation param")
            return false
        }

        return true
    }
}
