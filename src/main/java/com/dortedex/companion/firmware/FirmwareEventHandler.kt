/*
 * Routes firmware feed events to local storage; an event counts only when its resource type and
 * event type pair matches one of three known kinds. Install started marks the device as deploying.
 * Install completed writes the new version to both the device table and the firmware status table
 * and marks the device up to date, or refreshes the current site when the version cannot be
 * parsed. New firmware available only refreshes the site. Callers can check isFirmwareEvent before
 * handing an event to the suspend handler, which moves each database write onto the IO dispatcher.
 */
package com.dortedex.companion.firmware

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.data.UnknownVersion
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both DAOs default to the shared database instance; passing others in replaces where writes go.
 */
class FirmwareEventHandler(
    private val firmwareStatusDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao(),
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao()
) {

    fun isFirmwareEvent(event: GeneratedAxisConnectEvent): Boolean {
        // Uses the same pair lookup as handleFirmwareEvent, so it is true exactly for the three
        // event kinds the handler branches on.
        return createFirmwareEvent(event.resourceType, event.eventType) != null
    }

    suspend fun handleFirmwareEvent(event: GeneratedAxisConnectEvent) {
        AxisLog.d("Received firmware event")
        val firmwareEvent = createFirmwareEvent(event.resourceType, event.eventType) ?: run {
            AxisLog.e("Firmware event unhandled because it was not a firmware event, resourceType " + event.resourceType)
        }

        when (firmwareEvent) {
            FirmwareEvent.INSTALL_STARTED -> {
                // A null anywhere in this chain leaves deviceId null, and the event is then only
                // logged.
                val deviceId = event.eventData?.current?.firmwareInstall?.device?.id
                if (deviceId == null) {
                    AxisLog.e("Firmware install started unhandled since deviceId was null")
                } else {
                    updateFirmwareData(deviceId, DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT)
                }
            }
            FirmwareEvent.INSTALL_COMPLETED -> {
                val eventData = event.eventData

                // Each required field is checked in turn, and a missing one ends handling with an
                // error log and no database change.
                val firmwareInstall = eventData?.current?.firmwareInstall
                if (firmwareInstall == null) {
                    AxisLog.e("Firmware install completed unhandled since no firmware install information could be found")
                    return
                }

                val deviceId = firmwareInstall.device?.id
                if (deviceId == null) {
                    AxisLog.e("Firmware install completed unhandled since deviceId was null")
                    return
                }

                val newVersionAsString = firmwareInstall.newVersion
                if (newVersionAsString == null) {
                    AxisLog.e("Firmware install started unhandled since newVersion was null")
                    return
                }

                // An unparseable string becomes UnknownVersion instead of throwing; that case
                // reports a non-fatal error and refreshes the whole site rather than storing the
                // version.
                val newVersion = Version.fromStringAllowUnknownVersion(newVersionAsString)
                if (newVersion is UnknownVersion) {
                    AxisLog.d("Firmware install event is completed for deviceId: $deviceId, but newVersion was an Unknown version. Refreshing current site.")
                    DataAnalyticsManager.instance.logNonFatalError(
                            Exception("Firmware version from firmware upgrade event in web socket was an unknown version, it was: $newVersionAsString")
                    )

                    CurrentSiteManager.instance().refreshCurrentSite()
                } else {
                    // The device table is written first, then the status row with the same
                    // version, each call on IO.
                    updateDeviceData(deviceId, newVersion)
                    updateFirmwareData(deviceId, DeviceFirmwareStatus.StatusEnum.UPTODATE, newVersion)
                }
            }
            FirmwareEvent.NEW_FIRMWARE_AVAILABLE -> {
                // The device id here is used only for the log line and may be null; the refresh
                // happens either way.
                val deviceId = event.eventData?.current?.newFirmwareAvailable?.device?.id
                AxisLog.d("Received newFirmwareAvailable event for device $deviceId. Refreshing current site.")

                CurrentSiteManager.instance().refreshCurrentSite()
            }
            else -> AxisLog.v("Firmware install unhandled event for firmwareEvent $firmwareEvent")
        }

    }

    /**
     * A null type on either side means the event is not a firmware event; otherwise the pair
     * lookup decides. For example, ("firmwareInstall", "completed") gives INSTALL_COMPLETED, while
     * ("firmwareInstall", "created") gives null.
     */
    private fun createFirmwareEvent(resourceType: String?, eventType: String?): FirmwareEvent? {
        if (resourceType == null) {
            return null
        }

        if (eventType == null) {
            return null
        }

        return FirmwareEvent.from(resourceType, eventType)
    }

    enum class FirmwareEvent(val resourceType: String, val eventType: String) {

        INSTALL_STARTED("firmwareInstall", "started"),
        INSTALL_COMPLETED("firmwareInstall", "completed"),
        NEW_FIRMWARE_AVAILABLE("newFirmwareAvailable", "created");

        companion object {
            /**
             * Keyed by the (resourceType, eventType) pair; the three pairs are distinct, so
             * associateBy drops no constant.
             */
            private val valuesMap = values().associateBy({ Pair(it.resourceType, it.eventType) })
            fun from(resourceType: String, eventType: String): FirmwareEvent? = valuesMap[Pair(resourceType, eventType)]
        }
    }

    private suspend fun updateDeviceData(deviceId: String, newFirmware: Version) = withContext(Dispatchers.IO) {
        deviceDataDao.updateFirmwareForDevice(deviceId, newFirmware)
        AxisLog.d("Device database updated with firmware $newFirmware for device $deviceId")
    }

    /**
     * With no version, the two-argument updateStatus is called, as for install started; with one,
     * the version is passed along with the status.
     */
    private suspend fun updateFirmwareData(deviceId: String, firmwareStatus: DeviceFirmwareStatus.StatusEnum, newVersion: Version? = null) = withContext(Dispatchers.IO) {
        if (newVersion != null) {
            firmwareStatusDao.updateStatus(deviceId, firmwareStatus, newVersion)
        } else {
            firmwareStatusDao.updateStatus(deviceId, firmwareStatus)
        }
        AxisLog.d("Firmware status database updated with status $firmwareStatus for device $deviceId")
    }
}
