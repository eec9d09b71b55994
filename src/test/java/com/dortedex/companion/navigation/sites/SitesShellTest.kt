package com.dortedex.companion.navigation.sites

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.installation.InstallationNewSiteActivity
import com.dortedex.companion.navigation.Shell
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SitesShellTest {
    private val shell = Shell(fresh = true)

    @After
    fun stop() = shell.stop()

    private fun shows(text: String) = shell.waitFor { shell.texts().any { text in it } }
    private fun currentDevices() = CurrentSiteManager.instance().currentSiteLiveData.value?.devices?.map { it.deviceData.name }

    // The site list shows the cloud's sites; picking another switches the current site to it and its
    // devices; create site starts the new-site flow.
    @Test
    fun siteListSwitchesTheSiteAndStartsSiteCreation() {
        assertTrue(shows("House"))
        shell.tap("House")
        assertTrue(shows("Shop"))
        // the create-site button's text has no format argument left in it
        assertTrue(shell.texts().none { "%1\$s" in it })
        shell.tap(shell.activity.getString(com.dortedex.strings.R.string.navigation_info_view_button_create_site))
        assertEquals(InstallationNewSiteActivity::class.java.name, shadowOf(shell.activity).nextStartedActivity.component?.className)

        shell.tap("Shop")
        assertTrue(shell.waitFor { currentDevices() == listOf("Counter") })
    }

    // The folders kept on the phone follow the cloud's: a site the user lost access to leaves the site
    // list when the shell next reads the sites.
    @Test
    fun siteRemovedOnTheCloudLeavesTheSiteList() {
        assertTrue(shows("House"))
        shell.tap("House")
        assertTrue(shows("Shop"))
        synchronized(Stubs.cloud) {
            Stubs.cloud.state.getAsJsonArray("sites").removeAll { it.asJsonObject.get("name").asString == "Shop" }
        }
        shell.controller.pause().resume()
        assertTrue(shell.waitFor { shell.texts().none { it == "Shop" } })
    }
}
