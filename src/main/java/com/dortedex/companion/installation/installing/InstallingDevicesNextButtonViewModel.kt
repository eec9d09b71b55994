/*
 * Drives the bottom button of the installing-devices page from the configuration state machine's
 * state flow. One state-to-event mapping sets both the button label and what a click emits, so the
 * label and the action stay in step. On click, the current state is read once and the matching
 * event is emitted on a shared flow for the page to act on.
 */
package com.dortedex.companion.installation.installing

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.installation.installing.statemachine.ConfigurationStateMachine
import com.dortedex.companion.installation.installing.statemachine.StateMachineEntity.State
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class InstallingDevicesNextButtonViewModel(
    private val stateMachine: ConfigurationStateMachine,
) : ObservablePageBottomButtonViewModel() {

    /**
     * This flow has no replay, so a click emitted while nothing collects clickEvent is dropped.
     */
    private val _event = MutableSharedFlow<ClickEvent>()
    val clickEvent: SharedFlow<ClickEvent> = _event

    override val textResource: LiveData<Int> = stateMachine.state.map {
        when (clickEvent(it)) {
            ClickEvent.Close -> R.string.installation_done_button
            ClickEvent.Hide -> R.string.installation_hide_button
            ClickEvent.NavigateToCloudConnect -> R.string.installation_next_button
        }
    }.asLiveData()

    override fun onClick(view: View) {
        AxisLog.d("User clicked on the installing devices next button")
        viewModelScope.launch {
            // first() takes the state at the moment of the click, not a running collection, so one
            // click yields exactly one event.
            stateMachine.state.first().let {
                _event.emit(clickEvent(it))
            }
        }
    }

    override val isEnabled: LiveData<Boolean> get() = MutableLiveData(true)

    /**
     * Every waiting or in-progress state maps to Hide; only Done closes and only
     * CloudConnectOnboardingNeeded leads to cloud connect.
     */
    private fun clickEvent(state: State) = when (state) {
        is State.LookingForCloudConnectCandidates,
        is State.Idle,
        is State.FindingInitialState,
        is State.ConfigurationOngoing,
        -> ClickEvent.Hide

        is State.Done -> ClickEvent.Close
        is State.CloudConnectOnboardingNeeded -> ClickEvent.NavigateToCloudConnect
    }

    sealed interface ClickEvent {
        data object Hide : ClickEvent
        data object Close : ClickEvent
        data object NavigateToCloudConnect : ClickEvent
    }

}
