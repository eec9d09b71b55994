package com.dortedex.companion.installation.configuration

import com.dortedex.model.valueobject.UtcTimestamp

/**
 * One reported configuration state for the device with this serial number.
 */
data class ConfigurationUpdate(
    val serialNumber: String,
    val isFinished: Boolean,
    val didFail: Boolean,
    val updateTimestamp: UtcTimestamp
)
