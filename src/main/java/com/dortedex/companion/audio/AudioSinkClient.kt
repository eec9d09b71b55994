/*
 * Streams audio from a caller's InputStream to a device through AudioClient and reports that
 * transfer as an AudioSink state machine. startAsync moves from IDLE or FAULTED to STARTING and
 * runs a pre-authentication request. Once that succeeds, the state becomes ACTIVE and the stream
 * is transmitted. A final continuation closes the stream and settles in IDLE or FAULTED. stop
 * cancels the shared token source to end the chain, and listeners hear about each real state
 * change.
 */
package com.dortedex.companion.audio

import bolts.CancellationTokenSource
import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.micaudio.sink.AudioSink
import com.dortedex.lib.micaudio.sink.AudioSink.State
import com.dortedex.lib.micaudio.transcoder.AudioEncoding
import com.dortedex.lib.vapix3.audio.AudioClient
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class AudioSinkClient(private val device: CompanionVapixDevice) : AudioSink {

    private val audioClient: AudioClient by lazy { AudioClient() }
    private val listeners: MutableList<AudioSink.AudioSinkListener> = CopyOnWriteArrayList()
    private val stateRef = AtomicReference(State.IDLE)

    private var inputStream: InputStream? = null
    private var cancellationTokenSource: CancellationTokenSource? = null
    private var errorMessage: String? = null

    override fun getState(): State = stateRef.get()

    override fun getError(): String? = errorMessage

    override fun startAsync(inputStream: InputStream, executor: Executor) {
        // Starting is allowed only from IDLE or FAULTED, so a call while STARTING or ACTIVE
        // returns without touching the running transfer.
        if (stateRef.get() != State.IDLE && stateRef.get() != State.FAULTED) {
            AxisLog.d("Ignore starting, already active, state ${stateRef.get()}")
            return
        }

        setStateAndNotifyListeners(State.STARTING)
        errorMessage = null

        this.inputStream = inputStream
        // Each start gets a fresh token source, and both requests share its token, so stop cancels
        // whichever step is running.
        val source = CancellationTokenSource()
        cancellationTokenSource = source

        audioClient.executePreAuthenticationRequestAsync(device, source.token)
            .onSuccessTask {
                // At this point we assume it's streaming..
                setStateAndNotifyListeners(State.ACTIVE)
                // This runs only if pre-authentication succeeded; a failed or cancelled
                // pre-authentication goes straight to continueWith.
                audioClient.transmitAudioStreamAsync(
                    inputStream,
                    false,
                    true,
                    CONTENT_SIZE,
                    "audio/axis-mulaw-128",
                    device,
                    source.token
                ).makeVoid()
            }
            .continueWith {
                try {
                    // The stream is closed on every outcome, and close failures are only logged.
                    inputStream.close()
                } catch (e: Exception) {
                    AxisLog.v("Failed to close input stream due to: $inputStream")
                }

                // A cancelled task is not faulted, so it ends IDLE. A fault after stop() also ends
                // IDLE, so an IO error caused by stopping mid-stream yields IDLE rather than
                // FAULTED.
                if (!it.isFaulted || source.isCancellationRequested) {
                    // Normal cancellation leads to state IDLE.
                    setStateAndNotifyListeners(State.IDLE)
                } else {
                    // Anything else is fatal for now
                    errorMessage = it.error.message
                    AxisLog.e("Audio transmission was interrupted: $errorMessage")
                    setStateAndNotifyListeners(State.FAULTED)
                }
            }
    }

    override fun stop() {
        AxisLog.d("Stop requested in state ${stateRef.get()}")
        cancellationTokenSource?.cancel()
    }

    override fun getExpectedSampleRate(): Int = SAMPLE_RATE

    override fun getExpectedEncoding(): AudioEncoding = AudioEncoding.MU_LAW

    override fun addStateChangeListener(listener: AudioSink.AudioSinkListener) {
        listeners.add(listener)
    }

    override fun removeStateChangeListener(listener: AudioSink.AudioSinkListener) {
        listeners.remove(listener)
    }

    private fun setStateAndNotifyListeners(state: State) {
        // Repeated states are skipped, so listeners get no duplicate callbacks.
        if (stateRef.get() == state) return

        AxisLog.d("Updating state from ${stateRef.get()} to $state")
        stateRef.set(state)
        listeners.forEach { it?.onAudioSinkStateChange() }
    }

    companion object {
        // A large content length, used for an open-ended stream.
        private const val CONTENT_SIZE = 999999999
        /**
         * Reported by getExpectedSampleRate, so producers should supply 16000 Hz mu-law samples.
         */
        private const val SAMPLE_RATE = 16000

    }
}
