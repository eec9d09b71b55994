package com.dortedex.lib.micaudio.source;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.micaudio.ArrayData;
import com.dortedex.lib.micaudio.effect.Mixer;
import com.dortedex.lib.micaudio.exception.AudioException;
import com.dortedex.lib.micaudio.exception.AudioReadException;
import com.dortedex.lib.micaudio.exception.AudioSourceException;
import com.dortedex.lib.micaudio.transcoder.AudioEncoding;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Capture audio from local microphone. This is an async action which will start capturing the mic.
 * To stop it you will have to call {@link #stop()} which will stop the mic capture
 */
public class CaptureMicAudioClient implements AudioSource {
    /**
     * Reported by getSampleRate() whenever no mic reader exists, for example before start or after
     * cleanup.
     */
    private static final int DEFAULT_SAMPLE_RATE = 16000;

    private CancellationTokenSource cts;
    private final Mixer mixer;
    private MicReader micReader;
    private String error;
    /**
     * Copy-on-write lets listeners be added or removed from other threads, or from inside a
     * callback, while notifications iterate.
     */
    private final List<AudioSourceListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicReference<State> state = new AtomicReference<>(State.IDLE);
    private final Object micReaderLock = new Object();

    private DummyDataSender dummyDataSender;
    private volatile boolean sendDummyData;

    public CaptureMicAudioClient(Mixer mixer) {
        this.mixer = mixer;
    }

    public CaptureMicAudioClient() {
        this(null);
    }

    /**
     * Starts audio capture into the specified output stream. Binary data is written to the
     * {@code audioOutputStream}, which is closed when audio capture is complete.
     *
     * @param audioOutputStream The stream where the captured audio is written
     * @param executor A executor to process the data on
     */
    @Override
    public void startAsync(final OutputStream audioOutputStream, Executor executor) {
        AxisLog.d("Start capturing audio from the microphone.");
        // A fresh token is created for every start, so a cancel from an earlier run does not stop
        // this one. stop() relies on it being non-null once the state has left IDLE.
        cts = new CancellationTokenSource();
        error = null;

        setStateAndNotifyListeners(State.STARTING);

        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws AudioException, IOException {
                startProcessingAudio(audioOutputStream);
                return null;
            }
        }, executor)
        .continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                // A failure that happens after stop() cancelled the token is treated as a normal
                // stop. The state becomes IDLE and no error is recorded.
                if (task.isFaulted() && !cts.isCancellationRequested()) {
                    error = task.getError().getMessage();
                    AxisLog.w("Failed to capture mic audio, error: " + error);
                    setStateAndNotifyListeners(State.FAULTED);
                } else {
                    setStateAndNotifyListeners(State.IDLE);
                }
                return null;
            }
        });
    }

    /**
     * Stops the audio capture and closes the {@link OutputStream} provided
     * in the {@link #startAsync(OutputStream, Executor)} method.
     */
    @Override
    public void stop() {
        // The dummy sender is cancelled before the state check because it can run while the state
        // is already past ACTIVE.
        if (dummyDataSender != null) {
            AxisLog.d("Stopping dummy data sender.");
            dummyDataSender.cancel();
        }

        // Only IDLE is possible before the first start, so this early return also keeps cts from
        // being dereferenced while still null.
        if (state.get() != State.STARTING && state.get() != State.ACTIVE) {
            AxisLog.d("Stop called but audio capture is not ongoing. state " + state.get());
            return;
        }

        setStateAndNotifyListeners(State.STOPPING);

        // Cancelling only sets a flag. The capture loop notices it after its next read returns,
        // closes the stream and releases the reader itself.
        if (!cts.isCancellationRequested()) {
            AxisLog.d("Stop capturing audio from the microphone by cancelling the task.");
            cts.cancel();
        } else {
            AxisLog.d("Tried to stop but the audio capture task is already cancelled.");
            // The token is already cancelled but capture is still active, so the reader is
            // released directly. The loop then exits on its null check.
            synchronized (micReaderLock) {
                if (micReader != null) {
                    micReader.stop();
                    micReader = null;
                }
            }
        }
    }

    /**
     * Sets if the audio source should send dummy data instead of real audio data to the output stream.
     * @param sendDummyData {@code true} if dummy data should be sent
     */
    @Override
    public void setSendDummyData(final boolean sendDummyData) {
        AxisLog.d("Setting mute audio transmit to: " + sendDummyData);
        this.sendDummyData = sendDummyData;
    }

    /**
     * Get the encoding of the audio source
     * @return AudioEncoding
     */
    @Override
    public AudioEncoding getEncoding() {
        return AudioEncoding.PCM;
    }

    /**
     * Returns microphone sample rate. Mic must be active in order to get correct sample rate value
     * @return Audio source sample rate in Hz (e.g. 16000, 32000, 48000)
     */
    @Override
    public int getSampleRate() {
        // The field is copied into a local first because the capture thread may null it between
        // the null check and the call.
        MicReader reader = micReader;
        return reader == null ? DEFAULT_SAMPLE_RATE : reader.getReadSampleRate();
    }

    /**
     * Current state of the audio source
     *
     * @return State
     */
    @Override
    public State getState() {
        return state.get();
    }

    @Override
    public String getError() {
        return error;
    }

    /**
     * Adds a listener for the audio source state changes
     *
     * @param listener Listener
     */
    @Override
    public void addStateChangeListener(final AudioSourceListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a listener for the audio source state changes
     *
     * @param listener Listener
     */
    @Override
    public void removeStateChangeListener(final AudioSourceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs on the executor thread until cancellation, a read failure or a write failure. Any
     * exception thrown here becomes the task error handled in startAsync.
     */
    private void startProcessingAudio(OutputStream audioOutputStream) throws AudioException, IOException {
        try {
            createMicReader();
        } catch (AudioException e) {
            AxisLog.e("Could not initialize mic reader", e);
            // If the mic cannot be opened, dummy mode still reports ACTIVE and streams placeholder
            // data. Otherwise the init failure faults the task.
            if (sendDummyData) {
                AxisLog.d("Sending dummy data instead of mic audio data.");
                setStateAndNotifyListeners(State.ACTIVE);
                dummyDataSender = new DummyDataSender();
                dummyDataSender.send(audioOutputStream);
                return;
            } else {
                throw e;
            }
        }

        short[] readBuffer = getReadBuffer();
        setStateAndNotifyListeners(State.ACTIVE);

        while (true) {
            // The reader is nulled by cleanup() or by the second branch of stop(). Either way,
            // capture ends here.
            if (micReader == null) {
                break;
            }

            int readCount;
            synchronized (micReaderLock) {
                readCount = micReader.read(readBuffer, 0, readBuffer.length);
            }
            AxisLog.v("Read " + readCount + " sample(s) of audio data.");

            // The stream is closed before throwing so the consumer sees end of stream. The
            // exception then moves the state to FAULTED.
            if (readCount == -1) {
                AxisLog.d("Mic read failure in state " + state.get());
                cleanup(audioOutputStream);
                throw new AudioReadException("Failed to read audio from the mic.");
            }

            // Cancellation is checked after the read, so the samples from the final read are
            // dropped and not written.
            if (cts.isCancellationRequested()) {
                AxisLog.d("Task has been cancelled - capture no more audio data. state " + state.get());
                cleanup(audioOutputStream);
                // Exit the audio capture when the task has been cancelled
                break;
            }

            // apply effect here
            if (mixer != null) {
                // The mixer sees the whole buffer, including slots beyond readCount that still
                // hold data from an earlier read.
                mixer.process(readBuffer);
            }

            short[] audioFromBuffer = getAudioDataFromBuffer(readBuffer, readCount);
            if (sendDummyData) {
                // Silence of the same length replaces the captured audio
                audioFromBuffer = new short[audioFromBuffer.length];
            }
            writeOutputData(audioOutputStream, new ArrayData(audioFromBuffer));
        }
    }

    private void createMicReader() throws AudioException {
        // Init and start run under the lock so that stop() and cleanup() cannot release a reader
        // that is only partly set up.
        synchronized (micReaderLock) {
            AxisLog.d("Creating mic reader");
            MicReader reader = new MicReader();
            reader.init();
            try {
                reader.start();
            } catch (AudioException e) {
                reader.stop();
                throw e;
            }
            micReader = reader;
        }
    }

    private short[] getReadBuffer() throws AudioException {
        synchronized (micReaderLock) {
            if (micReader == null) {
                throw new AudioSourceException("Failed to initialize read buffer");
            }
            // The buffer is sized once from the reader and then reused for every read in the loop.
            return new short[micReader.getRecordingBufferSizeInShorts()];
        }
    }

    private void writeOutputData(OutputStream audioOutputStream, ArrayData arrayData) throws IOException {
        try {
            audioOutputStream.write(arrayData.getBytes());
        } catch (IOException e) {
            // The stream is closed and the reader released before rethrowing, so a failed write
            // also ends capture.
            AxisLog.e("Failed to write to output stream: " + e);
            cleanup(audioOutputStream);
            throw e;
        }
    }

    /**
     * Idempotent. Only the first call, while the reader is non-null, closes the stream. Later
     * calls from the loop or the write path do nothing.
     */
    private void cleanup(OutputStream audioOutputStream) throws IOException {
        synchronized (micReaderLock) {
            if (micReader == null) {
                AxisLog.d("Clean up request when mic reader was null");
                return;
            }

            // Close output stream and release the mic reader
            AxisLog.d("Clean up the audio capturing. Close stream and stop/release the mic reader");
            try {
                audioOutputStream.close();
            } finally {
                if (micReader != null) {
                    micReader.stop();
                    micReader = null;
                }
            }
            AxisLog.d("Clean up done.");
        }
    }

    private short[] getAudioDataFromBuffer(short[] buffer, int readCount) {
        // A short read is trimmed, e.g. 100 samples read into a 640-slot buffer gives a
        // 100-element copy. A full read returns the shared buffer itself.
        return (readCount < buffer.length) ? Arrays.copyOf(buffer, readCount) : buffer;
    }

    /**
     * Listeners fire only on a real change and run on the caller's thread, either the executor
     * thread or the thread calling start/stop.
     */
    private void setStateAndNotifyListeners(State newState) {
        if (state.get() != newState) {
            AxisLog.d("Updating state from " + state + " to " + newState);
            state.set(newState);
            for (AudioSourceListener listener : listeners) {
                listener.onAudioSourceStateChange();
            }
        }
    }
}
