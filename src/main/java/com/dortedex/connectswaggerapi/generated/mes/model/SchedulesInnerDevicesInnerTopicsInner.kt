/*
 * Describes one device topic whose name defaults to "vmd" and whose integer video sources are
 * optional.
 */
package com.dortedex.connectswaggerapi.generated.mes.model

import com.squareup.moshi.Json

data class SchedulesInnerDevicesInnerTopicsInner (

    @Json(name = "name")
    val name: kotlin.String = "vmd",

    @Json(name = "videoSources")
    val videoSources: kotlin.collections.List<kotlin.Int>? = null

)
