/*
 * Turns JSON response text from the audio control endpoint into VolumeData and CapabilitiesData.
 * Each parser reads required keys with org.json getters, which throw JSONException when a key is
 * missing or has the wrong type, and rethrows that as InvalidServerResponseVapixException so
 * callers see one failure type. AudioControlClient runs these parsers in its onSuccess
 * continuations once a post has completed.
 */
package com.dortedex.lib.vapix3.audiocontrol

import com.dortedex.lib.vapix3.InvalidServerResponseVapixException

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object ResponseParser {

    @Throws(InvalidServerResponseVapixException::class)
    fun parseGetVolume(response: String): VolumeData {
        try {
            val jsonResponse = JSONObject(response)
            // All six volume fields are read from the nested "Volume" object, so a flat response
            // without it fails here.
            val volume = jsonResponse.getJSONObject("Volume")

            return VolumeData(
                foregroundVolume = volume.getInt("ForegroundVolume"),
                foregroundVolumeUnit = volume.getString("ForegroundVolumeUnit"),
                isForegroundVolumeMute = volume.getBoolean("ForegroundVolumeMute"),
                backgroundVolume = volume.getInt("BackgroundVolume"),
                backgroundVolumeUnit = volume.getString("BackgroundVolumeUnit"),
                isBackgroundVolumeMute = volume.getBoolean("BackgroundVolumeMute"),
            )
        } catch (e: JSONException) {
            throw InvalidServerResponseVapixException(e)
        }
    }

    @Throws(InvalidServerResponseVapixException::class)
    fun parseGetControlCapabilities(response: String): CapabilitiesData {
        try {
            val jsonResponse = JSONObject(response)
            val capabilities: JSONObject = jsonResponse.getJSONObject("Capabilities")
            val volumeRanges: JSONArray = capabilities.getJSONArray("VolumeRanges")
            val volumeRangesData: MutableList<VolumeRangeData> = ArrayList<VolumeRangeData>()
            // Ranges keep the order of the response array; an empty array yields CapabilitiesData
            // holding an empty list.
            for (i in 0 until volumeRanges.length()) {
                val volumeRange: JSONObject = volumeRanges.getJSONObject(i)
                val unit = volumeRange.getString("Unit")
                val maxValue = volumeRange.getInt("MaxValue")
                val minValue = volumeRange.getInt("MinValue")

                volumeRangesData.add(
                    VolumeRangeData(
                        unit = unit,
                        maxValue = maxValue,
                        minValue = minValue,
                    ),
                )
            }
            return CapabilitiesData(volumeRangesData)
        } catch (e: JSONException) {
            throw InvalidServerResponseVapixException(e)
        }
    }
}
