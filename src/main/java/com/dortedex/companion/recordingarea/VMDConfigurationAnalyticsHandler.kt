/*
 * Counts user edits to plot areas for analytics by comparing each new list of areas with a
 * snapshot of the previous one. updateValues is fed the full current list after each change. The
 * first call only takes the snapshot, and each later call raises at most one counter in
 * analyticsValues.
 */
package com.dortedex.companion.recordingarea

import com.dortedex.lib.log.AxisLog

class VMDConfigurationAnalyticsHandler {
    val analyticsValues = AnalyticsVMDConfigValues()
    private var latestProcessedAreas = listOf<PlotArea>()
    private var isFirstRound = true

    fun updateValues(current: List<PlotArea>) {
        if (isFirstRound) {
            // Skip the first round, just update relevant field with the latest changes
            isFirstRound = false
        } else if (latestProcessedAreas.size < current.size) {
            analyticsValues.increaseNbrOfExcludeAreasAdded()
        } else if (latestProcessedAreas.size > current.size) {
            analyticsValues.increaseNbrOfExcludeAreasRemoved()
        } else {
            // With equal counts, the edit is found through PlotArea equality: exactly one area
            // must differ from the snapshot, and it is matched to its old version by id. Otherwise
            // the method returns early, and the snapshot is not refreshed.
            val changedArea = current.filterNot { latestProcessedAreas.contains(it) }
            if (changedArea.count() != 1) return
            val oldArea = latestProcessedAreas.firstOrNull { it.id == changedArea.first().id } ?: return
            val excluded = changedArea.first().userData == PlotAreaType.EXCLUDE_AREA

            // The vertex count decides the kind of edit. For example, an exclude area going from 4
            // to 5 vertices counts as a dot added, 5 to 4 as a dot removed, and 4 to 4 as a dot
            // movement.
            if (changedArea.first().vertices.size > oldArea.vertices.size) {
                if (excluded) analyticsValues.increaseNbrOfExcludeAreaDotsAdded()
                else if (changedArea.first().userData == PlotAreaType.INCLUDE_AREA) analyticsValues.increaseNbrOfIncludeAreaDotsAdded()
                else AxisLog.e("Unexpected area type, " +
                    changedArea.first().userData
                )
            } else if (changedArea.first().vertices.size < oldArea.vertices.size) {
                if (excluded) analyticsValues.increaseNbrOfExcludeAreaDotsRemoved()
                else if (changedArea.first().userData == PlotAreaType.INCLUDE_AREA) analyticsValues.increaseNbrOfIncludeAreaDotsRemoved()
                else AxisLog.e("Unexpected area type, " +
                    changedArea.first().userData
                )
            } else {
                if (excluded) analyticsValues.increaseNbrOfExcludeAreaDotMovements()
                else if (changedArea.first().userData == PlotAreaType.INCLUDE_AREA) analyticsValues.increaseNbrOfIncludeAreaDotMovements()
                else AxisLog.e("Unexpected area type, " +
                    changedArea.first().userData
                )
            }
        }
        latestProcessedAreas = current.map { it.clone() }
    }
}
