/*
 * Builds an analytics event for one cloud connect installation state machine transition, recording
 * the old state, the triggering event and the new state as strings.
 */
package com.dortedex.companion.installation

import android.os.Bundle

import com.dortedex.companion.installation.installing.cloudconnect.statemachine.StateMachineEntity
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString

/**
 * Instances come only from create, which sets all three parameters before returning.
 */
class AnalyticsCloudConnectInstallationStateChangeEvent private constructor() : AnalyticsEvent {

    override val event: Event = AnalyticsCloudConnectInstallationEvent.CLOUD_CONNECT_STATE
    override val category: Category = AppAnalyticsCategory.INSTALLATION

    /**
     * params starts empty and is filled by create right after construction.
     */
    override val params = Bundle()
    override val eventType = EventType.INFO

    companion object {
        /**
         * Each value comes from telemetryValue() on the StateMachineEntity state or event, stored
         * under its key from AnalyticsCloudConnectInstallationStateChangeParams.
         */
        fun create(
            previousState: StateMachineEntity.State,
            nextState: StateMachineEntity.State,
            event: StateMachineEntity.Event
        ): AnalyticsCloudConnectInstallationStateChangeEvent {
            val stateChangeEvent = AnalyticsCloudConnectInstallationStateChangeEvent()
            stateChangeEvent.params.putString(
                AnalyticsCloudConnectInstallationStateChangeParams.OLD_STATE,
                previousState.telemetryValue()
            )
            stateChangeEvent.params.putString(
                AnalyticsCloudConnectInstallationStateChangeParams.EVENT,
                event.telemetryValue()
            )
            stateChangeEvent.params.putString(
                AnalyticsCloudConnectInstallationStateChangeParams.NEW_STATE,
                nextState.telemetryValue()
            )
            return stateChangeEvent
        }
    }
}
