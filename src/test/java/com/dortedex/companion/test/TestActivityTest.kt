/*
 * Sets up the test screen through its whole lifecycle, clicks the TURN button, and idles the main
 * looper so the click's work completes. It then checks the mode read back through a new
 * P2PCommunicationModePrefs and the title's text.
 */
package com.dortedex.companion.test

import android.os.Looper
import android.widget.TextView
import com.dortedex.companion.R
import com.dortedex.companion.p2p.CommunicationMode
import com.dortedex.companion.p2p.P2PCommunicationModePrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The test screen's connection-type buttons set the forced stream connection type and its title follows.
@RunWith(RobolectricTestRunner::class)
class TestActivityTest {

    @Test
    fun turnButtonForcesTurnConnections() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<TextView>(R.id.test_ui_turn_connection_type).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CommunicationMode.TURN, P2PCommunicationModePrefs().communicationMode)
        assertEquals("Force stream connection type: TURN", activity.findViewById<TextView>(R.id.connection_type_title).text.toString())
        // Ends the activity's lifecycle so it does not stay alive into later tests in the same
        // process.
        controller.pause().stop().destroy()
    }
}
