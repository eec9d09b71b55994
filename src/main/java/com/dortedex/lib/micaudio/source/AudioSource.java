package com.dortedex.lib.micaudio.source;

import com.dortedex.lib.micaudio.transcoder.AudioEncoding;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public interface AudioSource {

    /**
     * The callback carries no arguments. Read getState() and getError() inside it to learn the new
     * state.
     */
    interface AudioSourceListener {
        void onAudioSourceStateChange();
    }

    /**
     * STOPPING is the only state in which stop() has been requested but the capture task has not
     * yet finished. FAULTED is paired with a non-null getError().
     */
    enum State {
        IDLE, STARTING, ACTIVE, STOPPING, FAULTED
    }

    /**
     * Get the encoding of the audio source
     * @return AudioEncoding
     */
    AudioEncoding getEncoding();

    /**
     * Get the sample rate of the audio source
     * @return Sample rate of the audio source in Hz (e.g. 16000, 32000, 48000)
     */
    int getSampleRate();

    /**
     * Current state of the audio source
     * @return State
     */
    State getState();

    /**
     * Starts the audio source. ASYNC method.
     * @param audioOutputStream Stream where the raw audio data will be written
     * @param executor The executor the audio source runs on
     */
    void startAsync(OutputStream audioOutputStream, Executor executor);

    /**
     * Stops the audio source.
     */
    void stop();

    /**
     * String in case of error or {@code null}.
     * @return String containing error info or {@code null}
     */
    String getError();

    /**
     * Adds a listener for the audio source state changes
     * @param listener Listener
     */
    void addStateChangeListener(AudioSourceListener listener);

    /**
     * Removes a listener for the audio source state changes
     * @param listener Listener
     */
    void removeStateChangeListener(AudioSourceListener listener);

    /**
     * Flag indicating whether empty data should be send to the output stream or not.
     * @param sendDummyData True for sending empty data to the audio output stream
     */
    void setSendDummyData(boolean sendDummyData);
}
