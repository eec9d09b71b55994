/*
 * Sends PTZ analytics events. Each function builds a Bundle holding the device model and logs it
 * under the PTZ category as a feature event. Only the preset call adds more: a fixed "enter"
 * status and the preset number.
 */
package com.dortedex.companion.video.live.ptz

import android.os.Bundle
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreEvent
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString

internal object AnalyticsPtz {

    fun logPtzCenter(device: CompanionDevice) {
        val extras = Bundle()
        extras.putString(CoreParam.MODEL, device.model)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PTZ, CoreEvent.CENTER, extras, EventType.FEATURE)
    }

    fun logPtzZoom(device: CompanionDevice) {
        val extras = Bundle()
        extras.putString(CoreParam.MODEL, device.model)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PTZ, CoreEvent.ZOOM, extras, EventType.FEATURE)
    }

    fun logPtzGoToPreset(device: CompanionDevice, presetNumber: Int) {
        val extras = Bundle()
        extras.putString(CoreParam.STATUS, ParamValue.PRESET_ENTER)
        extras.putString(CoreParam.MODEL, device.model)
        // The preset number goes in as an Int under the local "index" key, while the other params
        // are strings.
        extras.putInt(ParamName.PRESET_INDEX, presetNumber)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.PTZ, CoreEvent.PRESET, extras, EventType.FEATURE)
    }

    /**
     * These keys and values are private and used only by logPtzGoToPreset.
     */
    private object ParamName {
        const val PRESET_INDEX = "index"
    }

    private object ParamValue {
        const val PRESET_ENTER = "enter"
    }
}
