package com.dortedex.companion.audio

import bolts.CancellationTokenSource

import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitErrorReason.IncreaseOutputGainError
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitErrorReason.StateError
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitErrorReason.TransmitError
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Failed
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Idle
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Starting
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Stopping
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState.Transmitting
import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.micaudio.AudioPipeClient
import com.dortedex.lib.micaudio.AudioPipeClient.AudioPipeListener
import com.dortedex.lib.micaudio.AudioPipeClient.State
import com.dortedex.lib.micaudio.AudioPipeClient.State.ACTIVE
import com.dortedex.lib.micaudio.AudioPipeClient.State.FAULTED
import com.dortedex.lib.micaudio.AudioPipeClient.State.IDLE
import com.dortedex.lib.micaudio.AudioPipeClient.State.STARTING
import com.dortedex.lib.micaudio.AudioPipeClient.State.STOPPING
import com.dortedex.lib.micaudio.effect.Compressor
import com.dortedex.lib.micaudio.effect.Gain
import com.dortedex.lib.micaudio.effect.Mixer
import com.dortedex.lib.micaudio.exception.AudioException
import com.dortedex.lib.micaudio.source.CaptureMicAudioClient
import com.dortedex.lib.vapix3.param.ParamClient
import com.dortedex.model.valueobject.IOResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

/**
 * Stream audio from device microphone to a target device's LINE IN input.
 */
class DeviceAudioTransmitter(
        private val paramClient: ParamClient = ParamClient(),
        private val audioPipeClient: AudioPipeClient = AudioPipeClient(),
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /** Represents current state of transmitting audio over the network. */
    sealed class TransmitState {
        /** Waiting for new requests. */
        object Idle : TransmitState()

        /** Base class for ongoing transmission states. */
        sealed class Active : TransmitState()

        /** Starting/preparing for audio transmission. */
        object Starting : Active()

        /** Ongoing audio transmission. */
        object Transmitting : Active()

        /** Stopping the audio transmission. */
        object Stopping : Active()

        /** Transmission has failed, some reason given. */
        class Failed(val reason: TransmitErrorReason) : TransmitState()
    }

    /** Reasons behind a failed audio transmission, reasons may be errors thrown. */
    sealed class TransmitErrorReason {
        /** It was not possible to increase the output gain. */
        class IncreaseOutputGainError(val cause: Exception) : TransmitErrorReason()

        /** The state was illegal when the transmission was about to begin. */
        class StateError(val cause: IllegalStateException) : TransmitErrorReason()

        /** An error occurred while actually transmitting the audio. */
        class TransmitError(val cause: AudioException) : TransmitErrorReason()
    }

    /**
     * Starts as Idle. start() only proceeds from Idle or Failed.
     */
    private val _state = MutableStateFlow<TransmitState>(Idle)
    /** Current state of the audio transmitting. */
    val state: StateFlow<TransmitState> = _state

    /** Private constants related to device microphone and target LINE IN. */
    companion object {
        private const val AUDIO_SOURCE_A0_OUTPUT_GAIN = "AudioSource.A0.OutputGain"
        /**
         * Sent to the device as a string parameter value.
         */
        private const val AUDIO_SOURCE_OUTPUT_GAIN_VALUE = "6"

        /**
         * Sample rate in Hz used by the compressor to time attack and release.
         */
        private const val SAMPLE_RATE = 16000

        private const val ATTACK_MILLIS = 10f
        private const val RELEASE_MILLIS = 50f

        /**
         * Applied before the compressor, while POST_GAIN is applied after it.
         */
        private const val PRE_GAIN = 1.5f
        /**
         * With RATIO 2, an input 10 dB above this threshold (-20 dB) comes out about 5 dB above it
         * (-25 dB). KNEE_DB softens the change around the threshold.
         */
        private const val THRESHOLD_DB = -30f
        private const val KNEE_DB = 1f
        private const val RATIO = 2f
        private const val POST_GAIN = 1.5f
    }

    /** Mixer/filter units for device microphone input. */
    private val micMixer = Mixer(
            Gain(PRE_GAIN),
            Compressor(SAMPLE_RATE, ATTACK_MILLIS, RELEASE_MILLIS, KNEE_DB, THRESHOLD_DB, RATIO),
            Gain(POST_GAIN)
    )

    /**
     * Starts streaming audio from the phone microphone to target device.
     * Returns without starting if a transmission is already starting or active.
     *
     * @param shouldIncreaseOutputGain Should the output gain of the target
     * device be increased before transmitting.
     */
    suspend fun start(vapixDevice: CompanionVapixDevice, shouldIncreaseOutputGain: Boolean = false) {
        // Only start when no transmission is active.
        if (!(_state.value is Idle || _state.value is Failed)) {
            AxisLog.e("Can only start from !Active state (current state is ${_state.value})")
            return
        }

        AxisLog.d("Starting audio transmission")
        audioPipeClient.setUp(CaptureMicAudioClient(micMixer), AudioSinkClient(vapixDevice))

        // Starting is set before the gain request, so a stop() during that request can move the
        // state to Stopping, and the check below catches it.
        _state.value = Starting

        // Increase gain if necessary.
        if (shouldIncreaseOutputGain) {
            // The parameter request runs on ioDispatcher, not the caller's dispatcher.
            val gainError = withContext(ioDispatcher) {
                increaseOutputGain(vapixDevice)
            }
            // The pipe is already set up but was never started, so nothing needs stopping here.
            if (gainError != null) {
                _state.value = Failed(gainError)
                return
            }
        }

        // Check state before starting transmissions.
        if (_state.value != Starting) {
            // Reached when stop() ran while the gain request was suspended, so the state became
            // Stopping instead of Starting. The pipe has not been started yet, so it ends here as
            // Failed.
            _state.value = Failed(StateError(IllegalStateException(
                    "Audio transmit not ready, state was ${_state.value}")))
            return
        }

        // Start the audio transmission here, must be run in coroutine context.
        transmitAudio()
                .map {
                    // Mark the state, either it's changed or the state received is Starting, most likely the case.
                    when (it) {
                        // STARTING maps to null, which leaves the state at Starting. The null
                        // passes takeWhile, so collection goes on.
                        STARTING -> {
                            null
                        }
                        IDLE -> Idle
                        ACTIVE -> Transmitting
                        STOPPING -> Stopping
                        FAULTED -> {
                            // A FAULTED pipe may report no error, so a placeholder exception keeps
                            // the Failed reason non-null.
                            val error = audioPipeClient.error
                                    ?: AudioException("No error could be found")
                            Failed(TransmitError(error))
                        }
                    }?.also { newState -> _state.value = newState }
                }
                .takeWhile { it !is Idle && it !is Failed }
                .collect()
    }

    /** Stops audio transmission to a previously given target device. */
    fun stop() {
        // See if the transmission can be stopped, given the current state.
        when (_state.value) {
            is Idle,
            is Stopping,
            is Failed -> {
                return
            }
            is Starting,
            is Transmitting -> {
                AxisLog.d("Stopping ongoing audio transmission.")
                // Stopping is set before the pipe is stopped, so later pipe updates arrive after
                // it.
                _state.value = Stopping
            }
        }

        // Stop the audio pipe client only if it is starting or active.
        val pipeClientState = audioPipeClient.state
        // Only a starting or active pipe is stopped.
        if (pipeClientState == STARTING || pipeClientState == ACTIVE) {
            audioPipeClient.stop()
        }
    }

    /**
     * Returns null when the parameter was set, otherwise the failure wrapped as a reason.
     */
    private suspend fun increaseOutputGain(device: CompanionVapixDevice): IncreaseOutputGainError? {
        // Increase LINE IN parameter to given value.
        val cancellationTokenSource = CancellationTokenSource()
        val ioResult = Deboltsifier.deboltsifyResult(cancellationTokenSource) {
            paramClient.setParametersAsync(device, cancellationTokenSource.token,
                    mapOf(Pair(AUDIO_SOURCE_A0_OUTPUT_GAIN, AUDIO_SOURCE_OUTPUT_GAIN_VALUE))
            )
        }
        // The error value is cast to Exception, so any other Throwable would raise
        // ClassCastException.
        return when (ioResult) {
            is IOResult.Error -> IncreaseOutputGainError(ioResult.value as Exception)
            is IOResult.Success -> null
        }
    }

    private suspend fun transmitAudio(): Flow<State> {
        // The unlimited buffer means trySend from the listener callback is never rejected for a
        // full buffer.
        return callbackFlow<State> {
            // Every callback sends the pipe's state as read at callback time, not any event data.
            val listener = AudioPipeListener {
                // Only send while the producer scope is active.
                if (this.isActive) {
                    trySend(audioPipeClient.state)
                }
            }

            // Start the client and add listener.
            audioPipeClient.addListener(listener)
            // The listener is added before startAsync so that no early state change is missed.
            audioPipeClient.startAsync()

            // Clean up listeners and stop streaming audio.
            awaitClose {
                // Runs when takeWhile stops at Idle or Failed, or when the caller is cancelled.
                // Either way the listener is removed and the pipe is stopped, so start() suspends
                // for as long as audio is transmitted.
                audioPipeClient.removeListener(listener)
                audioPipeClient.stop()
            }
        }.buffer(Channel.UNLIMITED)
    }
}
