package com.dortedex.companion.video.live.speaker.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.lib.log.AxisLog

/**
 * Consolidates the tutorial into a state machine. States represent a step in the tutorial, while
 * state transitions represent next clicks, or flow changes given certain parameters.
 *
 * If preconditions for continuing tutorial fails, last state (end state) will be set.
 */
class SpeakerTutorial(
    private val preferences: SpeakerTutorialPreferences =
        SpeakerTutorialPreferences(CompanionApplication.context),
    private val speakers: LiveData<List<CompanionDevice>>) {

    /**
     * Every emission from speakers restarts the tutorial from its initial state, discarding the
     * current step.
     */
    private val speakersObserver = Observer<List<CompanionDevice>> { dbSpeakers ->
        AxisLog.d("Got speakers from db: ${dbSpeakers.joinToString { it.toString() }}")
        setInitialState(dbSpeakers)
    }

    private val _currentState = MediatorLiveData<TutorialState>()

    val currentState: LiveData<TutorialState> = _currentState

    init {
        _currentState.addSource(speakers, speakersObserver)
    }

    fun next() {
        // Confirm before advancing so the step just shown is persisted; with no state yet, both
        // calls are skipped.
        currentState.value?.markAsConfirmed()
        _currentState.value = currentState.value?.next()
    }

    /**
     * Stops restarting the tutorial on speaker changes.
     */
    fun cleanup() {
        _currentState.removeSource(speakers)
    }

    private fun setInitialState(speakers: List<CompanionDevice>) {
        val state = when {
            speakers.isEmpty() -> FinalState()
            // A single speaker needs no selection step and goes straight to the call-out.
            speakers.size > 1 && !preferences.userHasSeenSelectionTutorial ->
                ShowSelectionState(speakers, preferences)
            !preferences.userHasSeenCallOutTutorial -> ShowCallOutState(preferences)
            else -> FinalState()
        }

        AxisLog.d("Setting initial state of tutorial to: ${state.javaClass.name}")
        _currentState.value = state
    }
}
