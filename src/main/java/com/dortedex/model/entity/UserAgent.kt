/*
 * Holds software and hardware details and renders them as one user agent string through toString.
 */
package com.dortedex.model.entity

/**
 * The basic UserAgent model.
 * Formatted as "identifier/version (manufacturer; model; version)".
 */
data class UserAgent(
	val softwareInfo: SoftwareInfo,
	val hardwareInfo: HardwareInfo
) {
	override fun toString(): String {
		// Every field is inserted unchanged, and empty fields keep their separators, e.g. app/1.0
		// with Acme, an empty model and 14 gives app/1.0 (Acme; ; 14).
		return "${softwareInfo.applicationIdentifier}/${softwareInfo.softwareVersion} " +
			   "(${hardwareInfo.manufacturer}; " +
			   "${hardwareInfo.model}; " +
			   "${hardwareInfo.version})"
	}

	data class SoftwareInfo(
		val applicationIdentifier: String,
		val softwareVersion: String
	)

	data class HardwareInfo(
		val manufacturer: String,
		val model: String,
		val version: String
	)
}
