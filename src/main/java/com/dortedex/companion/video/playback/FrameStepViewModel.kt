/*
 * Routes touch events to two MotionLayout frame-step controls. When a touch lands inside a visible
 * control, that control plays its transition and the step direction is published through
 * triggerAction. handleEvent tells the caller whether it consumed the event. A touch that hits
 * neither visible control changes nothing.
 */
package com.dortedex.companion.video.playback

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.dortedex.companion.R
import com.dortedex.companion.utilities.SingleLiveEvent
import com.dortedex.lib.log.AxisLog

class FrameStepViewModel(
    private val frameStepPreviousLayout: MotionLayout,
    private val frameStepNextLayout: MotionLayout
) {

    /**
     * Receives NEXT or PREVIOUS once per touch that handleEvent accepts.
     */
    val triggerAction = SingleLiveEvent<FrameStepType>()

    /**
     * Checks the previous control first, so a touch inside both visible controls counts only as
     * PREVIOUS. Returns true after acting and false when neither visible control contains the
     * touch. Hidden controls are skipped even if the touch falls inside them.
     */
    fun handleEvent(event: MotionEvent) = when {
        // Previous layout
        isViewVisible(frameStepPreviousLayout) && TouchHelper.eventWithinView(event, frameStepPreviousLayout) -> previous().let { true }

        // Next layout
        isViewVisible(frameStepNextLayout) && TouchHelper.eventWithinView(event, frameStepNextLayout) -> next().let { true }
        else -> false
    }

    private fun next() {
        // The transition is set before transitionToEnd so that the animation runs between these
        // two named states.
        frameStepNextLayout.setTransition(R.id.framestep_next_start, R.id.framestep_next_end)
        frameStepNextLayout.transitionToEnd()
        triggerAction.setValue(FrameStepType.NEXT)
        AxisLog.d("Frame step forward")
    }

    private fun previous() {
        frameStepPreviousLayout.setTransition(R.id.framestep_prev_start, R.id.framestep_prev_end)
        frameStepPreviousLayout.transitionToEnd()
        triggerAction.setValue(FrameStepType.PREVIOUS)
        AxisLog.d("Frame step backward")
    }

    /**
     * Only VISIBLE counts. INVISIBLE and GONE controls ignore touches.
     */
    private fun isViewVisible(view: View): Boolean {
        return view.visibility == View.VISIBLE
    }

}
