/*
 * Decides whether cloud-connect installation is offered. It emits true outright when beta features
 * are enabled, and otherwise follows a remote-config boolean.
 */
package com.dortedex.companion.installation.installing.cloudconnect

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.utilities.remoteconfig.RemoteConfigKey
import com.dortedex.remoteconfig.service.RemoteConfigService
import com.dortedex.remoteconfig.service.RemoteConfigServiceFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class CloudConnectInstallationAvailability(
    private val remoteConfigService: RemoteConfigService = RemoteConfigServiceFactory.getService(ServiceFactory.getRemoteConfigProvider()),
    private val featureToggles: FeatureToggles = FeatureToggles(),
) : CloudConnectInstallationAvailabilityService {
    override fun isCloudConnectInstallationAvailable(): Flow<Boolean> {
        // The beta toggle is read once per call, so a later change only takes effect on a fresh
        // call.
        return if (featureToggles.betaFeaturesEnabled) {
            flowOf(true)
        } else {
            // A null value from remote config becomes false, so installation is shown only when
            // the flag is explicitly true.
            remoteConfigService.getBooleanValue(RemoteConfigKey.ConnectedServicesInstallationEnabled)
                .map { value -> value ?: false }
        }
    }
}
