/*
 * Maps each HTTPS repair mode one-to-one onto the analytics value that
 * ActivateHttpsCertificateEvent records as its repair mode.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.navigation.devices.configuration.httpsrepair.HTTPSRepairClient

internal fun HTTPSRepairClient.RepairMode.toAnalyticsParamValue(): EnableHttpsParamValue = when (this) {
    HTTPSRepairClient.RepairMode.FULL -> EnableHttpsParamValue.FULL
    HTTPSRepairClient.RepairMode.MINIMAL -> EnableHttpsParamValue.MINIMAL
}
