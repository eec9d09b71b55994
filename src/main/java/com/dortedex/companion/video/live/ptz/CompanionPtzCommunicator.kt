/*
 * Turns generic PTZ commands into VAPIX requests for one device. Center, zoom and go-to-preset
 * each start an async PtzClient request with a fresh token that is never cancelled. They do not
 * wait for the request to finish, then log an analytics event, so the event is logged whether or
 * not the camera request succeeds. Getting presets is different: it blocks until its request
 * completes and turns the result into a list, with an empty list standing for failure.
 */
package com.dortedex.companion.video.live.ptz

import android.util.SparseArray
import bolts.CancellationTokenSource
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ptz.communication.PtzCommunicator
import com.dortedex.lib.ptz.communication.PtzPreset
import com.dortedex.lib.ptz.communication.commands.PtzCenterCommand
import com.dortedex.lib.ptz.communication.commands.PtzZoomCommand
import com.dortedex.lib.vapix3.ptz.PtzClient

internal class CompanionPtzCommunicator(private val device: CompanionDevice,
                                        private val ptzClient: PtzClient = PtzClient()) : PtzCommunicator {

    /**
     * The device is converted once, on first use, and every later request reuses it.
     */
    private val vapixDevice: CompanionVapixDevice by lazy { device.toVapixDevice() }

    override fun executePtzCenterCommand(ptzCenterCommand: PtzCenterCommand) {
        AxisLog.d("Begin executing PTZ command: ${ptzCenterCommand.type}")
        val point = ptzCenterCommand.point
        val size = ptzCenterCommand.size
        ptzClient.centerAsync(point.x, point.y, size.width, size.height, device.videoSource, vapixDevice,
                CancellationTokenSource().token)
        AnalyticsPtz.logPtzCenter(device)
    }

    override fun executePtzZoomCommand(ptzZoomCommand: PtzZoomCommand) {
        AxisLog.d("Begin executing PTZ command: ${ptzZoomCommand.type}")
        // The scale is multiplied by 3000 and truncated toward zero. For example, a scale of 0.5
        // gives step 1500, while 0.0002 gives 0.6, which truncates to 0.
        val zoomStep = (ptzZoomCommand.scale * SCALE_TO_ZOOM_STEP_FACTOR).toInt()
        ptzClient.zoomRelativeAsync(zoomStep, device.videoSource, vapixDevice, CancellationTokenSource().token)
        AnalyticsPtz.logPtzZoom(device)
    }

    override fun executePtzGoToPresetCommand(ptzPreset: PtzPreset) {
        AxisLog.d("Begin executing PTZ go to preset number ${ptzPreset.number} with name ${ptzPreset.name}")
        ptzClient.goToServerPresetAsync(ptzPreset.number, device.videoSource, vapixDevice, CancellationTokenSource().token)
        AnalyticsPtz.logPtzGoToPreset(device, ptzPreset.number)
    }

    override fun executePtzGetPresets(): List<PtzPreset> {
        AxisLog.d("Begin getting PTZ presets")

        return try {
            getPtzPresets()

        } catch (e: InterruptedException) {
            AxisLog.e("Unable to get PTZ presets", e)
            emptyList()
        }
    }

    private fun getPtzPresets(): List<PtzPreset> {
        val ptzPresetsTask = ptzClient.getPresetsAsync(device.videoSource, vapixDevice, CancellationTokenSource().token)
        // This blocks the current thread until the request finishes, and waiting can throw
        // InterruptedException.
        ptzPresetsTask.waitForCompletion()

        // A fault, a null result and an empty result all end in the same empty list, so callers
        // cannot tell them apart.
        if (ptzPresetsTask.isFaulted || ptzPresetsTask.result == null || ptzPresetsTask.result.size() == 0) {
            AxisLog.e("Unable to get PTZ presets from ${device.serialNumber}")
            return emptyList<PtzPreset>()
        }
        return convertToPtzPresets(ptzPresetsTask.result)
    }

    private fun convertToPtzPresets(presets: SparseArray<String?>): List<PtzPreset> {
        // The list keeps the SparseArray's ascending key order. Each key becomes the preset number
        // and each value becomes its possibly null name.
        val listOfPresets = ArrayList<PtzPreset>(presets.size())
        for (i in 0 until presets.size()) {
            listOfPresets.add(PtzPreset(presets.keyAt(i), presets.valueAt(i)))
        }
        return listOfPresets
    }

    companion object {

        /**
         * Multiplier that converts a zoom scale into a relative zoom step.
         */
        private const val SCALE_TO_ZOOM_STEP_FACTOR = 3000
    }
}
