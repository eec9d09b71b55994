/*
 * Holds one device video source, its id, name and stream profile, as exposed Gson fields.
 */
package com.dortedex.companion.tv

import com.google.gson.annotations.Expose

class TvConfigurationDeviceVideoSource(id: Int, name: String, streamProfileName: String) {
    @Expose
    var id: Int = id
    @Expose
    var name: String = name
    @Expose
    var streamProfileName: String = streamProfileName
}
