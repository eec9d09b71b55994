/*
 * Describes one device for the TV as Gson-serialisable fields, marked with @Expose so they are
 * written when Gson excludes unannotated fields.
 */
package com.dortedex.companion.tv

import com.google.gson.annotations.Expose

class TvConfigurationDevice(serialNumber: String, address: String, port: Int, videoSources : List<TvConfigurationDeviceVideoSource>, isTunnelDevice: Boolean?, shouldUseHttpAuthentication: Boolean?) {
    @Expose
    var serialNumber: String = serialNumber
    @Expose
    var address: String = address
    @Expose
    var port: Int = port
    @Expose
    var videoSources: List<TvConfigurationDeviceVideoSource> = videoSources
    @Expose
    var isTunnelDevice: Boolean? = null
    @Expose
    var shouldUseHttpAuthentication: Boolean? = null

    // Flags are only set when true; otherwise they stay null
    init {
        // Passing false gives the same result as null, so Gson's default null skipping leaves the
        // key out.
        if (true == isTunnelDevice) {
            this.isTunnelDevice = isTunnelDevice
        }

        if (true == shouldUseHttpAuthentication) {
            this.shouldUseHttpAuthentication = shouldUseHttpAuthentication
        }
    }
}
