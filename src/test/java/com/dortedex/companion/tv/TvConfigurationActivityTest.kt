package com.dortedex.companion.tv

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.stubs.Listener
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TV screen as the devices tab opens it (TvConfigurationActivity.startActivity) for a TV found on the network. */
@RunWith(RobolectricTestRunner::class)
class TvConfigurationActivityTest {

    private lateinit var shell: Shell

    @After
    fun tearDown() {
        SiteCameras.stop(shell)
    }

    @Test
    fun chosenCameraIsSentToTheTvWithAViewerAccountOnTheCamera() {
        SiteCameras.start()
        shell = Shell()
        val cameras = SiteCameras.devices(shell)
        TvConfigurationActivity.startActivity(shell.activity, TvSource("Living room", Listener.outside.hostAddress), cameras)
        val tv = SiteCameras.started<TvConfigurationActivity>(shell)
        try {
            val list = tv.get().findViewById<RecyclerView>(R.id.recyclerView)
            // The TV sees the site's cameras running on its network: all are listed.
            assertTrue(shell.waitFor { list.adapter?.itemCount == cameras.size })
            // Measures and lays the list out by hand at 1000 by 1000 so that the RecyclerView has
            // row views among its children to search.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 1000)
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .single { it.findViewById<android.widget.TextView>(R.id.discovery_list_item_name).text == "Front door" }

            row.findViewById<View>(R.id.checkbox).performClick()
            // Lets the main looper handle the checkbox change before Next is pressed.
            shell.settle(300)
            tv.get().findViewById<View>(R.id.next_button).performClick()
            assertTrue(shell.waitFor(20000) { Stubs.tv.configuration != null })

            val sent = Stubs.tv.configuration!!
            val user = sent.get("username").asString
            assertEquals(sent.get("password").asString, Stubs.camera.users[user])
            // Only the checked camera is sent to the TV.
            assertEquals("ACCC8E000001", sent.getAsJsonArray("devices").single().asJsonObject.get("serialNumber").asString)
        } finally {
            // The TV screen is torn down even when an assertion fails.
            tv.pause().stop().destroy()
        }
    }
}
