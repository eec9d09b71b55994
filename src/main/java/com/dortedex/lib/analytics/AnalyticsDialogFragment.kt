/*
 * Base dialog that marks itself as the current analytics screen on each resume and can clear that
 * screen.
 */
package com.dortedex.lib.analytics

import androidx.fragment.app.DialogFragment

open class AnalyticsDialogFragment : DialogFragment() {

    override fun onResume() {
        super.onResume()
        AnalyticsScreen.logEntered(activity, this)
    }

    fun resetAnalyticsScreenTracking() {
        AnalyticsScreen.logExit(activity)
    }
}
