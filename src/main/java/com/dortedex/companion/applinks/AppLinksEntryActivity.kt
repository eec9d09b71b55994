/*
 * Routes links that open the app: every path logs an open-app analytics event, then plain or
 * foreign links go to login, while links under the redirect-URI or app-link-entry prefix are
 * handed to AppAuth to continue the OAuth2 code flow.
 */
package com.dortedex.companion.applinks

import android.app.Activity
import com.dortedex.companion.curity.myaxis.AppLinkEntry
import com.dortedex.companion.curity.myaxis.RedirectURI
import com.dortedex.companion.login.LoginActivity
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import net.openid.appauth.AuthorizationManagementActivity

class AppLinksEntryActivity : Activity() {
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance()

    override fun onStart() {
        super.onStart()

        val appLinkIntentUri: String? = intent.dataString
        // Missing link data counts as a non-Axis open.
        if (appLinkIntentUri == null) {
            logAppOpenedWithAppLink(false)
            LoginActivity.startActivity(this)
            return
        }

        // Check if it's an Axis domain link.
        val isAxisDomainLink: Boolean = appLinkIntentUri.startsWith(RedirectURI().value)
        val isAxisDomainAppLink: Boolean = appLinkIntentUri.startsWith(AppLinkEntry().value)

        if (!isAxisDomainLink && !isAxisDomainAppLink) {
            logAppOpenedWithAppLink(false)
            // Handle application link from other source.
            LoginActivity.startActivity(this)
            return
        }
        // Only the RedirectURI prefix logs true, so a link matching just the AppLinkEntry prefix
        // logs false yet still continues below.
        logAppOpenedWithAppLink(isAxisDomainLink)

        // Handle application link from the Axis domain.
        AxisLog.d("Got callback when signing in. Continuing oauth2 code flow.")
        // AppAuth's response-handling intent takes the received URI to finish the authorization
        // request, and finish() drops this activity.
        startActivity(AuthorizationManagementActivity.createResponseHandlingIntent(this, intent.data))
        finish()
    }

    private fun logAppOpenedWithAppLink(isAxisDomainLink: Boolean) {
        val event: AnalyticsEvent = AppOpenedFromLinkEvent.create(isAxisDomainLink)
        analyticsManager.logEvent(event)
    }
}
