/*
 * Records VMD configuration updates as analytics events: each method fills an Android Bundle and
 * hands it to the shared DataAnalyticsManager instance. A failure carries an error status, a
 * reason and the device model. A success carries a success status, the model and any change counts
 * that are present. Both methods log the same event, category and event type, so only the status
 * and parameters tell them apart. No state is kept between calls.
 */
package com.dortedex.companion.recordingarea

import android.os.Bundle

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

object AnalyticsVMDConfiguration {

    /**
     * Bundle keys used only for the per-change counts in the success event.
     */
    private object ParamName {
        const val EXCLUDE_AREAS_REMOVED = "exclude_areas_removed"
        const val EXCLUDE_AREAS_ADDED = "exclude_areas_added"
        const val INCLUDE_AREA_DOTS_ADDED = "include_area_dots_added"
        const val INCLUDE_AREA_DOTS_REMOVED = "include_area_dots_removed"
        const val INCLUDE_AREA_DOT_MOVEMENTS = "include_area_dot_movements"
        const val EXCLUDE_AREA_DOTS_ADDED = "exclude_area_dots_added"
        const val EXCLUDE_AREA_DOTS_REMOVED = "exclude_area_dots_removed"
        const val EXCLUDE_AREA_DOT_MOVEMENTS = "exclude_area_dot_movements"
    }

    /**
     * Reason text used when there is no exception or when its message is null.
     */
    private object ParamValue { const val UNKNOWN = "unknown" }

    /**
     * The only event this object reports, shared by the failure and success paths.
     */
    private enum class VMDConfigEvent : Event {
        VMD_SETTINGS_UPDATE;
        override val analyticsId: String = validEventId()
    }

    fun logVMDConfigurationFailure(reason: Exception?, device: CompanionDevice) {
        val bundle = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.ERROR)
            // A null reason and a reason whose message is null both log "unknown".
            putString(CoreParam.REASON, reason?.message ?: ParamValue.UNKNOWN)
            putString(CoreParam.MODEL, device.model)
        }
        DataAnalyticsManager.getInstance()
                .logEvent(CoreCategory.CONFIG, VMDConfigEvent.VMD_SETTINGS_UPDATE, bundle,
                        EventType.FEATURE)
    }

    /**
     * Counts that come back null are left out of the bundle rather than written as zero. For
     * example, if only two exclude areas were added, the bundle holds just the status, the model
     * and exclude_areas_added=2.
     */
    fun logUserUpdatedVMDConfigurationSuccess(
        values: AnalyticsVMDConfigValues,
        device: CompanionDevice
    ) {
        val bundle = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
            putString(CoreParam.MODEL, device.model)

            // A zero count is still written, because only null is skipped.
            values.getNumberOfExcludeAreasRemoved()?.let {
                putInt(ParamName.EXCLUDE_AREAS_REMOVED, it)
            }
            values.getNumberOfExcludeAreasAdded()?.let {
                putInt(ParamName.EXCLUDE_AREAS_ADDED, it)
            }
            values.getNumberOfIncludeAreaDotsAdded()?.let {
                putInt(ParamName.INCLUDE_AREA_DOTS_ADDED, it)
            }
            values.getNumberOfExcludeAreaDotsAdded()?.let {
                putInt(ParamName.EXCLUDE_AREA_DOTS_ADDED, it)
            }
            values.getNumberOfIncludeAreaDotsRemoved()?.let {
                putInt(ParamName.INCLUDE_AREA_DOTS_REMOVED, it)
            }
            values.getNumberOfExcludeAreaDotsRemoved()?.let {
                putInt(ParamName.EXCLUDE_AREA_DOTS_REMOVED, it)
            }
            values.getNumberOfIncludeAreaDotMovements()?.let {
                putInt(ParamName.INCLUDE_AREA_DOT_MOVEMENTS, it)
            }
            values.getNumberOfExcludeAreaDotMovements()?.let {
                putInt(ParamName.EXCLUDE_AREA_DOT_MOVEMENTS, it)
            }
        }
        DataAnalyticsManager.getInstance()
                .logEvent(CoreCategory.CONFIG, VMDConfigEvent.VMD_SETTINGS_UPDATE, bundle,
                        EventType.FEATURE)
    }
}
