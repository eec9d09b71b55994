/*
 * Builds analytics events for custom actions and sends each one to DataAnalyticsManager under the
 * CUSTOM_ACTION category, with type INFO. Activation and deactivation both go through one private
 * trigger logger, which differs only in the event constant it is given. The info logger reports
 * whether action rules and configuration loaded, and how many actions there are of each type.
 * Every bundle starts with the firmware version and device model, then a status of success or
 * error. Nothing is kept between calls, and each call fills a new Bundle.
 */
package com.dortedex.companion.customaction

import android.os.Bundle
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import java.util.Locale

object AnalyticsCustomAction {

    /**
     * Log the activation of a Custom Action
     */
    fun logCustomActionActivation(customAction: CustomAction,
                                  device: CompanionDevice,
                                  stateChanged: Boolean? = null,
                                  error: Throwable? = null) {
        // Activation and deactivation share one body, so a new parameter added to the trigger
        // logger shows up in both events.
        logCustomActionTrigger(customAction, device, stateChanged, error, CustomActionEvent.ACTIVATE)
    }

    /**
     * Log the deactivation of a Custom Action
     */
    fun logCustomActionDeactivation(customAction: CustomAction,
                                    device: CompanionDevice,
                                    stateChanged: Boolean? = null,
                                    error: Throwable? = null) {
        logCustomActionTrigger(customAction, device, stateChanged, error, CustomActionEvent.DEACTIVATE)
    }

    /**
     * Log information
     *
     * @param customActions A list of custom actions, can be null in which case no counts are logged
     */
    fun logCustomActionInfo(customActions: List<CustomAction>?,
                            device: CompanionDevice,
                            actionRulesError: Throwable? = null,
                            actionConfigurationError: Throwable? = null) {
        val bundle = Bundle()
        bundle.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion.asString)
        putString(bundle, CoreParam.MODEL, device.model)

        // Either error alone turns the whole event into an error and skips the counts, even when
        // customActions is non-null; for example, a rules error alone gives status error,
        // reason_action_rule and no count keys.
        if (actionRulesError != null || actionConfigurationError != null) {
            putString(bundle, CoreParam.STATUS, CoreParamValue.ERROR)
            // Each error writes its own reason key; a null message is still stored, as a null
            // value under that key.
            actionRulesError?.let { bundle.putString(ParamName.REASON_ACTION_RULE, it.message) }
            actionConfigurationError?.let { bundle.putString(ParamName.REASON_ACTION_CONFIGURATION, it.message) }
        } else {
            putString(bundle, CoreParam.STATUS, CoreParamValue.SUCCESS)
            // A null list writes no count keys, while an empty list writes 0 for both. For
            // example, [FIXED, FIXED, UNLIMITED, UNKNOWN] gives count_fixed 2 and count_unlimited
            // 1, and UNKNOWN is counted in neither.
            customActions?.let {
                val numberOfFixedCustomActions = customActions.count { it.customActionType == CustomActionType.FIXED }
                bundle.putInt(ParamName.NBR_FIXED_CUSTOM_ACTIONS, numberOfFixedCustomActions)
            }
            customActions?.let {
                val numberOfUnlimitedCustomActions = customActions.count { it.customActionType == CustomActionType.UNLIMITED }
                bundle.putInt(ParamName.NBR_UNLIMITED_CUSTOM_ACTIONS, numberOfUnlimitedCustomActions)
            }
        }

        DataAnalyticsManager.instance.logEvent(CoreCategory.CUSTOM_ACTION,
                CustomActionEvent.INFO, bundle, EventType.INFO)
    }

    /**
     * Log Custom Action usage
     */
    private fun logCustomActionTrigger(customAction: CustomAction,
                                       device: CompanionDevice,
                                       stateChanged: Boolean? = null,
                                       error: Throwable? = null,
                                       event: Event) {
        val bundle = Bundle()

        bundle.putString(ParamName.FIRMWARE_VERSION, device.firmwareVersion.asString)
        putString(bundle, CoreParam.MODEL, device.model)
        // Lowercasing with Locale.US keeps the value independent of the device language, so
        // UNLIMITED always becomes "unlimited".
        bundle.putString(ParamName.TYPE, customAction.customActionType.name.lowercase(Locale.US))

        val reason = error?.message

        // An error without a message is reported as an error, with "unknown" as its reason.
        if (error != null) {
            putString(bundle, CoreParam.STATUS, CoreParamValue.ERROR)
            putString(bundle, CoreParam.REASON, reason ?: ParamValue.REASON_UNKNOWN)
        } else {
            putString(bundle, CoreParam.STATUS, CoreParamValue.SUCCESS)
            // On success, stateChanged true gives "true", and null falls back to "unknown",
            // reusing the reason placeholder value.
            bundle.putString(ParamName.STATE_CHANGED, stateChanged?.toString() ?: ParamValue.REASON_UNKNOWN)
        }

        DataAnalyticsManager.instance.logEvent(CoreCategory.CUSTOM_ACTION,
                event, bundle, EventType.INFO)
    }

    /**
     * These keys are written straight into the Bundle, while CoreParam keys go through the
     * library's putString helper.
     */
    private object ParamName {
        const val FIRMWARE_VERSION = "firmware_version"
        const val STATE_CHANGED = "state_changed"
        const val NBR_FIXED_CUSTOM_ACTIONS = "count_fixed"
        const val NBR_UNLIMITED_CUSTOM_ACTIONS= "count_unlimited"
        const val REASON_ACTION_RULE = "reason_action_rule"
        const val REASON_ACTION_CONFIGURATION = "reason_action_configuration"
        const val TYPE = "type"
    }

    private object ParamValue {
        const val REASON_UNKNOWN = "unknown"
    }

    /**
     * Each constant works out its analyticsId once, through validEventId, when the enum is first
     * loaded.
     */
    private enum class CustomActionEvent : Event {
        ACTIVATE, DEACTIVATE, INFO;

        override val analyticsId: String = validEventId(this)
    }
}
