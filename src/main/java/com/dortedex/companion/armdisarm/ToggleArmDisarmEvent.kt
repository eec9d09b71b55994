/*
 * Builds analytics events for an arm or disarm request through success and error factories. Each
 * one adds the requested action's analytics id to a fresh params bundle, along with the shared
 * success or failure params.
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
import com.dortedex.lib.analytics.events.putLong
import com.dortedex.lib.analytics.events.putString
import com.dortedex.model.valueobject.ResponseError

class ToggleArmDisarmEvent private constructor() : AnalyticsEvent {
    override val event: Event = ArmDisarmEvent.TOGGLE
    override val params: Bundle = Bundle()
    override val eventType = EventType.FEATURE
    override val category: Category = AppAnalyticsCategory.ARM_DISARM

    companion object {
        fun success(
            toState: ArmDisarmState.SettableState,
            lastModifiedMillis: Long?,
        ): ToggleArmDisarmEvent =
            ToggleArmDisarmEvent().apply {
                if (lastModifiedMillis != null) {
                    // Records the time elapsed since the last sync, not the stored timestamp. For
                    // example, a current time of 1000000 and a last sync at 940000 give 60000 ms.
                    // The entry is left out when no sync time was stored.
                    params.putLong(ArmDisarmParam.LAST_MODIFIED, System.currentTimeMillis() - lastModifiedMillis)
                }
                // The cast requires every SettableState to also be an ArmDisarmState; otherwise it
                // throws ClassCastException.
                params.putString(ArmDisarmParam.ACTION, (toState as ArmDisarmState).analyticsId())
                params.putAll(getSuccessParams())
            }

        fun error(
            toState: ArmDisarmState.SettableState,
            error: ResponseError,
        ): ToggleArmDisarmEvent =
            ToggleArmDisarmEvent().apply {
                // The error event carries no elapsed time, only the failure params and the action.
                params.putAll(getFailedParams(error.telemetryMessage()))
                params.putString(ArmDisarmParam.ACTION, (toState as ArmDisarmState).analyticsId())
            }
    }
}
