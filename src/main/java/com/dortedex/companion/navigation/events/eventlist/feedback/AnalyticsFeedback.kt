/*
 * Sends one feature rating to the shared analytics manager. It is logged as an INFO-level RATE
 * event in the FEEDBACK category, with the feature name and the rating in a bundle.
 */
package com.dortedex.companion.navigation.events.eventlist.feedback

import android.os.Bundle

import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.EventType

object AnalyticsFeedback {

    private object ParamName {
        const val FEATURE = "feature"
        const val RATING = "rating"
    }

    private enum class FeedbackEvent : Event {
        RATE;

        /**
         * The event id is derived from the enum constant by validEventId.
         */
        override val analyticsId: String = this.validEventId()
    }

    object Feature {
        const val EVENT_LIST = "event_list"
    }

    /**
     * The rating is passed on unchecked, so callers set its range; the Feature constants supply
     * the name.
     */
    fun logFeatureRating(feature: String, rating: Int) {
        val data = Bundle().apply {
            putString(ParamName.FEATURE, feature)
            putInt(ParamName.RATING, rating)
        }
        DataAnalyticsManager.getInstance().logEvent(
            AppAnalyticsCategory.FEEDBACK,
            FeedbackEvent.RATE,
            data,
            EventType.INFO
        )
    }
}
