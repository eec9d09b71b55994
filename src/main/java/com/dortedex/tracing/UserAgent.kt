/*
 * Models a User-Agent value from application and hardware details and renders it in the documented
 * scheme.
 */
package com.dortedex.tracing

/**
 * User-Agent scheme:
 *
 * applicationIdentifier/softwareVersion (manufacturer; model; version)
 */
data class UserAgent(
    val softwareInfo: SoftwareInfo,
    val hardwareInfo: HardwareInfo
)  {
    data class SoftwareInfo(
        val applicationIdentifier: String,
        val softwareVersion: String
    )

    data class HardwareInfo(
        val manufacturer: String,
        val model: String,
        val version: String
    )

    /**
     * With identifier app, version 1.2 and hardware maker, m1, 14, this yields app/1.2 (maker; m1;
     * 14); values are inserted without escaping.
     */
    override fun toString(): String = "${softwareInfo.applicationIdentifier}/${softwareInfo.softwareVersion} " +
            "(${hardwareInfo.manufacturer}; ${hardwareInfo.model}; ${hardwareInfo.version})"
}
