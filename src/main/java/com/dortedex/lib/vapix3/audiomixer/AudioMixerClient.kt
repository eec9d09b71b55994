/*
 * Fetches a device's audio mixer plugin settings over its CGI and turns the JSON reply into
 * AudioDevice objects. getPluginsSettings posts BodyBuilder's request and parses the reply with
 * Gson. It then either fails on a reported error or maps the devices through toAudioDevices.
 */
package com.dortedex.lib.vapix3.audiomixer

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.VapixException
import com.dortedex.lib.vapix3.audiomixer.model.AudioDevice
import com.dortedex.lib.vapix3.audiomixer.model.GetDevicesPluginsResponse
import com.dortedex.lib.vapix3.audiomixer.model.ResponseAudioDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import com.google.gson.Gson

class AudioMixerClient(private val cgiClient: CgiClient = CgiClient()) {

    fun getPluginsSettings(vapixDevice: VapixDevice, cancellationToken: CancellationToken): Task<List<AudioDevice>> {
        // Runs only after a successful POST; failures and cancellation pass straight to the
        // returned task.
        return cgiClient.postAsync(vapixDevice, AUDIO_MIXER_CGI_PATH, null, BodyBuilder.buildBodyForGetDevicesPlugins(), CONTENT_TYPE_JSON, cancellationToken).onSuccess {
            val responseObject: GetDevicesPluginsResponse = Gson().fromJson(it.result, GetDevicesPluginsResponse::class.java)
            val error = responseObject.error

            // A reported error outranks any data and faults the returned task.
            if (error != null) {
                throw VapixException("getPluginsSettings failed with internal code: ${error.code} and message: ${error.message}")

            } else {
                // Missing data or devices yields an empty list rather than null.
                return@onSuccess responseObject.data?.devices?.let { responseDevices -> toAudioDevices(responseDevices) } ?: listOf()
            }
        }
    }

    /**
     * Absent plugin, output or input arrays become empty lists here.
     */
    private fun toAudioDevices(responseDevices: List<ResponseAudioDevice>): List<AudioDevice> {
        return responseDevices.map {
            AudioDevice(
                    it.id,
                    it.plugins ?: listOf(),
                    it.outputs ?: listOf(),
                    it.inputs ?: listOf())
        }
    }

    private companion object {
        const val AUDIO_MIXER_CGI_PATH = "axis-cgi/audiomixer.cgi"
        const val CONTENT_TYPE_JSON = "application/json"
    }
}
