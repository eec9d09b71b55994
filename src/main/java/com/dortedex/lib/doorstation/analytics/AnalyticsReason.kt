/*
 * Holds the string constants used as reason values in analytics events. They cover missed,
 * rejected, ended, abandoned and timed-out calls, permission and foreground-service failures, and
 * audio conflicts. The class has no members of its own, and every value is a compile-time constant
 * in the companion.
 */
package com.dortedex.lib.doorstation.analytics

internal class AnalyticsReason {

    companion object {

        const val CALL_TIMEOUT = "user_missed_call_timeout_reached"
        const val USER_REJECTED_CALL = "user_rejected_call"
        const val USER_MISSED_CALL = "user_missed_call"
        const val NO_BACKGROUND_PERMISSION = "no_background_permission"
        const val FOREGROUND_SERVICE_START_NOT_ALLOWED = "foreground_not_allowed"
        const val CALL_TERMINATED = "call_terminated"
        const val USER_ABANDONED_CALL = "user_abandoned_call"
        const val UNKNOWN = "unknown"
        const val USER_ENDED_CALL = "user_ended_call"
        const val DEFAULT = "none"
        const val ANSWERED_BY_OTHER_DEVICE = "answered_by_other_device"
        const val AUDIO_FOCUS_REQUEST_FAIL = "audio_focus_request_fail"
        const val PHONE_CALL_ONGOING = "phone_call_ongoing"
    }
}
