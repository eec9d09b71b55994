/*
 * Extracts the data.propertyList object from a getAllProperties JSON reply and copies each of its
 * entries into a new HashMap keyed by property name.
 */
package com.dortedex.lib.vapix3.basicdeviceinfo

import org.json.JSONObject

internal object ResponseParser {
    private const val DATA_KEY = "data"
    private const val PROPERTY_LIST_KEY = "propertyList"

    fun parseGetAllPropertiesResponse(response: String): Map<String, String> {
        // If data or propertyList is missing or not an object, getJSONObject throws JSONException,
        // which fails the task that runs this parser.
        JSONObject(response).getJSONObject(DATA_KEY).getJSONObject(PROPERTY_LIST_KEY).let {
            val map = HashMap<String, String>()
            val i = it.keys()
            while (i.hasNext()) {
                val key = i.next()
                val value = it.getString(key)
                map[key] = value
            }
            return map
        }
    }
}
