/*
 * Launches the select-devices wizard after preparing the shared installationData that its screens
 * read, and binds the activity to the select-devices navigation graph.
 */
package com.dortedex.companion.installation

import android.content.Context
import android.content.Intent

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.CompanionFolder

class InstallationSelectDevicesActivity : InstallationNavigationActivity() {
    companion object {
         fun startActivity(
            context: Context,
            currentFolder: CompanionFolder,
            currentDevices: List<CompanionDevice>
        ) {
            // Reset runs first so values left from an earlier wizard run are cleared, then folder
            // and devices are stored before the activity starts and reads them.
            installationData.reset()
            installationData.currentFolder = currentFolder
            installationData.currentDevices = currentDevices
            context.startActivity(Intent(context, InstallationSelectDevicesActivity::class.java))
        }
    }

    override val navGraphId: Int = R.navigation.navigation_graph_select_devices
}
