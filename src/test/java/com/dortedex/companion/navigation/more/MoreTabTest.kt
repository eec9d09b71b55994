/*
 * Drives the more tab of a started Shell under Robolectric. Each test opens the tab, reaches a row
 * by its visible text and checks what that row does: the texts shown, the side panel's animation
 * state, the HTML a WebView loaded, or the intent the activity started. JUnit builds a new
 * instance for each test, so each test gets its own Shell, and the After hook stops it.
 */
package com.dortedex.companion.navigation.more

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SideAnimationStateMachineHolder
import com.dortedex.companion.navigation.user.licenses.LicensesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The more tab, open-source licences (the assets page with the licence notes added), web links, from the more tab. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    private val shell = Shell()

    @After
    fun stop() = shell.stop()

    /**
     * Expected texts come from the app's own resources through the live activity, so a reworded
     * string still matches.
     */
    private fun string(id: Int) = shell.activity.getString(id)

    @Test
    fun moreTabShowsItsSectionsAndItsAccountIconSlidesUserSettingsIn() {
        shell.openMoreTab()
        val texts = shell.texts()
        // Each section title only has to appear inside some shown text, not equal a whole text.
        for (id in listOf(R.string.more_title, R.string.user_tab_option_title_appearance, R.string.user_tab_option_general_title)) {
            assertTrue(texts.toString(), texts.any { string(id) in it })
        }
        assertTrue(texts.toString(), texts.any { "8.0.3" in it })

        shell.tap("User settings")
        // The holder comes from the activity's ViewModelProvider, so it is the instance scoped to
        // that activity; its state reaching Left means the user settings panel slid in.
        val machine = ViewModelProvider(shell.activity)[SideAnimationStateMachineHolder::class.java].stateMachine
        assertTrue(shell.waitFor { machine.sideAnimatorState.value == Position.Left })
    }

    @Test
    fun softwareLicencesShowTheLicencePageFromTheAssets() {
        shell.openMoreTab()
        shell.tap(string(R.string.user_tab_third_party_software_licenses))
        assertTrue(shell.waitFor { shell.fragment<LicensesFragment>()?.view != null })
        val web = shell.fragment<LicensesFragment>()!!.requireView().findViewById<WebView>(R.id.licenses_content)
        // The licence page loads asynchronously, so the test waits until the WebView's shadow has
        // recorded a loadData call.
        assertTrue(shell.waitFor { shadowOf(web).lastLoadData != null })
        // The recorded data is Base64 text, decoded back to HTML before it is searched for two
        // dependency names.
        val html = String(Base64.decode(shadowOf(web).lastLoadData.data, Base64.DEFAULT))
        assertTrue(html, "com.squareup.okhttp3" in html && "hannesa2/paho.mqtt.android" in html)
    }

    @Test
    fun onlineManualOpensItsAddressInABrowser() {
        shell.openMoreTab()
        shell.tap(string(R.string.user_tab_option_online_manual))
        // The tap starts a chooser, not the browser; the VIEW intent carrying the manual's address
        // sits inside it as EXTRA_INTENT.
        val chooser = shadowOf(shell.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse(string(R.string.url_online_manual)), view.data)
    }
}
