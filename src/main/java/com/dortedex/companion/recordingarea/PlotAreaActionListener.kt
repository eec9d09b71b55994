/*
 * A callback that receives each user action together with the current size of the view.
 */
package com.dortedex.companion.recordingarea

import android.util.Size

interface PlotAreaActionListener {
    fun userPerformedAction(action: PlotAreaAction, viewSize: Size)
}
