/*
 * Opens the installation flow on the installing-devices navigation graph, with the base activity
 * supplying the toolbar, back handling and access checks; startActivity launches it from a given
 * context without extras.
 */
package com.dortedex.companion.installation

import android.content.Context
import android.content.Intent

import com.dortedex.companion.R

class InstallationInstallingDevicesActivity : InstallationNavigationActivity() {

    override val navGraphId = R.navigation.navigation_graph_installing_devices

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(
                    context,
                    InstallationInstallingDevicesActivity::class.java
            )
            context.startActivity(intent)
        }
    }
}
