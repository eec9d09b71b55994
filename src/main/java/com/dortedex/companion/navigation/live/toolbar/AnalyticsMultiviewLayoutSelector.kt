/*
 * Reports a multiview layout change to the analytics manager as one info-level event in the
 * multi-view category. The event carries the camera count and the portrait and landscape grid
 * sizes. Callers use only logLayoutChanged; the private enum supplies the event identity and the
 * private object holds the parameter keys, so neither leaks outside this reporter.
 */
package com.dortedex.companion.navigation.live.toolbar

import android.os.Bundle

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

object AnalyticsMultiviewLayoutSelector {
    fun logLayoutChanged(numberOfCameras: Int, portraitColumns: Int, portraitRows: Int, landscapeColumns: Int, landscapeRows: Int) {
        // Every value is stored as a string, so a 2x3 portrait grid is sent as "2" and "3".
        val params = Bundle().apply {
            putString(ParamName.NUMBER_OF_CAMERAS, numberOfCameras.toString())
            putString(ParamName.PORTRAIT_COLUMNS, portraitColumns.toString())
            putString(ParamName.PORTRAIT_ROWS, portraitRows.toString())
            putString(ParamName.LANDSCAPE_COLUMNS, landscapeColumns.toString())
            putString(ParamName.LANDSCAPE_ROWS, landscapeRows.toString())
        }

        DataAnalyticsManager.instance.logEvent(
            category = CoreCategory.MULTI_VIEW,
            event = LayoutSelectorEvent.LAYOUT_CHANGE,
            params = params,
            eventType = EventType.INFO
        )
    }

    private enum class LayoutSelectorEvent : Event {
        LAYOUT_CHANGE;

        /**
         * Computed once per constant when the enum is first initialized.
         */
        override val analyticsId: String = validEventId()
    }

    private object ParamName {
        const val NUMBER_OF_CAMERAS = "nbr_of_cameras"
        const val PORTRAIT_COLUMNS = "portrait_columns"
        const val PORTRAIT_ROWS = "portrait_rows"
        const val LANDSCAPE_COLUMNS = "landscape_columns"
        const val LANDSCAPE_ROWS = "landscape_rows"
    }
}
