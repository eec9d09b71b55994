/*
 * Converts between a VMD configuration and editable plot areas for a single device.
 * toIncludeExcludeAreas reads include-area trigger vertices and exclude-area filters from the
 * device's profiles into PlotAreas, each given a transformator built from the rotation and
 * mirroring. createSetConfiguration does the reverse: it writes edited areas into a new
 * setConfiguration request built from this configuration's cameras and profiles. A profile belongs
 * to the device when its camera equals videoSource + 1.
 */
package com.dortedex.companion.extensions

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.recordingarea.PlotArea
import com.dortedex.companion.recordingarea.PlotAreaFactory
import com.dortedex.companion.recordingarea.Vertex
import com.dortedex.companion.recordingarea.VmdCoordTransformator
import com.dortedex.companion.recordingarea.generated.Filter
import com.dortedex.companion.recordingarea.generated.Param
import com.dortedex.companion.recordingarea.generated.VMDConfiguration
import com.dortedex.lib.log.AxisLog

import java.text.ParseException

fun VMDConfiguration.toIncludeExcludeAreas(
    device: CompanionDevice,
    deviceRotationDegrees: Int,
    isImageMirrored: Boolean
): Pair<PlotArea, List<PlotArea>> {

    // A single include area collects the vertices of every include-area trigger in every matching
    // profile, so several triggers merge into one shape.
    val includeArea = PlotAreaFactory.createIncludeArea(
        VmdCoordTransformator(
            deviceRotationDegrees,
            isImageMirrored
        )
    )

    val excludeAreas = mutableListOf<PlotArea>()

    // Profile camera numbers are one above videoSource, so videoSource 0 matches camera 1.
    for (profile in this.requestConfigurationData.profiles.filter { it.camera == device.videoSource + 1 }) {

        for (trigger in profile.triggers
            .filter { it.type == INCLUDE_AREA_TRIGGER_TYPE_VALUE }) {
            // Points with a null coordinate are dropped instead of failing the whole trigger.
            for (vertice in trigger.data.filter { it[0] != null && it[1] != null }) {
                includeArea.addVertex(vertice[0], vertice[1])
            }
        }

        for (filter in profile.filters.filter { it.type == EXCLUDE_AREA_FILTER_TYPE_VALUE }) {
            // A filter without an active flag counts as active.
            val active = filter.active ?: true
            val excludeArea = PlotAreaFactory.createExcludeArea(
                active,
                VmdCoordTransformator(deviceRotationDegrees, isImageMirrored)
            )

            // Entries that are not lists, or whose coordinates are not doubles, are skipped
            val filterData = filter.data as List<*>
            for (vertice in filterData.mapNotNull { it as? List<*> }.map {
                (it[0] as? Double)?.let { x ->
                    (it[1] as? Double)?.let { y ->
                        Vertex(
                            x,
                            y
                        )
                    }
                }
            }.filterNotNull()) {
                excludeArea.addVertex(vertice)
            }
            // Every exclude filter yields an area, even one left with no vertices.
            excludeAreas += excludeArea
        }
    }
    return Pair(includeArea, excludeAreas)
}

@Throws(ParseException::class)
fun VMDConfiguration.createSetConfiguration(
    device: CompanionDevice,
    includeArea: PlotArea?,
    excludeAreas: List<PlotArea>
): VMDConfiguration {
    val vmdConfiguration = VMDConfiguration()
    vmdConfiguration.apiVersion = this.apiVersion
    vmdConfiguration.method = "setConfiguration"
    vmdConfiguration.context = "8"

    val param = Param()
    param.cameras = this.requestConfigurationData.cameras
    param.profiles = this.requestConfigurationData.profiles

    for (profile in param.profiles) {
        if (profile.camera != device.videoSource + 1) continue

        for (trigger in profile.triggers) {
            if (trigger.type == INCLUDE_AREA_TRIGGER_TYPE_VALUE) {
                // A null include area clears the trigger to an empty list, and every include
                // trigger in the profile gets the same vertices.
                trigger.data = includeArea?.verticesAsCoordinates ?: listOf()
            }
        }
    }
    vmdConfiguration.configurationSetRequestParam = param

    for (profile in vmdConfiguration.configurationSetRequestParam.profiles) {
        if (profile.camera == device.videoSource + 1) {
            // The given areas replace all existing exclude filters. Areas without vertices are
            // left out, so removing all of an area's points deletes its filter.
            profile.filters =
                profile.filters.filter { it.type != EXCLUDE_AREA_FILTER_TYPE_VALUE } as MutableList<Filter>

            for (area in excludeAreas) {
                val areaVertices = area.verticesAsCoordinates
                if (areaVertices.isEmpty()) continue
                val filter = Filter()
                filter.type = EXCLUDE_AREA_FILTER_TYPE_VALUE
                filter.active = area.isActive
                filter.data = areaVertices
                profile.filters.add(filter)
            }
        }
        // This pass covers every profile, not only the device's. It turns numeric data into Int by
        // truncation, so 2.7 becomes 2 and [1.0, 3.9] becomes [1, 3]. Exclude filters keep their
        // Double coordinates.
        for (filter in
        profile.filters.filter { it.type != EXCLUDE_AREA_FILTER_TYPE_VALUE }) {
            val data = filter.data
            if (data is ArrayList<*>) {
                filter.data = data.map { (it as Double).toInt() }
            } else if (data is Double) {
                filter.data = data.toInt()
            } else if (data is Int) {
                filter.data = data
            } else {
                AxisLog.e("Unhandled profile filter type")
                // Any other data type aborts the whole request after logging, and the error offset
                // is always 0.
                throw ParseException(
                    "Unhandled profile filter type in VMD configuration " + filter.data,
                    0
                )
            }
        }
    }
    return vmdConfiguration
}

// Trigger type value for include area setting
const val INCLUDE_AREA_TRIGGER_TYPE_VALUE = "includeArea"

// Filter type value for exclude area setting
const val EXCLUDE_AREA_FILTER_TYPE_VALUE = "excludeArea"
