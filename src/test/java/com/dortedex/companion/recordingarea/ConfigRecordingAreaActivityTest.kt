package com.dortedex.companion.recordingarea

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recording area as the device configuration opens it (ConfigRecordingAreaActivity.startActivity) for a camera of the current site. */
@RunWith(RobolectricTestRunner::class)
class ConfigRecordingAreaActivityTest {

    private lateinit var shell: Shell

    @After
    fun tearDown() {
        SiteCameras.stop(shell)
    }

    /**
     * Takes the first VMD profile's filters of type excludeArea and turns each one into a list of
     * points, each point a list of doubles. This is the same shape as verticesAsCoordinates, so
     * the two compare directly with assertEquals.
     */
    private fun excludeAreasOnTheCamera() = Stubs.camera.vmd.getAsJsonArray("profiles")[0].asJsonObject.getAsJsonArray("filters")
        .map { it.asJsonObject }.filter { it["type"].asString == "excludeArea" }
        .map { area -> area.getAsJsonArray("data").map { point -> point.asJsonArray.map { it.asDouble } } }

    @Test
    fun addedExcludeAreaIsSavedOnTheCameraAndReadBack() {
        SiteCameras.start(decoder = true)
        Stubs.camera.applications["vmd"] = "Running"
        shell = Shell()
        val device = SiteCameras.device(shell)
        ConfigRecordingAreaActivity.startActivity(shell.activity, device)
        val area = SiteCameras.started<ConfigRecordingAreaActivity>(shell)
        try {
            // Areas can be added once the camera's areas are read and its live view plays.
            val add = area.get().findViewById<View>(R.id.add_exclude_area_clickable)
            assertTrue(shell.waitFor(30000) { add.isClickable })
            add.performClick()
            // Save is an options menu item, so it is clicked through the activity's shadow rather
            // than through a view.
            shadowOf(area.get()).clickMenuItem(R.id.action_save)
            assertTrue(shell.waitFor(30000) { excludeAreasOnTheCamera().isNotEmpty() })
        } finally {
            // Runs pause, stop and destroy in lifecycle order, so the next start builds a new
            // activity instance.
            area.pause().stop().destroy()
        }

        ConfigRecordingAreaActivity.startActivity(shell.activity, device)
        val again = SiteCameras.started<ConfigRecordingAreaActivity>(shell)
        try {
            val areas = ViewModelProvider(again.get())[PlotAreaViewModel::class.java].plotAreas
            assertTrue(shell.waitFor(30000) { areas.value?.any { it.isExcludeArea } == true })
            assertEquals(excludeAreasOnTheCamera(), areas.value!!.filter { it.isExcludeArea }.map { it.verticesAsCoordinates })
        } finally {
            again.pause().stop().destroy()
        }
    }
}
