/*
 * Drives a floating push-to-talk button that streams microphone audio to a chosen speaker. A long
 * press checks mic permission and speaker connection, then starts speakerAudioTransmitter; the
 * next ACTION_UP in onTouch stops it, or opens the speaker dialog when nothing is streaming and
 * more than one speaker exists. The selection is picked from speakersLiveData, saved through
 * speakerPreferences, and bindable properties are refreshed when speakers, selection, tutorial
 * state or camera transmitter state change. One-shot UI events go out through shared flows that
 * have no replay, so an event emitted while nothing collects is lost.
 * preventSpeakerDialogLaunchOnNextActionUp carries a rejected or failed long press over to the
 * following touch release.
 */
package com.dortedex.companion.video.live.speaker

import android.view.MotionEvent
import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.BR
import com.dortedex.companion.audio.DeviceAudioTransmitter
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.permission.PermissionStatus
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.video.live.speaker.tutorial.ShowCallOutState
import com.dortedex.companion.video.live.speaker.tutorial.ShowSelectionState
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorial
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Each instance builds its own pair of transmitters unless some are passed in. With a null
 * speakerTutorial, tutorial state never hides the button.
 */
class SpeakerFABViewModel(
    val speakersLiveData: LiveData<List<CompanionDevice>>,
    private val speakerPreferences: SpeakerPreferences,
    private val speakerTutorial: SpeakerTutorial? = null,
    private val speakerAudioTransmitter: DeviceAudioTransmitter = DeviceAudioTransmitter(),
    private val cameraAudioTransmitter: DeviceAudioTransmitter = DeviceAudioTransmitter()
) : ObservableViewModel() {

    /**
     * Null means the status has not been reported yet, and onLongClick then lets the press
     * through.
     */
    private var micPermissionStatus: PermissionStatus? = null
    private val _selectedSpeaker = MutableLiveData<CompanionDevice>()
    val selectedSpeaker: LiveData<CompanionDevice> = _selectedSpeaker

    private val _eventHandleStreamError = MutableSharedFlow<Unit>()
    val eventHandleStreamError: SharedFlow<Unit> = _eventHandleStreamError

    private val _eventHandleMicPermissionRequest = MutableSharedFlow<Unit>()
    val eventHandleMicPermissionRequest: SharedFlow<Unit> = _eventHandleMicPermissionRequest

    private val _eventLaunchSpeakersDialog = MutableSharedFlow<Unit>()
    val eventLaunchSpeakersDialog: SharedFlow<Unit> = _eventLaunchSpeakersDialog

    // Set when a long click was rejected or failed, so the following ACTION_UP does not open the speaker dialog
    private var preventSpeakerDialogLaunchOnNextActionUp = false

    private val _eventHandleDisconnectedSpeakerCallOut = MutableSharedFlow<Unit>()
    val eventHandleDisconnectedSpeakerCallOut: SharedFlow<Unit> = _eventHandleDisconnectedSpeakerCallOut

    /**
     * Set only through setHidden and read by isSpeakerFABVisible.
     */
    private var userSetHidden = false

    init {
        viewModelScope.launch {
            // isSpeakerFABEnabled needs the camera transmitter to be Idle, so every camera state
            // change refreshes the bindings.
            cameraAudioTransmitter.state.collect {
                notifyOnUiThread()
            }
        }

        viewModelScope.launch {
            speakerAudioTransmitter.state.collect {
                AxisLog.d("Speaker transmission state updated to $it")
                if (it is DeviceAudioTransmitter.TransmitState.Failed) {
                    AxisLog.e("Failed to send audio to speaker audioError: ${it.reason}")
                    // A failure during a press is followed by the finger lifting; the flag sends
                    // that release to the stop branch instead of the dialog.
                    preventSpeakerDialogLaunchOnNextActionUp = true
                    _eventHandleStreamError.emit(Unit)

                    val measurements = DurationLogger.stopMeasurement(
                        "measurement_callout"
                    )
                    // Null when no measurement was running, and it is passed on as null.
                    val duration = measurements?.getLong(CoreParam.TIME.analyticsId)
                    _selectedSpeaker.value?.let { speaker ->
                        AnalyticsSpeakers.logSpeakerCallOutFailed(
                            device = speaker,
                            audioError = it.reason,
                            duration = duration
                        )
                    }
                }
            }
        }

        observe(speakersLiveData) { speakers ->
            AxisLog.d("Got speakers from db: ${speakers.joinToString { it.toString() }}")

            // Priority is saved id, then first connected, then first in list. Example: [A
            // disconnected, B connected] with no saved match selects B, and an empty list selects
            // null. The saved id is looked up by the folder of the first speaker only.
            val selected = speakers.previouslySelectedSpeaker(
                selectedId = speakerPreferences.getSelectedSpeaker(speakers.firstOrNull()?.companionFolder?.id)
            ) ?: speakers.firstConnectedSpeaker() ?: speakers.firstSpeaker()

            AxisLog.d("Setting selectedSpeaker to $selected")
            // This write fires the _selectedSpeaker observer below, which saves the choice.
            _selectedSpeaker.value = selected
            notifyChange()
        }
        observe(_selectedSpeaker) { selected ->
            AxisLog.d("New speaker selected: $selected")
            // A null selection is saved as null ids.
            speakerPreferences.setSelectedSpeaker(
                deviceId = selected?.id,
                siteId = selected?.companionFolder?.id
            )
            notifyChange()
        }

        speakerTutorial?.let {
            observe(it.currentState) {
                notifyChange()
            }
        }
    }

    private fun getSpeakers() = speakersLiveData.value.orEmpty()

    /**
     * Each helper returns null and logs when nothing matches, so the elvis chain above falls
     * through to the next rule.
     */
    private fun List<CompanionDevice>.previouslySelectedSpeaker(selectedId: String?): CompanionDevice? = firstOrNull { it.id == selectedId }
        .also { if (it == null) AxisLog.d("Could not find a previously selected speaker") }

    private fun List<CompanionDevice>.firstConnectedSpeaker(): CompanionDevice? = firstOrNull { it.isConnected() }
        .also { if (it == null) AxisLog.d("Could not find a connected speaker.") }

    private fun List<CompanionDevice>.firstSpeaker(): CompanionDevice? = firstOrNull()
        .also { if (it == null) AxisLog.d("No speaker available for selection.") }

    override fun onCleared() {
        // Stops any ongoing stream so audio does not outlive the view model.
        speakerAudioTransmitter.stop()
        super.onCleared()
    }

    @get:Bindable
    val isSpeakerFABVisible: Boolean
        get() {
            // The button is hidden while the tutorial shows its call-out or selection step.
            val tutorialIsInTransition = speakerTutorial?.currentState?.value is ShowCallOutState
                    || speakerTutorial?.currentState?.value is ShowSelectionState
            return getSpeakers().isNotEmpty() && !userSetHidden && !tutorialIsInTransition
        }

    @get:Bindable
    val isSpeakerFABEnabled: Boolean
        get() = isSpeakerFABVisible && cameraAudioTransmitter.state.value is DeviceAudioTransmitter.TransmitState.Idle

    @get:Bindable
    val selectedSpeakerName: String
        get() = selectedSpeaker.value?.deviceName ?: SpeakerFABViewModel.EMPTY_SPEAKER_NAME

    @get:Bindable
    val isSelectedSpeakerNameEnabled: Boolean
        get() = selectedSpeaker.value?.isConnected() == true

    /**
     * Does not notify bindings; it is only read at the next long press.
     */
    fun setMicPermissionStatus(status: PermissionStatus) {
        micPermissionStatus = status
    }

    fun setSelectedSpeaker(speaker: CompanionDevice) {
        _selectedSpeaker.value = speaker
    }

    /**
     * Only these two properties depend on userSetHidden, so only they are notified.
     */
    fun setHidden(hidden: Boolean) {
        userSetHidden = hidden
        notifyPropertyChanged(BR.speakerFABVisible)
        notifyPropertyChanged(BR.speakerFABEnabled)
    }

    /**
     * The checks run in order: already streaming, permission, selection, connection. Every path
     * returns false, so the long click is reported as not consumed.
     */
    fun onLongClick(view: View): Boolean {
        if (isSpeakerTransmissionOngoing()) {
            AxisLog.d("Tried to start sending audio to speaker while already sending audio")
            return false
        }

        // A null status passes this check; only a known non-granted status is rejected.
        if (micPermissionStatus != null && micPermissionStatus != PermissionStatus.PERMISSION_GRANTED) {
            AxisLog.d("Tried to start sending audio to speaker when permission was not granted ($micPermissionStatus)")

            preventSpeakerDialogLaunchOnNextActionUp = true
            viewModelScope.launch {
                _eventHandleMicPermissionRequest.emit(Unit)
            }
            return false
        }

        val selectedSpeaker = selectedSpeaker.value

        // The flag is not set here, so the following release is handled as a normal tap.
        if (selectedSpeaker == null) {
            AxisLog.e("Failed to find speaker on long click")
            return false
        }
        if (!selectedSpeaker.isConnected()) {
            AxisLog.d("Tried to stream to a disconnected speaker")
            preventSpeakerDialogLaunchOnNextActionUp = true
            viewModelScope.launch {
                _eventHandleDisconnectedSpeakerCallOut.emit(Unit)
            }
            return false
        }

        AxisLog.d("Start transmitting audio to speaker ${selectedSpeaker.deviceName} - ${selectedSpeaker.serialNumber}")
        // Started before the coroutine, it is stopped either on touch release or by the failure
        // handler.
        DurationLogger.startAbsoluteMeasurement("measurement_callout")
        viewModelScope.launch {
            val vapixDevice = selectedSpeaker.toVapixDevice()
            speakerAudioTransmitter.start(vapixDevice)
        }
        return false
    }

    fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Example: two speakers, a quick tap with no stream and no flag opens the dialog. With
            // zero or one speaker, or after any long press that streamed or was rejected, the
            // release takes the stop branch instead.
            if (preventSpeakerDialogLaunchOnNextActionUp || isSpeakerTransmissionOngoing() || getSpeakers().size <= 1) {
                // The flag is consumed here, so it affects only one release.
                preventSpeakerDialogLaunchOnNextActionUp = false
                AxisLog.d("Stop transmitting audio to speaker")
                // Also called when nothing is streaming, such as after a rejected long press or a
                // failure.
                speakerAudioTransmitter.stop()

                val measurements = DurationLogger.stopMeasurement(
                    "measurement_callout"
                )
                val duration = measurements?.getLong(CoreParam.TIME.analyticsId)

                val speaker = selectedSpeaker.value
                if (speaker == null) {
                    AxisLog.w("No selected speaker available at speaker stop")
                } else if(speaker.isConnected() && duration != null) {
                    AnalyticsSpeakers.logSpeakerCallOutSuccess(speaker, duration)
                }
            } else {
                viewModelScope.launch {
                    _eventLaunchSpeakersDialog.emit(Unit)
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the view still runs its own long click
        // detection.
        return false
    }

    /**
     * Only Active counts; Idle or Failed states are treated as not streaming.
     */
    private fun isSpeakerTransmissionOngoing() = speakerAudioTransmitter.state.value is DeviceAudioTransmitter.TransmitState.Active

    private companion object {
        const val EMPTY_SPEAKER_NAME = ""
    }
}
