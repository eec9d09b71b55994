/*
 * Sends PTZ commands and queries as GET requests and hands back the device's reply text. Each
 * public call goes through send, which adds the 1-based camera parameter, decodes the reply bytes
 * as UTF-8 and fails the task when the reply starts with "Error". getPresetsAsync then parses the
 * accepted text into a SparseArray keyed by preset number.
 */
package com.dortedex.lib.vapix3.ptz

import android.util.SparseArray
import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Pan, tilt and zoom through ptz.cgi. Video sources are counted from 0 here and sent as
 * camera=source+1.
 */
class PtzClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * The PTZ driver's description of the source; the request fails when the source has no PTZ.
     */
    fun getInfoAsync(videoSource: Int, device: VapixDevice, ct: CancellationToken): Task<String?> =
        send(device, videoSource, mapOf("info" to "1"), ct)

    /**
     * Centers the view on (x, y) of an image of width x height.
     */
    fun centerAsync(x: Int, y: Int, width: Int, height: Int, videoSource: Int, device: VapixDevice, ct: CancellationToken): Task<String?> =
        send(device, videoSource, mapOf("center" to "$x,$y", "imagewidth" to "$width", "imageheight" to "$height"), ct)

    fun zoomRelativeAsync(step: Int, videoSource: Int, device: VapixDevice, ct: CancellationToken): Task<String?> =
        send(device, videoSource, mapOf("rzoom" to "$step"), ct)

    fun goToServerPresetAsync(presetNumber: Int, videoSource: Int, device: VapixDevice, ct: CancellationToken): Task<String?> =
        send(device, videoSource, mapOf("gotoserverpresetno" to "$presetNumber"), ct)

    /**
     * Preset numbers to names, from lines "presetposnoN=name".
     */
    fun getPresetsAsync(videoSource: Int, device: VapixDevice, ct: CancellationToken): Task<SparseArray<String?>> =
        send(device, videoSource, mapOf("query" to "presetposcam"), ct).onSuccess({ parsePresets(it.result.orEmpty()) }, ct)

    /**
     * For videoSource 0 the request carries camera=1. A request that fails or is cancelled skips
     * the check below and stays failed.
     */
    private fun send(device: VapixDevice, videoSource: Int, parameters: Map<String, String>, ct: CancellationToken): Task<String?> =
        cgiClient.getDataAsync(device, PTZ_CGI, mapOf("camera" to "${videoSource + 1}") + parameters, ct)
            .onSuccess<String?>({
                val text = it.result.toString(Charsets.UTF_8)
                // Leading whitespace is ignored before the prefix test, so a reply of " Error ..."
                // still fails, carrying the trimmed text.
                if (text.trimStart().startsWith(ERROR_PREFIX)) {
                    throw InvalidRequestVapixException(text.trim())
                }
                text
            }, ct)

    internal companion object {
        private const val PTZ_CGI = "axis-cgi/com/ptz.cgi"
        private const val ERROR_PREFIX = "Error"
        private val PRESET_LINE = Regex("^presetposno(\\d+)=(.*)$")

        // Each line is trimmed and must match as a whole, and other lines are skipped.
        // "presetposno2=Home" gives key 2 and name "Home", "presetposno4=" stores an empty name,
        // and a repeated number keeps the later line's name.
        fun parsePresets(response: String): SparseArray<String?> {
            val presets = SparseArray<String?>()
            response.lineSequence().map { it.trim() }.forEach { line ->
                PRESET_LINE.matchEntire(line)?.let { presets.put(it.groupValues[1].toInt(), it.groupValues[2]) }
            }
            return presets
        }
    }
}
