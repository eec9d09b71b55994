/*
 * Gives each area kind an integer code: 1 for include and 2 for exclude.
 */
package com.dortedex.companion.recordingarea

enum class PlotAreaType(val type: Int) {
    INCLUDE_AREA(0x1),
    EXCLUDE_AREA(0x2)
}
