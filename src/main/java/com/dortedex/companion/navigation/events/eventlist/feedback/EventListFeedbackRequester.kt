/*
 * Decides once, at construction, whether to ask for event list feedback. A coroutine in the given
 * scope checks data-collection consent, whether the dialog was already shown, and the locally
 * counted event list presses. It emits one trigger only when all three checks allow it.
 */
package com.dortedex.companion.navigation.events.eventlist.feedback

import com.dortedex.companion.navigation.events.AnalyticsEventList
import com.dortedex.companion.privacy.PrivacyPreferences
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.lib.analytics.events.EventBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class EventListFeedbackRequester(coroutineScope: CoroutineScope) {

    private companion object {
        @Deprecated("This code is used as a 30 day A/B user study. Do not refactor unless it's the next release")
        const val FEATURE_COUNT_BEFORE_REQUESTING_FEEDBACK = 5
    }

    /**
     * Has no replay and one buffer slot that drops the oldest value, so tryEmit always succeeds.
     * However, with no subscriber the signal is lost, so collectors must subscribe before the
     * check completes.
     */
    private val _requestForFeedbackTrigger = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val requestForFeedbackTrigger: SharedFlow<Unit> = _requestForFeedbackTrigger

    init {
        coroutineScope.launch {
            if (!PrivacyPreferences.isDataCollectionAllowed()) return@launch
            if (UserFeedbackPreferences.hasShowedUserFeedback(userFeedbackKey = UserFeedbackPreferences.UserFeedbackKey.EVENT_LIST)) return@launch
            val totalEventListPresses = DataAnalyticsPreferences.getEventCount(EventBuilder.getEvent(AppAnalyticsCategory.EVENT_LIST, AnalyticsEventList.EventListEvent.PRESS))
            // For example, four counted presses leave the trigger silent, while five or more fire
            // it.
            if (totalEventListPresses >= FEATURE_COUNT_BEFORE_REQUESTING_FEEDBACK) {
                _requestForFeedbackTrigger.tryEmit(Unit)
            }
        }
    }
}
