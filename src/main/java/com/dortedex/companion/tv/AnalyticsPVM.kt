/*
 * Reports TV discovery and configuration outcomes to DataAnalyticsManager under the TV category.
 * Each logging method builds a fresh Bundle with a status, an optional reason and a camera count,
 * then sends it with a private event id. Success and failure of the same step share one event and
 * differ only in the status value and the added reason.
 */
package com.dortedex.companion.tv

import android.os.Bundle
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

object AnalyticsPVM {
    fun logTvDiscoveredCameras(discoveredCameras: Int) {
        val params = Bundle()
        putString(params, CoreParam.STATUS, CoreParamValue.SUCCESS)
        params.putInt(Parameter.NUMBER_OF_CAMERAS, discoveredCameras)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.TV, PVMEvent.CAMERAS_DISCOVERED, params, EventType.INFO)
    }

    /**
     * Logged under the same CAMERAS_DISCOVERED event as a success, still as EventType.INFO. For
     * example, logOnDiscoveryError(2, "timeout") sends status ERROR, reason "timeout" and
     * number_of_cameras 2.
     */
    fun logOnDiscoveryError(discoveredCameras: Int, error: String) {
        val params = Bundle()
        putString(params, CoreParam.STATUS, CoreParamValue.ERROR)
        putString(params, CoreParam.REASON, error)
        params.putInt(Parameter.NUMBER_OF_CAMERAS, discoveredCameras)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.TV, PVMEvent.CAMERAS_DISCOVERED, params, EventType.INFO)
    }

    fun logOnConfiguration(selectedCameras: Int) {
        val params = Bundle()
        putString(params, CoreParam.STATUS, CoreParamValue.SUCCESS)
        params.putInt(Parameter.NUMBER_OF_CAMERAS, selectedCameras)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.TV, PVMEvent.TV_CONFIGURE, params, EventType.INFO)
    }

    fun logOnConfigurationFailed(selectedCameras: Int, error: String) {
        val params = Bundle()
        putString(params, CoreParam.STATUS, CoreParamValue.ERROR)
        putString(params, CoreParam.REASON, error)
        params.putInt(Parameter.NUMBER_OF_CAMERAS, selectedCameras)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.TV, PVMEvent.TV_CONFIGURE, params, EventType.INFO)
    }

    /**
     * Carries no parameter bundle, only the event id.
     */
    fun logOnCompanionTVDiscovery() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.TV, PVMEvent.TV_DISCOVERED, EventType.INFO)
    }
    private object Parameter {
        const val NUMBER_OF_CAMERAS = "number_of_cameras"
    }

    /**
     * Each constant's analyticsId is derived from the constant itself through validEventId when
     * the enum is initialised.
     */
    private enum class PVMEvent : Event {
        TV_CONFIGURE,
        CAMERAS_DISCOVERED,
        TV_DISCOVERED;

        override val analyticsId = validEventId(this)
    }
}
