/*
 * Terminal tutorial state whose next() returns itself, so advancing stops here.
 */
package com.dortedex.companion.video.live.speaker.tutorial

internal class FinalState : TutorialState {
    override fun next(): TutorialState {
        return this
    }
}
