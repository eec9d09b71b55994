package com.dortedex.lib.analytics

import androidx.fragment.app.Fragment

open class AnalyticsFragment : Fragment() {

    /**
     * Reports this screen again on every resume.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsScreen.logEntered(activity, this)
    }
}
