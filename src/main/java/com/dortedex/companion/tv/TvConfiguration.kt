/*
 * Holds credentials and a device list, each field marked for Gson serialisation with @Expose.
 */
package com.dortedex.companion.tv

import com.google.gson.annotations.Expose

class TvConfiguration constructor(
    @field:Expose
    var username: String,
    @field:Expose
    var password: String,
    @field:Expose
    var devices: List<TvConfigurationDevice>
)
