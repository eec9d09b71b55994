/*
 * Keeps the plot view sized to the video view. Construction registers a layout listener on the
 * video view, and each layout change copies its new bounds into the plot view through resizeView.
 * cleanup unregisters the listener.
 */
package com.dortedex.companion.recordingarea

import android.view.View
import com.dortedex.lib.streaming.ui.VideoView

class PlotAreaViewResizer(
    private val videoView: VideoView,
    private var recordingAreaViewView: PlotAreaView
) : View.OnLayoutChangeListener {

    fun cleanup() {
        videoView.removeOnLayoutChangeListener(this)
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        recordingAreaViewView.resizeView(left, top, right, bottom)
    }

    init {
        videoView.addOnLayoutChangeListener(this)
    }
}
