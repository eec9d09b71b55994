/*
 * Starts a new-site installation, clearing the shared installation data first, and picks a
 * navigation graph with or without the greeting screen from the stored preference.
 */
package com.dortedex.companion.installation

import android.content.Context
import android.content.Intent

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R

class InstallationNewSiteActivity : InstallationNavigationActivity() {

    companion object {
        fun startActivity(context: Context) {
            // Site installations always start from scratch -> start with a clean InstallationData
            installationData.reset()
            val intent = Intent(
                context,
                InstallationNewSiteActivity::class.java
            )
            context.startActivity(intent)
        }
    }

    /**
     * Evaluated when each activity instance is constructed, before onCreate reads it, so the
     * current preference is used: true selects the graph with the greeting.
     */
    override val navGraphId = if (
        InstallationPreferences(CompanionApplication.context).showSiteInstallationGreeting
    ) {
        R.navigation.navigation_graph_new_site
    } else {
        R.navigation.navigation_graph_new_site_no_greeting
    }
}
