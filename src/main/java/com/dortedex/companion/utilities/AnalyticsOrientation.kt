/*
 * Reports an orientation change to the shared analytics manager as an INFO event. The event
 * carries the caller's category and the new orientation under the ORIENTATION parameter.
 */
package com.dortedex.companion.utilities

import android.os.Bundle
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.constants.CoreEvent
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType

object AnalyticsOrientation {

    fun logOrientationChanged(category: Category, orientation: CoreParamValue) {
        val bundle = Bundle().apply {
            // putString here is the analytics library's extension, which takes parameter and value
            // constants rather than plain strings.
            putString(CoreParam.ORIENTATION, orientation)
        }

        DataAnalyticsManager.getInstance().logEvent(
            category = category,
            event = CoreEvent.ORIENTATION_CHANGE,
            params = bundle,
            eventType = EventType.INFO
        )
    }
}
