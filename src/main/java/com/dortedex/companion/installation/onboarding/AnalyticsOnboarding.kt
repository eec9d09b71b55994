/*
 * Collects the outcome and step timings of one onboarding run and sends them as a single analytics
 * event. A caller creates an OnboardingInfo, calls onStepEnded as each step finishes, and sets
 * success and reason. It then passes the info to logOnboardingFinished, which copies the fields
 * into a Bundle and logs it under the site category.
 */
package com.dortedex.companion.installation.onboarding

import android.os.Bundle

import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

object AnalyticsOnboarding {
    private enum class OnboardingEvent : Event {
        ONBOARDING;

        override val analyticsId = validEventId(this)
    }

    fun logOnboardingFinished(info: OnboardingInfo) {
        Bundle().apply {
            putString(
                CoreParam.STATUS,
                if (info.success) CoreParamValue.SUCCESS else CoreParamValue.ERROR
            )
            // A null reason, model name or firmware version is left out of the bundle instead of
            // being written as an empty value.
            info.reason?.let { putString(CoreParam.REASON, it) }
            info.modelName?.let { putString(ParamName.MODEL_NAME, it) }
            info.firmwareVersion?.let { putString(ParamName.FIRMWARE_VERSION, it) }
            info.stepDurations.forEach { (step, duration) ->
                putLong(step.durationLabel, duration)
            }
            DataAnalyticsManager.getInstance()
                .logEvent(CoreCategory.SITE, OnboardingEvent.ONBOARDING, this, EventType.INFO)
        }
    }

    object ParamValue {
        const val REASON_CANCELLED = "cancelled"
    }

    object ParamName {
        enum class Step(val durationLabel: String) {
            GET_IPV6_ADDRESS("get_ipv6_address_duration"),
            SET_TIME("set_time_duration"),
            INSTALL_AGENT("install_agent_duration"),
            REGISTER_AGENT("register_agent_duration"),
        }
        const val MODEL_NAME = "model_name"
        const val FIRMWARE_VERSION = "firmware_version"
    }

    class OnboardingInfo(
        val modelName: String?,
        val firmwareVersion: String?
    ) {
        val stepDurations = HashMap<ParamName.Step, Long>()

        var success: Boolean = false
        var reason: String? = null

        private var currentStepStartTime = System.currentTimeMillis()

        /**
         * Each duration is measured from the previous onStepEnded call, or from construction for
         * the first step. For example, an object created at 1000 ms whose steps end at 1400 and
         * 2100 records 400 and 700. Ending the same step twice overwrites its earlier entry.
         */
        fun onStepEnded(step: ParamName.Step) {
            val now = System.currentTimeMillis()
            stepDurations[step] = now - currentStepStartTime
            currentStepStartTime = now
        }
    }
}
