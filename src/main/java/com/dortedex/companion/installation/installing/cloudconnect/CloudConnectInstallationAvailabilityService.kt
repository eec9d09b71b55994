/*
 * Abstracts the availability check so that callers receive a stream of on/off values.
 */
package com.dortedex.companion.installation.installing.cloudconnect

import kotlinx.coroutines.flow.Flow

interface CloudConnectInstallationAvailabilityService {
    fun isCloudConnectInstallationAvailable(): Flow<Boolean>
}
