/*
 * Holds one device's configuration update: serial number, finished and error flags, and UTC time.
 */
package com.dortedex.companion.installation.configuration

import com.dortedex.model.valueobject.UtcTimestamp

data class ConfigurationUpdate(
    val serialNumber: String,
    val finished: Boolean,
    val error: Boolean,
    val timestamp: UtcTimestamp
)
