/*
 * Step contract in which hasNext calls next() to check whether the tutorial continues.
 */
package com.dortedex.companion.video.live.speaker.tutorial

interface TutorialState {
    fun next(): TutorialState
    fun hasNext(): Boolean {
        return next() !is FinalState
    }

    fun markAsConfirmed() { }
}
