/*
 * Sends an analytics event only when the orientation actually changes. Landscape maps to LANDSCAPE
 * and every other value maps to PORTRAIT.
 */
package com.dortedex.companion.utilities

import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.constants.CoreParamValue

class OrientationViewModel(
    val category: Category,
    private var orientation: Int
) : ViewModel() {

    fun setOrientation(newOrientation: Int) {
        // The orientation passed to the constructor is never logged.
        if(newOrientation != orientation) {
            orientation = newOrientation
            val param =
                if (newOrientation == Configuration.ORIENTATION_LANDSCAPE)
                    CoreParamValue.LANDSCAPE
                else
                    CoreParamValue.PORTRAIT
            AnalyticsOrientation.logOrientationChanged(category, param)
        }
    }
}
