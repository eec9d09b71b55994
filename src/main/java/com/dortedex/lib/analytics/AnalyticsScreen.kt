/*
 * Reports the current screen to the shared DataAnalyticsManager instance as a fragment's simple
 * class name, an explicit name, or null to clear it. Every call is skipped when the activity is
 * null, as for a detached fragment.
 */
package com.dortedex.lib.analytics

import android.app.Activity
import androidx.fragment.app.Fragment

object AnalyticsScreen {

    fun logEntered(activity: Activity?, fragment: Fragment) {
        if (activity == null) {
            return
        }

        val name: String = fragment.javaClass.simpleName
        DataAnalyticsManager.instance.setCurrentScreen(activity, name, name)
    }

    fun logExit(activity: Activity?) {
        if (activity == null) {
            return
        }

        DataAnalyticsManager.instance.setCurrentScreen(activity, null, null)
    }

    fun logScreenName(activity: Activity?, screenName: String) {
        if (activity == null) {
            return
        }

        DataAnalyticsManager.instance.setCurrentScreen(activity, screenName)
    }
}
