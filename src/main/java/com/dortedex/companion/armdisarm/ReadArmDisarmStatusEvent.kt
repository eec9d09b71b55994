/*
 * Builds analytics events for reading the arm/disarm status. The private constructor means events
 * are only made through success or error, which fill a fresh params bundle after construction.
 * Success records the state's analytics id plus the shared success params, while error records
 * only the failure params for the message. Event, type and category are the same for both.
 */
package com.dortedex.companion.armdisarm

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString

class ReadArmDisarmStatusEvent private constructor() : AnalyticsEvent {
    override val event: Event = ArmDisarmEvent.READ
    override val params: Bundle = Bundle()
    override val eventType = EventType.INFO
    override val category: Category = AppAnalyticsCategory.ARM_DISARM

    companion object {
        fun success(armDisarmState: ArmDisarmState): ReadArmDisarmStatusEvent {
            return ReadArmDisarmStatusEvent().apply {
                params.putString(ArmDisarmParam.STATE, armDisarmState.analyticsId())
                params.putAll(getSuccessParams())
            }
        }

        fun error(message: String): ReadArmDisarmStatusEvent {
            return ReadArmDisarmStatusEvent().apply {
                params.putAll(getFailedParams(message))
            }
        }
    }
}
