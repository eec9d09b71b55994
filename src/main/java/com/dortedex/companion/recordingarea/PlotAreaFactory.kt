/*
 * Builds the two preset kinds of plot area. Each one goes through PlotArea.create, so it gets a
 * fresh id and its own vertex drawables, and its userData is then tagged with its PlotAreaType.
 */
package com.dortedex.companion.recordingarea

import com.dortedex.companion.R

class PlotAreaFactory {
    companion object {
        fun createIncludeArea(coordinateTransformer: CoordinateTransformer): PlotArea {
            val area = PlotArea.create(
                    R.drawable.ic_include_area_vertex_selected,
                    R.drawable.ic_include_area_vertex,
                    coordinateTransformer)
            // This tag is what isExcludeArea later reads.
            area.userData = PlotAreaType.INCLUDE_AREA
            // Include areas fill OUTER and keep the default isActive value of true.
            area.fillType = PlotArea.FillType.OUTER

            return area
        }

        fun createExcludeArea(active: Boolean, coordinateTransformer: CoordinateTransformer): PlotArea {
            val area = PlotArea.create(
                    R.drawable.ic_exclude_area_vertex_selected,
                    R.drawable.ic_exclude_area_vertex,
                    coordinateTransformer)

            area.userData = PlotAreaType.EXCLUDE_AREA
            // Unlike include areas, an exclude area starts active only if the caller says so, and
            // shouldDraw reports that flag.
            area.isActive = active
            area.fillType = PlotArea.FillType.INNER
            return area
        }
    }
}
