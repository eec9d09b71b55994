/*
 * Acts on a configuration progress message that has already been parsed. It passes the message to
 * the device configuration event handler, refreshes the current site, then posts an
 * installation-complete alert. The alert is skipped when cloud connect installation is reported
 * available. handleMessage only logs the message and then delegates. Each collaborator has a
 * default drawn from the application context or shared instances, so callers or tests can supply
 * their own through the constructor.
 */
package com.dortedex.companion.notifications.remote.installationserviceapi

import android.content.Context

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.installation.configuration.DeviceConfigurationEventHandler
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationAvailability
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationAvailabilityService
import com.dortedex.companion.notifications.local.InstallationCompleteNotification
import com.dortedex.companion.notifications.local.NotificationUtils
import com.dortedex.companion.notifications.local.SimpleNotification
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.flow.first

class ConfigurationPushMessageHandler(
        private val context: Context = CompanionApplication.context,
        private val notificationUtils: NotificationUtils = NotificationUtils(context),
        private val deviceConfigEventHandler: DeviceConfigurationEventHandler = DeviceConfigurationEventHandler(),
        private val currentSiteManager: CurrentSiteManager = CurrentSiteManager.instance(),
        private val notification: SimpleNotification = InstallationCompleteNotification(),
        private val cloudConnectInstallationAvailabilityService: CloudConnectInstallationAvailabilityService = CloudConnectInstallationAvailability(),
) {
    suspend fun handleMessage(message: ConfigurationPushMessage) {
        AxisLog.i("Configuration progress notification received: $message")
        updateConfigurationDevice(message)
    }

    private suspend fun updateConfigurationDevice(configurationPushMessage: ConfigurationPushMessage) {
        // Runs first, so an exception thrown here propagates and stops the site refresh and the
        // alert.
        deviceConfigEventHandler.handle(configurationPushMessage)
        currentSiteManager.refreshCurrentSite()

        // first() suspends until the availability flow emits one value, so posting the alert waits
        // on that value.
        val cloudConnectInstallationAvailable = cloudConnectInstallationAvailabilityService.isCloudConnectInstallationAvailable().first()
        // When the value is true, the message has still been handled and the site refreshed; only
        // the local alert is left out.
        if (cloudConnectInstallationAvailable) return

        AxisLog.d("Posting installation configuration notification, message: ${configurationPushMessage.message}")
        notificationUtils.notifyAlert(notification)
    }
}
