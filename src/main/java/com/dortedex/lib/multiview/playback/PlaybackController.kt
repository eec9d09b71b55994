/*
 * Coordinates playback across the stream cells of a Multiview. Cell view holders report state,
 * time and event-search changes through the StreamViewPlaybackListener callbacks. The controller
 * folds these into one playback state, a leading time and jump targets, and reports them to
 * MultiviewPlaybackStateListener. Commands from MultiviewPlaybackControls (play, pause, jump,
 * timeline scroll) are passed on to the holders, mostly through callOnVisibleViewHolders. Playback
 * starts at the earliest start time among idle cells, then moves forward whenever any cell reports
 * a later time. A jump sets isJumping, which blocks further jumps and jump searches until
 * timelineAnimationStopped restarts playback.
 */
package com.dortedex.lib.multiview.playback

import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.log.LogFormat
import com.dortedex.lib.multiview.Multiview
import com.dortedex.lib.multiview.StreamViewViewHolder
import com.dortedex.lib.multiview.extensions.getCurrentVisibleItemPositions

class PlaybackController(private val multiview: Multiview, private val multiviewPlaybackListener: MultiviewPlaybackStateListener) :
    StreamViewPlaybackListener, MultiviewPlaybackControls {
    /**
     * Set by jumpToNext and jumpToPrevious. It is cleared when the jump has no target, or when
     * timelineAnimationStopped restarts playback. Volatile so a value written on one thread is
     * seen by callbacks running on another.
     */
    @Volatile
    private var isJumping = false

    /**
     * Internal running flag, separate from playbackState. Only checkPlaybackStates sets it, and
     * pausePlayback clears it. Reported times move the leader only while it is true.
     */
    @Volatile
    private var isPlaying = false
    /**
     * Last state sent to the listener; only notifyPlaybackStateChanged writes it.
     */
    private var playbackState = PlaybackState.NOTHING_TO_PLAY
    /**
     * Latest time pushed as leader. Reset to 0 on reset and start, so the first time reported
     * after a restart always wins.
     */
    private var playbackLeadingTime = 0L
    /**
     * Written only when a forward search confirms a target; null means no target has been
     * confirmed yet.
     */
    private var nextJumpableTime: Long? = null
    private var previousJumpableTime: Long? = null

    /**
     * The reported name is only logged; the new state and events are not used, and every attached
     * cell is checked again instead.
     */
    override fun onStateChanged(reporterName: String, newState: StreamViewPlaybackState, streamViewPlaybackEvents: StreamViewPlaybackEvents) {
        AxisLog.d("$reporterName has changed state to $newState. Starting to check all other items.")
        checkPlaybackStates()
    }

    override fun onVideoPlayerTimeChanged(time: Long, reporterName: String) {
        // Only a strictly later time takes the lead. With the leader at 10 000 ms, reports of 9
        // 980 and 10 020 give one update, to 10 020, sent without animation.
        if (playbackState != PlaybackState.PAUSED &&
            playbackState != PlaybackState.NOTHING_TO_PLAY &&
            isPlaying &&
            playbackLeadingTime < time
        ) {
            AxisLog.v("New leader time: ${LogFormat.millisToString(time)} set by: $reporterName")
            resumePlaybackAndReportTime(time, false)
        }
    }

    override fun onCenterTimeEventChanged(reporterName: String) {
        // A center-time request from any cell moves the controller out of NOTHING_TO_PLAY into
        // PAUSED, which also pauses the cells.
        val itemsEvents = getItemsEvents()
        val states = itemsEvents.map { it.centerTimeEvent.state }
        if (states.contains(StreamViewPlaybackEvent.PlaybackEventState.HAS_REQUEST) &&
            playbackState == PlaybackState.NOTHING_TO_PLAY
        ) {
            changePlaybackState(PlaybackState.PAUSED)
        }
    }

    override fun onNextPlayableEventChanged(reporterName: String) {
        // The next playable event only matters while there is nothing to play.
        if (playbackState == PlaybackState.NOTHING_TO_PLAY) {
            searchForNextPlayableEvent(getItemsEvents())
        }
    }

    override fun onNextJumpableEventChanged(reporterName: String) {
        //Abort search when the timeline is scrolling with jump
        if (isJumping) {
            return
        }

        // The lock lives in the companion object, so forward searches are serialized across all
        // controller instances.
        synchronized(forwardSearchLock) {
            val itemsEvents = getItemsEvents()
            searchForNextJumpableEvent(itemsEvents)
        }
    }

    override fun onPreviousJumpableEventChanged(reporterName: String) {
        //Abort search when the timeline is scrolling with jump
        if (isJumping) {
            return
        }

        // Backward searches use their own lock, so they can run at the same time as forward
        // searches.
        synchronized(backwardSearchLock) {
            val itemsEvents = getItemsEvents()
            searchForPreviousJumpableEvent(itemsEvents)
        }
    }

    override fun play() {
        changePlaybackState(PlaybackState.PLAYING)
    }

    override fun pause() {
        changePlaybackState(PlaybackState.PAUSED)
    }

    override fun jumpToNext() {
        //Abort jump when clicked too quickly
        if (isJumping) {
            return
        }

        // Both jump buttons are disabled before anything else, so a second press cannot start
        // while this jump is in progress.
        isJumping = true
        notifyJumpStatesChanged(JumpState.DISABLED)

        nextJumpableTime?.let {
            pausePlayback()
            // pausePlayback has just cleared isPlaying, so the holder loop in
            // resumePlaybackAndReportTime stops at once. Only the listener receives the target
            // time, with animation.
            resumePlaybackAndReportTime(it, true)
        } ?: run {
            AxisLog.e("Pressed jump to next button without any next event!")
            // Without a target, the flag is cleared so later jumps are not blocked, but the
            // buttons stay disabled.
            isJumping = false
        }
    }

    override fun jumpToPrevious() {
        //Abort jump when clicked too quickly
        if (isJumping) {
            return
        }

        isJumping = true
        notifyJumpStatesChanged(JumpState.DISABLED)

        previousJumpableTime?.let {
            pausePlayback()
            resumePlaybackAndReportTime(it, true)
        } ?: run {
            AxisLog.e("Pressed jump to previous button without any previous event!")
            isJumping = false
        }
    }

    override fun timelineScrollStarted() {
        // Scrolling disables jumping and stops every visible cell. timelineScrollEnded shows
        // LOADING and starts the cells again.
        notifyJumpStatesChanged(JumpState.DISABLED)
        resetPlayback()
    }

    override fun timelineScrollEnded() {
        notifyJumpStatesChanged(JumpState.LOADING)
        startPlayback()
    }

    override fun timelineAnimationStopped() {
        //Make sure we are not resetting playback when the timeline has stopped because of other reasons
        if (!isJumping) {
            return
        }

        notifyJumpStatesChanged(JumpState.LOADING)
        // The reset happens while isJumping is still true, so jump searches triggered by stopping
        // the cells are ignored.
        resetPlayback()
        isJumping = false
        startPlayback()
    }

    override fun requestScrubFrames(timeStamp: Long) {
        // Despite the name, this takes every attached child holder, not the layout manager's
        // visible range.
        val visibleStreamViewHolders = getVisibleStreamViewHolders()
        visibleStreamViewHolders.forEach {
            it.requestScrubFrame(timeStamp)
        }
    }

    /**
     * A NOT_READY cell pauses everything and returns at once, even if a PLAYING cell came earlier.
     * If any cell is PLAYING, the method waits. Otherwise the start time of the other cells picks
     * the leader: with starts 5 000 and 3 000, the 3 000 cell leads. Resuming happens only when
     * playbackState is PLAYING; otherwise the state becomes PAUSED.
     */
    private fun checkPlaybackStates() {
        val childCount = multiview.childCount
        // Long.MAX_VALUE marks that no cell offered a start time.
        var earliestStartTime: Long = Long.MAX_VALUE
        var streamInfoName = ""
        var anyStreamPlaying = false

        for (i in 0 until childCount) {
            val holder = multiview.getChildViewHolder(multiview.getChildAt(i))

            if (holder is StreamViewViewHolder) {
                if (holder.getStreamViewPlaybackState() == StreamViewPlaybackState.NOT_READY) {
                    pausePlayback()

                    return
                } else if (holder.getStreamViewPlaybackState() == StreamViewPlaybackState.PLAYING) {
                    anyStreamPlaying = true
                } else if (earliestStartTime > holder.getPlaybackStartTime()) {
                    earliestStartTime = holder.getPlaybackStartTime()
                    streamInfoName = holder.getInfoName()
                }
            }
        }

        if (anyStreamPlaying) {
            AxisLog.d("Some of the cells were not ready to resume. Wait and do nothing for now.")

            return
        }

        if (earliestStartTime == Long.MAX_VALUE) {
            AxisLog.d("No cells have anything to play")

            changePlaybackState(PlaybackState.NOTHING_TO_PLAY)

            return
        }

        // Reached when cells can play but play() was not requested, for example after a scroll
        // restart from a paused state.
        if (playbackState != PlaybackState.PLAYING) {
            changePlaybackState(PlaybackState.PAUSED)

            return
        }

        //we turn on playing "internally" so that we don't stop playing every time any stream time changes because of actual stream playback
        isPlaying = true

        AxisLog.d(
            "Resuming playback for: $streamInfoName at: ${LogFormat.millisToString(earliestStartTime)} set as new leading stream."
        )

        // Setting isPlaying first lets the holder loop run for every visible cell.
        resumePlaybackAndReportTime(earliestStartTime, true)
    }

    private fun resumePlaybackAndReportTime(time: Long, animate: Boolean) {
        // The listener hears the time before the leader is stored and before the cells are
        // updated. The loop checks !isPlaying before each cell, so a pause during the loop skips
        // the remaining cells.
        multiviewPlaybackListener.onPlaybackTimeChanged(time, animate)
        AxisLog.d("Resuming playback for all visible streams at: ${LogFormat.millisToString(time)}")
        playbackLeadingTime = time

        callOnVisibleViewHolders({ !isPlaying }) {
            it.updatePlaybackMasterTime(time)
        }
    }

    private fun resetPlayback() {
        AxisLog.d("Resetting multiview playback")

        // A PAUSED controller drops to NOTHING_TO_PLAY, so a later center-time request or
        // next-playable search can bring it back to PAUSED. Other states are kept.
        if (playbackState == PlaybackState.PAUSED) {
            changePlaybackState(PlaybackState.NOTHING_TO_PLAY)
        }

        callOnVisibleViewHolders(methodToCall = {
            it.stop()
        })
        playbackLeadingTime = 0L
    }

    private fun startPlayback() {
        AxisLog.d("Starting playback for all visible streams.")
        playbackLeadingTime = 0L

        callOnVisibleViewHolders(methodToCall = {
            it.start()
        })
    }

    private fun pausePlayback() {
        // Returns early when not playing, so cells are never told to pause twice.
        if (!isPlaying) {
            return
        }

        isPlaying = false
        AxisLog.d("Pausing playback for all visible streams.")

        callOnVisibleViewHolders(methodToCall = {
            it.pausePlayback()
        })
    }

    /**
     * Does nothing unless the layout manager is a LinearLayoutManager and reports a visible range.
     * It walks the positions from first to last visible, inclusive, and skips positions without a
     * StreamViewViewHolder. abortCondition is checked before each position; by default it never
     * aborts.
     */
    private fun callOnVisibleViewHolders(
        abortCondition: () -> Boolean = { false },
        methodToCall: (StreamViewViewHolder) -> Unit
    ) {
        val layoutManager = multiview.layoutManager

        if (layoutManager !is LinearLayoutManager) {
            return
        }

        val itemVisibilityCounts = layoutManager.getCurrentVisibleItemPositions() ?: return
        for (childIndex in itemVisibilityCounts.firstVisible..itemVisibilityCounts.lastVisible) {
            if (abortCondition()) {
                break
            }

            val holder = (multiview.findViewHolder(childIndex) as? StreamViewViewHolder)
            holder?.let {
                methodToCall(it)
            }
        }
    }

    private fun changePlaybackState(playbackState: PlaybackState) {
        AxisLog.d("New playback state: $playbackState")
        // The listener is told first. PLAYING then re-runs checkPlaybackStates, which may change
        // the state again, so the listener can see PLAYING followed by PAUSED or NOTHING_TO_PLAY.
        notifyPlaybackStateChanged(playbackState)

        when (playbackState) {
            PlaybackState.PLAYING -> checkPlaybackStates()
            PlaybackState.PAUSED -> pausePlayback()
            else -> {
                //NO-OP
            }
        }
    }

    private fun notifyPlaybackStateChanged(playbackState: PlaybackState) {
        this.playbackState = playbackState
        multiviewPlaybackListener.onPlaybackStateChanged(playbackState)
    }

    private fun notifyJumpStatesChanged(newState: JumpState) {
        // The same state is applied to both next and previous buttons.
        multiviewPlaybackListener.onJumpStatesChanged(newState, newState)
    }

    private fun searchForNextPlayableEvent(itemsEvents: List<StreamViewPlaybackEvents>) {
        // A latestSearchTime of 0 means that cell has not searched yet, so no decision is made. An
        // empty list also ends here, at the earliestSearchTime line.
        if (itemsEvents.any { it.latestSearchTime == 0L }) {
            return
        }

        val earliestSearchTime = itemsEvents.sortedBy { it.latestSearchTime }.firstOrNull()?.latestSearchTime ?: return
        // Nulls sort last, so this is the smallest known next start. Cells searched to 60 000 and
        // 90 000 with an event at 70 000 must wait, because the first cell may still find
        // something between 60 000 and 70 000. An event at 50 000 is final.
        val firstKnownPlayableTimestamp =
            itemsEvents.sortedWith(compareBy(nullsLast<Long>()) { it.nextPlayableEvent.eventOriginalStartTimeMillis })
                .firstOrNull()?.nextPlayableEvent?.eventOriginalStartTimeMillis

        if (firstKnownPlayableTimestamp != null) {
            if (firstKnownPlayableTimestamp <= earliestSearchTime) {
                //if there are events from before the point that everyone searched for, we have everything, and we can set the states
                AxisLog.v("Found the first playable event at: ${LogFormat.millisToString(firstKnownPlayableTimestamp)}")
                changePlaybackState(PlaybackState.PAUSED)
            }
        } else {
            //if every item has completed the search and there are no playable items, it means we're at the end
            val allItemsFinishedTheSearch =
                itemsEvents.all { it.nextPlayableEvent.state == StreamViewPlaybackEvent.PlaybackEventState.NOTHING_TO_PLAY }
            if (!allItemsFinishedTheSearch) {
                //if we have some items left to check, wait for others to search
                return
            }

            // Only logs; the playback state is left as it is.
            AxisLog.v("Finished searching and no playable events found.")
        }
    }

    private fun searchForNextJumpableEvent(itemsEvents: List<StreamViewPlaybackEvents>) {
        if (itemsEvents.any { it.latestSearchTime == 0L }) {
            return
        }

        // Same horizon rule as the playable search: the smallest latestSearchTime bounds what
        // every cell has already covered.
        val earliestSearchTime = itemsEvents.sortedBy { it.latestSearchTime }.firstOrNull()?.latestSearchTime ?: return
        val firstKnownNextTimestamp =
            itemsEvents.sortedWith(compareBy(nullsLast<Long>()) { it.nextJumpableEvent.eventOriginalStartTimeMillis })
                .firstOrNull()?.nextJumpableEvent?.eventOriginalStartTimeMillis

        if (firstKnownNextTimestamp != null) {
            if (firstKnownNextTimestamp <= earliestSearchTime) {
                //if there are events from before the point that everyone searched for, we have everything, and we can set the states
                AxisLog.v("Found the first jumpable next event at: ${LogFormat.millisToString(firstKnownNextTimestamp)}")
                // Only nextEnabled is named, so the previous button's state is left to the
                // listener's default handling.
                multiviewPlaybackListener.onJumpStatesChanged(nextEnabled = JumpState.ENABLED)
                nextJumpableTime = firstKnownNextTimestamp
            }
        } else {
            //if every item has completed the search and there are no jumpable items, it means we're at the end
            val allItemsFinishedTheSearch =
                itemsEvents.all { it.nextJumpableEvent.state == StreamViewPlaybackEvent.PlaybackEventState.NOTHING_TO_PLAY }
            if (!allItemsFinishedTheSearch) {
                //if we have some items left to check, wait for others to search
                return
            }

            AxisLog.v("Finished searching and no next events found.")

            multiviewPlaybackListener.onJumpStatesChanged(nextEnabled = JumpState.DISABLED)
        }
    }

    /**
     * Mirror of the forward search. Long.MAX_VALUE means a cell has not searched back yet. The
     * horizon is the largest earliestSearchTime, from the cell that has searched back least far.
     * Cells reaching back to 40 000 and 20 000 give a horizon of 40 000: a previous event at 45
     * 000 enables the jump, while one at 30 000 must wait.
     */
    private fun searchForPreviousJumpableEvent(itemsEvents: List<StreamViewPlaybackEvents>) {
        if (itemsEvents.any { it.earliestSearchTime == Long.MAX_VALUE }) {
            return
        }

        val earliestSearchTime = itemsEvents.sortedByDescending { it.earliestSearchTime }
            .firstOrNull()?.earliestSearchTime ?: return
        val firstKnownPreviousTimestamp =
            itemsEvents.sortedByDescending { it.previousJumpableEvent.eventOriginalStartTimeMillis }
                .firstOrNull()?.previousJumpableEvent?.eventOriginalStartTimeMillis

        if (firstKnownPreviousTimestamp != null) {
            if (firstKnownPreviousTimestamp >= earliestSearchTime) {
                //if there are events from before the point that everyone searched for, we have everything, and we can set the states
                AxisLog.v("Found the first jumpable previous event at: ${LogFormat.millisToString(firstKnownPreviousTimestamp)}")
                multiviewPlaybackListener.onJumpStatesChanged(previousEnabled = JumpState.ENABLED)
                previousJumpableTime = firstKnownPreviousTimestamp
            }
        } else {
            //if every item has completed the search and there are no jumpable items, it means we're at the end
            val allItemsFinishedTheSearch =
                itemsEvents.all { it.previousJumpableEvent.state == StreamViewPlaybackEvent.PlaybackEventState.NOTHING_TO_PLAY }
            if (!allItemsFinishedTheSearch) {
                //if we have some items left to check, wait for others to search
                return
            }

            AxisLog.v("Search: previous: Finished and no previous events found.")

            multiviewPlaybackListener.onJumpStatesChanged(previousEnabled = JumpState.DISABLED)
        }
    }

    /**
     * Covers all attached children. A holder that returns null events is left out, so it cannot
     * hold back the searches' checks.
     */
    private fun getItemsEvents(): List<StreamViewPlaybackEvents> {
        val childCount = multiview.childCount
        val itemsEvents = mutableListOf<StreamViewPlaybackEvents>()

        for (i in 0 until childCount) {
            val holder = multiview.getChildViewHolder(multiview.getChildAt(i))
            if (holder is StreamViewViewHolder) {
                holder.getStreamViewPlaybackEvents()?.let { itemsEvents += it }
            }
        }

        return itemsEvents
    }

    private fun getVisibleStreamViewHolders(): List<StreamViewViewHolder> {
        val childCount = multiview.childCount
        val viewHolders = mutableListOf<StreamViewViewHolder>()

        for (i in 0 until childCount) {
            val holder = multiview.getChildViewHolder(multiview.getChildAt(i))
            if (holder is StreamViewViewHolder) {
                viewHolders += holder
            }
        }

        // Returns a copy, so callers cannot change the list that was built here.
        return viewHolders.toList()
    }

    companion object {
        /**
         * Shared by every controller instance, not one lock per controller.
         */
        private val backwardSearchLock = Object()
        private val forwardSearchLock = Object()
    }
}
