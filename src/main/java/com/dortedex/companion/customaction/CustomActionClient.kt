package com.dortedex.companion.customaction

import android.content.res.Resources
import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.action.ActionClient
import com.dortedex.lib.vapix3.action.VapixActionRule
import okhttp3.internal.toImmutableList
import java.math.BigInteger
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The CustomActionClient is responsible for interacting with the device's API:s in order to
 * retrieve custom action(s).
 */
class CustomActionClient(
    private val actionClient: ActionClient = ActionClient()
) {

    companion object {
        @Deprecated("We should stop using Deprecated. Moved here from CustomActionList for ease of finding.")
        const val TOPIC_FILTER = "VirtualInput"

        private val MESSAGE_PATTERN: Pattern by lazy {
            Pattern.compile("@Name=\"port\" and @Value=\"(\\d+)\"")
        }
    }

    /**
     * Get all the custom actions of a device: the action rules that are associated with a custom
     * virtual port. These rules must have a topic filter VirtualInput on either a start or
     * conditional event.
     */
    fun getCustomActionsAsync(device: CompanionDevice): Task<List<CustomAction>> {
        val vapixDevice = device.toVapixDevice()
        // Both requests receive the same token.
        val cancellationToken = CancellationTokenSource().token

        val getActionRulesTask = actionClient.getActionRulesAsync(vapixDevice, cancellationToken)
        val getActionConfigurationsTask = actionClient.getActionConfigurationsAsync(vapixDevice, cancellationToken)

        // continueWith runs even when a request fails, so analytics can log both errors before the
        // failure is rethrown. onSuccess is skipped in that case.
        return Task.whenAll(
            listOf(
                getActionRulesTask,
                getActionConfigurationsTask
            )
        ).continueWith { task ->
            if (getActionRulesTask.isFaulted || getActionConfigurationsTask.isFaulted) {
                // Log analytics before rethrowing the error.
                AnalyticsCustomAction.logCustomActionInfo(
                    emptyList(),
                    device,
                    getActionRulesTask.error,
                    getActionConfigurationsTask.error
                )
                // This is the error of the combined whenAll task, not of a single request.
                throw task.error
            }
            task.result
        }.onSuccess {
            val actionRules = getActionRulesTask.result
            val actionConfigurations = getActionConfigurationsTask.result
            val customActions = mutableListOf<CustomAction>()
            for (rule in actionRules) {
                // Rules with no VirtualInput event or no parsable port are skipped.
                val port = findPortMessage(rule) ?: continue
                val virtualPort = parseVirtualPort(port) ?: continue
                // A configuration matches when its ID equals the rule's primary action. Rules with
                // no match are dropped, and the first match wins if IDs repeat.
                val config = actionConfigurations.firstOrNull { it.configurationID == BigInteger.valueOf(rule.primaryAction) }
                config?.let {
                    val type = CustomActionType.from(it.templateToken)
                    val action = CustomAction(device.id, rule.id.toInt(), rule.name, rule.isEnabled, virtualPort, type)
                    AxisLog.d("Found custom action: $action")
                    customActions.add(action)
                }
            }
            return@onSuccess customActions.toImmutableList()
        }
    }

    /**
     * Find the virtual port message in start or conditional events.
     */
    private fun findPortMessage(actionRule: VapixActionRule): String? {
        // A matching start event takes precedence. Conditions are checked only when it does not
        // match, and a matching event whose messageContent is null gives null.
        if (actionRule.startEvent?.topicFilter?.contains(TOPIC_FILTER) == true)
            return actionRule.startEvent?.messageContent
        actionRule.conditions?.let { conditions ->
            return conditions.firstOrNull { it.topicFilter.contains(TOPIC_FILTER) }?.messageContent
        }
        return null
    }

    /**
     * Parse the virtual port from the messageContent of the start event or conditional event of a rule.
     */
    private fun parseVirtualPort(message: String): Int? {
        // The result of find() is not checked. Without a match, group(1) throws, and a port too
        // large for Int fails toInt. Both cases are caught, logged, reported as non-fatal, and
        // return null.
        val matcher: Matcher = MESSAGE_PATTERN.matcher(message)
        return try {
            matcher.find()
            matcher.group(1)?.toInt() ?: throw Resources.NotFoundException("Unable to parse port.")
        } catch (e: Exception) {
            val exceptionText = "Port value could not be parsed from the virtual port, message: $message"
            AxisLog.e(exceptionText)
            DataAnalyticsManager.getInstance().logNonFatalError(Throwable(exceptionText))
            null
        }
    }
}
