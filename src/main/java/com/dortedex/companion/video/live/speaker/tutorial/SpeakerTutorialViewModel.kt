/*
 * Bridges SpeakerTutorial to a data-bound view. It observes currentState forever; on each change
 * it notifies bindings and recomputes visibility. The getters map the current state to string
 * resources, and a progress click advances the state machine. onCleared releases the tutorial's
 * speaker source.
 */
package com.dortedex.companion.video.live.speaker.tutorial

import android.view.View

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog

class SpeakerTutorialViewModel(val speakerTutorial: SpeakerTutorial) : ObservableViewModel() {

    /**
     * Runs on every state emission, so bound getters and visibility always reflect the newest
     * state.
     */
    private val stateMachineObserver = Observer<TutorialState> {
        AxisLog.d("Received new tutorial state: ${it.javaClass.name}")
        notifyChange()
        _tutorialIsVisible.value = isTutorialVisible()
    }

    private val _tutorialIsVisible = MutableLiveData<Boolean>()

    val tutorialIsVisible: LiveData<Boolean> = _tutorialIsVisible

    init {
        speakerTutorial.currentState.observeForever(stateMachineObserver)
    }

    val tutorialMessageResource: Int
        @StringRes get() {
            return when(speakerTutorial.currentState.value) {
                is ShowSelectionState -> R.string.speakers_tutorial_how_to_select_message
                is ShowCallOutState -> R.string.speakers_tutorial_how_to_call_out_message
                else -> R.string.app_empty
            }
        }

    val progressMessageResource: Int
        @StringRes
        get() {
            // For example, a selection step that leads to the call-out step shows "next", while
            // the call-out step leads to FinalState and shows "got it".
            return when(val state = speakerTutorial.currentState.value) {
                null -> R.string.app_empty
                else -> when(state.hasNext()) {
                    true -> R.string.speakers_tutorial_next
                    else -> R.string.speakers_tutorial_got_it
                }
            }
        }

    fun onProgressClicked(view: View) {
        speakerTutorial.next()
    }

    /**
     * Only the two hint steps are visible, so FinalState or a missing state hides the tutorial.
     */
    fun isTutorialVisible(): Boolean {
        return when(speakerTutorial.currentState.value) {
            is ShowCallOutState -> true
            is ShowSelectionState -> true
            else -> false
        }
    }

    override fun onCleared() {
        super.onCleared()
        speakerTutorial.cleanup()
    }
}
