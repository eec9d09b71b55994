/*
 * Turns device-configuration results into ConfigurationUpdate records and writes them to the
 * shared ConfigurationDeviceDataStore. Feed events arrive in batches and are filtered to
 * finished-configuration events, then converted one by one through the configurationUpdate
 * extension, which logs and skips malformed events. A push message instead marks every stored
 * device finished, deciding the error flag from its list of successful serial numbers.
 */
package com.dortedex.companion.installation.configuration

import com.dortedex.companion.extensions.EventCategory
import com.dortedex.companion.extensions.getCategory
import com.dortedex.companion.notifications.remote.installationserviceapi.ConfigurationPushMessage
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.coroutines.flow.first

class DeviceConfigurationEventHandler(
  private val configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance()
) {

  /**
   * Events that are not DEVICE_CONFIG_FINISHED, or whose update cannot be built, are dropped; the
   * store is still called when nothing is left.
   */
  suspend fun handle(events: List<GeneratedAxisConnectEvent>) {
    val updates = events
        .filter { it.getCategory() == EventCategory.DEVICE_CONFIG_FINISHED }
        .mapNotNull { it.configurationUpdate }
    AxisLog.d("Handling ${updates.count()} configuration updates.")
    configurationDeviceDataStore.update(updates)
  }

  suspend fun handle(configurationPushMessage: ConfigurationPushMessage) {
    // first() takes one snapshot of the device flow, suspending until it emits once.
    val devices = configurationDeviceDataStore.getAllDevices().first()
    // Every known device is marked finished; only those not listed as successful are marked as errors
    val updates = devices.filterNotNull().map { device ->
      ConfigurationUpdate(
        serialNumber = device.serialNumber,
        finished = true,
        error = configurationPushMessage.successfulSerialNumbers?.any { it == device.serialNumber } != true,
        timestamp = UtcTimestamp.now()
      )
    }
    configurationDeviceDataStore.update(updates)
  }

  private fun logFailure(reason: String) {
    AxisLog.e("Could not get configuration update from device config finished event, reason: $reason")
  }

  /**
   * Returns null when the device, timestamp, a parsable timestamp or the serial number is missing;
   * missing error or finished flags only log and fall back to false.
   */
  private val GeneratedAxisConnectEvent.configurationUpdate: ConfigurationUpdate?
    get() {
      val device = eventData?.device ?: run {
        logFailure("No device")
        return null
      }

      val timestamp = timestamp ?: run {
        logFailure("No timestamp")
        return null
      }

      val utcTimestamp = when (val result = UtcTimestamp.create(timestamp)) {
        is ParseResult.Error -> {
          logFailure("Invalid timestamp $timestamp")
          return null
        }
        is ParseResult.Success -> result.value
      }

      val serialNumber = device.serialNumber ?: run {
        logFailure("No serial number")
        return null
      }

      val error = device.error ?: run {
        logFailure("No error")
        false
      }

      val finished = device.finished ?: run {
        logFailure("No finish")
        false
      }

      return ConfigurationUpdate(
        serialNumber = serialNumber,
        finished = finished,
        error = error,
        timestamp = utcTimestamp
      )
    }
}
