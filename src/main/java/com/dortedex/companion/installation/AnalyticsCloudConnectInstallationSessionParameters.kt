package com.dortedex.companion.installation

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

/**
 * Analytics parameters that are sent with the cloud connect installation session event.
 */
enum class AnalyticsCloudConnectInstallationSessionParameters : Param {
    /** The number of devices which completed installation */
    SUCCESSFUL_DEVICES,

    /** The number of devices which failed to install */
    FAILED_DEVICES;

    /**
     * Each constant gets its analytics id from validParamId.
     */
    override val analyticsId: String = validParamId()
}
