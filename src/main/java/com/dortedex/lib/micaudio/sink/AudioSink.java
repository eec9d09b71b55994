package com.dortedex.lib.micaudio.sink;

import com.dortedex.lib.micaudio.transcoder.AudioEncoding;

import java.io.InputStream;
import java.util.concurrent.Executor;

public interface AudioSink {

    /**
     * The callback carries no arguments. Listeners must call getState() and, on FAULTED,
     * getError() to see what changed.
     */
    interface AudioSinkListener {
        void onAudioSinkStateChange();
    }

    /**
     * Unlike AudioSource.State, there is no STOPPING value. A sink goes straight from ACTIVE back
     * to IDLE or into FAULTED.
     */
    enum State {
        IDLE, STARTING, ACTIVE, FAULTED
    }

    /**
     * Preferred encoding for the audio sink
     * @return The preferred encoding
     */
    AudioEncoding getExpectedEncoding();

    /**
     * Preferred sample rate for the audio sink in Hz (e.g. 16000, 32000, 48000)
     * @return Preferred sample rate
     */
    int getExpectedSampleRate();

    /**
     * Get the current state of the audio sink
     * @return Current state of the audio sink
     */
    State getState();

    /**
     * Starts the audio sink, ASYNC method.
     * @param audioInputStream Stream that contains the raw audiodata
     * @param executor The executor the audio sink runs on
     */
    void startAsync(InputStream audioInputStream, Executor executor);

    /**
     * Stops the audio sink.
     */
    void stop();

    /**
     * String in case of error or {@code null}.
     * @return String containing error info or {@code null}
     */
    String getError();

    /**
     * Adds a listener for the audio sink state changes
     * @param listener Listener
     */
    void addStateChangeListener(AudioSinkListener listener);

    /**
     * Removes a listener for the audio sink state changes
     * @param listener Listener
     */
    void removeStateChangeListener(AudioSinkListener listener);
}
