/*
 * Lets a caller start either a site or a device installation.
 */
package com.dortedex.companion.installation

interface InstallationLauncherActivity {

    fun launchSiteInstallation()

    fun launchDeviceInstallation()
}
