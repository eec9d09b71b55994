/*
 * Builds and sends authentication analytics events (sign-in success or failure, sign-out and
 * session expiry) through the shared DataAnalyticsManager instance. Failure and expiry events
 * carry a lowercased reason derived from the exception, so each exception type becomes a
 * comparable string. Nothing is kept between calls: each public method fills its own Bundle and
 * logs it at once.
 */
package com.dortedex.companion

import android.content.ActivityNotFoundException
import android.os.Bundle
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreEvent
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import java.util.Locale
import net.openid.appauth.AuthorizationException

internal object AnalyticsAuthorization {
    private const val ERROR_UNKNOWN = "unknown"
    private const val BROWSER_NOT_FOUND = "browser_not_found"

    /**
     * An event defined locally rather than taken from CoreEvent; its analyticsId comes from
     * validEventId() on the entry.
     */
    private enum class AuthEvent : Event {
        SESSION_EXPIRE;

        override val analyticsId: String = validEventId()
    }

    fun logSessionExpired(
        error: Exception?,
        duration: Int?,
        lastSuccessRefreshTime: Int?,
        missedTokenResponse: Boolean
    ) {
        val params = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.ERROR)
            // A null exception and an exception with a null message both fall back to "unknown".
            // Locale.US keeps the lowercasing independent of the device locale.
            putString(CoreParam.REASON, (error?.errorString() ?: ERROR_UNKNOWN).lowercase(Locale.US))

            // Null values are left out of the bundle rather than sent as zero, so a missing value
            // stays distinct from zero.
            duration?.let {
                putInt(Param.DURATION, it)
            }
            lastSuccessRefreshTime?.let {
                putInt(Param.LAST_TOKEN_RESPONSE, it)
            }
            // Always written, so false is sent explicitly.
            putBoolean(Param.MISSED_TOKEN_RESPONSE, missedTokenResponse)
        }

        DataAnalyticsManager.getInstance().logEvent(
            CoreCategory.AUTH,
            AuthEvent.SESSION_EXPIRE,
            params,
            EventType.INFO
        )
    }

    fun logUserSignOut() {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.AUTH, CoreEvent.SIGN_OUT, EventType.INFO)
    }

    fun logSuccessfulUserSignIn() {
        val params = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        }
        logUserSignIn(params)
    }

    /**
     * Shares logUserSignIn with the success path and differs only by the ERROR status and the
     * reason.
     */
    fun logUserSignInFailure(error: Exception?) {
        val params = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.ERROR)
            putString(CoreParam.REASON, (error?.errorString() ?: ERROR_UNKNOWN).lowercase(Locale.US))
        }
        logUserSignIn(params)
    }

    private fun logUserSignIn(params: Bundle) {
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.AUTH, CoreEvent.SIGN_IN, params, EventType.INFO)
    }

    /**
     * For an AuthorizationException this joins type, code, error and message with underscores, so
     * type 1, code 2, error "invalid_grant" and message "x" give "1_2_invalid_grant_x". A null
     * error or message shows up as the text "null". Any other exception returns its message, which
     * may be null.
     */
    private fun Exception.errorString() = when (this) {
        is AuthorizationException -> "${this.type}_${this.code}_${this.error}_$message"
        is ActivityNotFoundException -> BROWSER_NOT_FOUND
        else -> message
    }

    /**
     * Parameter keys specific to this module.
     */
    private object Param {
        const val MISSED_TOKEN_RESPONSE = "missed_token_response"
        const val LAST_TOKEN_RESPONSE = "last_token_response"
        const val DURATION = "duration"
    }
}
