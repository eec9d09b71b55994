/*
 * Gives no-op bodies to three MotionLayout transition callbacks, leaving onTransitionCompleted as
 * the only one an implementer must write.
 */
package com.dortedex.companion.navigation

import androidx.constraintlayout.motion.widget.MotionLayout

interface MotionLayoutTransitionCompletedListener: MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        //nop
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {
        //nop
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
        //nop
    }
}
