/*
 * Builds the analytics event recorded when push for a topic is turned on, as a success or as a
 * failure with a reason. The private constructor leaves the companion's success and error as the
 * only ways to create one. Both put the outcome params into the event's own bundle, then add the
 * topic label from analyticsValue.
 */
package com.dortedex.companion.navigation.usersettings.notifications

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsParam
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString

class EnablePushForTopicEvent private constructor() : AnalyticsEvent {

    override val event: Event = UserNotificationSettingsEvent.ENABLE
    override val category: Category = CoreCategory.NOTIFICATION
    /**
     * Created empty for every event instance; the factories mutate it inside apply before
     * returning the event.
     */
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {
        fun success(topic: PushTopic) = EnablePushForTopicEvent().apply {
            params.putAll(getSuccessParams())
            params.putString(AppAnalyticsParam.TOPIC, topic.analyticsValue())
        }

        fun error(topic: PushTopic, reason: String) = EnablePushForTopicEvent().apply {
            params.putAll(getFailedParams(reason))
            params.putString(AppAnalyticsParam.TOPIC, topic.analyticsValue())
        }
    }
}
