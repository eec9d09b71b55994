/*
 * Turns a parsed getNetworkInfo reply into a flat list of remote addresses seen on switch ports.
 * getConnectedSerials checks the reply with validateNotVapixError, walks data.devices through
 * getSwitchPortInfos, then normalises each address; JSON shape problems become
 * InvalidServerResponseVapixException.
 */
package com.dortedex.lib.vapix3.networksettings

import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.NotFoundVapixException
import com.dortedex.lib.vapix3.extensions.toList
import com.dortedex.lib.vapix3.extensions.validateNotVapixError

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object ResponseParser {

    private const val KEY_DATA = "data"
    private const val KEY_DEVICES = "devices"
    private const val KEY_TYPE = "type"
    private const val KEY_REMOTE_ADDRESSES = "remoteAddresses"
    private const val KEY_SWITCH_PORT = "switchPort"

    private const val VALUE_SWITCH_PORT = "switchPort"

    @Throws(InvalidServerResponseVapixException::class)
    fun getConnectedSerials(response: JSONObject): List<String> =
            try {
                response.validateNotVapixError()
                val devices = response.getJSONObject(KEY_DATA).getJSONArray(KEY_DEVICES)
                // An empty list of switch-port entries throws NotFoundVapixException, but entries
                // whose remoteAddresses are empty still give an empty result. Colons are stripped
                // and letters upper-cased, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
                getSwitchPortInfos(devices)
                        .takeUnless { it.isEmpty() }
                        ?.map { switchPortInfo ->
                            switchPortInfo.getJSONArray(KEY_REMOTE_ADDRESSES)
                                    .toList<String>()
                                    .map { it.replace(":", "").uppercase(Locale.ROOT) }
                        }
                        ?.flatten()
                        ?: throw NotFoundVapixException("No switchPort information provided in response")
            } catch (ex: Exception) {
                // Only JSON and cast failures are wrapped; other exceptions propagate unchanged.
                when (ex) {
                    is JSONException,
                    is ClassCastException -> throw InvalidServerResponseVapixException(ex)
                    else -> throw ex
                }
            }

    /**
     * Every device must carry a type string, so one device without it fails the whole parse;
     * matching devices must also hold a switchPort object.
     */
    private fun getSwitchPortInfos(devices: JSONArray): List<JSONObject> = devices.toList<JSONObject>()
            .filter { it.getString(KEY_TYPE) == VALUE_SWITCH_PORT }
            .map { it.getJSONObject(KEY_SWITCH_PORT) }
}
