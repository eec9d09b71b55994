/*
 * Result of validating a device for installation: either its installation properties or the reason
 * it cannot be installed.
 */
package com.dortedex.companion.installation.discovery

sealed class ValidationResult {
    data class Installable(val properties: InstallationProperties) : ValidationResult()
    data class NotInstallable(val reason: InstallableClient.Reason) : ValidationResult()
}
