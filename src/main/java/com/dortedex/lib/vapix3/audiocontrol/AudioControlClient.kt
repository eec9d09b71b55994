package com.dortedex.lib.vapix3.audiocontrol

import bolts.CancellationToken
import bolts.Task

import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

import org.json.JSONObject

/**
 * Client for reading and changing the audio volume of a device through
 * the `/vapix/audiocontrol` endpoint.
 */
class AudioControlClient(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * Use this method to get the current volume parameters.
     *
     * @param device the device to make a request to.
     * @param ct the cancellation token to cancel the request externally.
     * @param timeout the timeout to wait for response from the camera
     *
     * @return A task which resolves once the request has completed. Its result
     * is the parsed [VolumeData].
     */
    fun getVolumeAsync(
        device: VapixDevice, ct: CancellationToken, timeout: Int = 30000,
    ): Task<VolumeData> {
        // All three calls post to the same endpoint, and only the body selects the operation. It
        // is sent as UTF-8 to match the JSON content type.
        val body: JSONObject = RequestBuilder.makeGetVolumeRequestBody()
        return cgiClient.postAsync(
            device,
            "/vapix/audiocontrol",
            null,
            body.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            timeout,
            ct,
        ).onSuccess {
            // onSuccess runs the parser only when the post succeeded. A failed or cancelled post
            // passes through unchanged, and an exception thrown while parsing faults the returned
            // task instead of reaching the caller.
            ResponseParser.parseGetVolume(it.result)
        }
    }

    /**
     * Use this method to set the volume parameters.
     *
     * @param device the device to make a request to.
     * @param foregroundMuteValue Mute audio (true or false).
     * @param foregroundVolumeUnit Volume unit.
     * @param foregroundVolumeValue Volume value (i.e 50).
     * @param backgroundMuteValue Mute audio (true or false).
     * @param backgroundVolumeUnit Volume unit.
     * @param backgroundVolumeValue Volume value (i.e 50).
     * @param cancellationToken the cancellation token to cancel the request externally.
     * @param timeout the timeout to wait for response from the camera
     *
     * @return A task which resolves once the request has completed.
     */
    fun setVolumeAsync(
        device: VapixDevice,
        foregroundMuteValue: Boolean?,
        foregroundVolumeUnit: String?,
        foregroundVolumeValue: Int?,
        backgroundMuteValue: Boolean?,
        backgroundVolumeUnit: String?,
        backgroundVolumeValue: Int?,
        cancellationToken: CancellationToken,
        timeout: Int = 30000,
    ): Task<String> {
        // Every value is nullable and is handed on as given. RequestBuilder decides how a null
        // appears in the body.
        val body: JSONObject = RequestBuilder.makeSetVolumeRequestBody(
            foregroundMuteValue,
            foregroundVolumeUnit,
            foregroundVolumeValue,
            backgroundMuteValue,
            backgroundVolumeUnit,
            backgroundVolumeValue,
        )
        // Unlike the other two calls, nothing here parses the reply, so the task result is the
        // device's response text as received.
        return cgiClient.postAsync(
            device,
            "/vapix/audiocontrol",
            null,
            body.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            timeout,
            cancellationToken,
        )
    }

    /**
     * Method to get the volume ranges supported by the camera.
     *
     * @param device the device to make a request to.
     * @param cancellationToken the cancellation token to cancel the request externally.
     * @param timeout the timeout to wait for response from the camera
     *
     * @return A task which resolves once the request has completed.
     */
    fun getControlCapabilitiesAsync(
        device: VapixDevice,
        cancellationToken: CancellationToken,
        timeout: Int = 30000,
    ): Task<CapabilitiesData> {
        val body: JSONObject = RequestBuilder.makeGetControlCapabilitiesRequestBody()
        return cgiClient.postAsync(
            device,
            "/vapix/audiocontrol",
            null,
            body.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            timeout,
            cancellationToken,
        ).onSuccess {
            // Errors are handled as in getVolumeAsync: a parse failure faults the task, and
            // upstream failures pass through.
            ResponseParser.parseGetControlCapabilities(it.result)
        }
    }

}
