/*
 * Defines the remote config keys the app reads, each a singleton object carrying the string key
 * that is looked up through RemoteConfigService.
 */
package com.dortedex.companion.utilities.remoteconfig

import com.dortedex.remoteconfig.service.RemoteConfigService

interface RemoteConfigKey : RemoteConfigService.Key {
	data object ConnectedServicesInstallationEnabled : RemoteConfigKey {
		override val key: String = "connected_services_installation_enabled"
	}
	data object AppUpdateRequiredVersion : RemoteConfigKey {
		override val key: String = "required_app_version"
	}
	data object AppUpdateRecommendedVersion : RemoteConfigKey {
		override val key: String = "recommended_app_version"
	}
}
