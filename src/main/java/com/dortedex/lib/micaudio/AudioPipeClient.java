package com.dortedex.lib.micaudio;

import bolts.Continuation;
import bolts.Task;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.micaudio.exception.AudioException;
import com.dortedex.lib.micaudio.exception.AudioSetupException;
import com.dortedex.lib.micaudio.exception.AudioSinkException;
import com.dortedex.lib.micaudio.exception.AudioSourceException;
import com.dortedex.lib.micaudio.sink.AudioSink;
import com.dortedex.lib.micaudio.source.AudioSource;
import com.dortedex.lib.micaudio.transcoder.AudioTranscoder;
import com.dortedex.lib.micaudio.transcoder.PCMToMuLawEncoder;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A client that initiates a pipe between an audio source and an audio sink. The pipe supports transcoding output from
 * a source to be accepted by a sink.
 *
 * Client usage:
 *   AudioSource theSource;
 *   AudioSink theSink;
 *   AudioPipeClient pipe = new AudioPipeClient();
 *
 *   pipe.addListener( pipeListener );
 *   pipe.setUp( theSource, theSink );
 *   pipe.startAsync();
 *
 *   While running (based on calls to pipe listener or by checking state)...
 *
 *   pipe.stop();
 *   pipe.removeListener( pipeListener );
 *   pipe = null;
 */
public class AudioPipeClient implements AudioSource.AudioSourceListener, AudioSink.AudioSinkListener {

    /**
     * Represents state of an audio transmit pipeline.
     */
    public enum State {
        IDLE,
        STARTING,
        ACTIVE,
        STOPPING,
        FAULTED
    }

    /**
     * Listener for notifications about state changes in the audio transmit pipe.
     */
    public interface AudioPipeListener {
        /**
         * Audio pipe state has changed. Interested clients can query for details, such as state and error.
         */
        void onAudioPipeStateChanged();

    }

    /**
     * A list of all available transcoders. More can be added with {@link #addAudioTranscoder(AudioTranscoder)}.
     */
    private static final List<AudioTranscoder> TRANSCODERS = new ArrayList<>();
    static {
        // Transcoders are matched in list order and the first match wins, so this encoder takes
        // precedence over any later-added one for the same encoding pair.
        TRANSCODERS.add( new PCMToMuLawEncoder( ) );
    }

    private AudioSource audioSource;
    private AudioSink audioSink;
    private final AtomicReference<State> pipeState = new AtomicReference<>( State.IDLE );
    private AudioException error;
    private final List<AudioPipeListener> listeners = new CopyOnWriteArrayList<>();
    private String sinkError;
    private String sourceError;
    private AudioTranscoder transcoder;

    private PipedOutputStream sourceOutputStream;
    private PipedInputStream sinkInputStream;

    /**
     * A single pool shared by every client instance; the sink and the source run their stream work
     * on it.
     */
    private static final Executor AUDIO_STREAM_EXECUTOR = Executors.newCachedThreadPool();

    private final Object audioTransmitLock = new Object();

    /**
     * Perform basic initialization and setup between a source and sink.
     * @param audioSource Audio source, not {@code null}.
     * @param audioSink Audio sink, not {@code null}.
     */
    public void setUp( AudioSource audioSource, AudioSink audioSink ) {
        this.audioSource = audioSource;
        this.audioSink = audioSink;
        // This client now receives both components' state callbacks, which drive every later state
        // change of the pipe.
        audioSource.addStateChangeListener( this );
        this.audioSink.addStateChangeListener( this );
        // Runs after both fields are assigned because pickTranscoder throws when either is null. A
        // null result is only reported when startAsync is called.
        this.transcoder = pickTranscoder();
        // Listeners are notified only if the state actually changes, so a setUp from IDLE is
        // silent.
        setStateAndNotifyStateChange( State.IDLE );
        clearErrors();
    }

    public static void addAudioTranscoder( AudioTranscoder transcoder ) {
        TRANSCODERS.add( transcoder );
    }

    /**
     * Add a listener for notifications about state changes in the audio transmit pipe.
     * @param listener Listener.
     */
    public void addListener( AudioPipeListener listener ) {
        listeners.add( listener );
    }

    /**
     * Remove previously added listener, if present.
     * @param listener Listener.
     */
    public void removeListener( AudioPipeListener listener ) {
        listeners.remove( listener );
    }

    /**
     * Remove all registered listeners.
     */
    public void removeListeners() {
        listeners.clear();
    }

    /**
     * Get current state of the audio pipe.
     * @return State.
     */
    public State getState() {
        return pipeState.get();
    }

    /**
     * Get error caused by failure or error in the audio pipe.
     * @return Error, or {@code null} if none.
     */
    public AudioException getError() {
        return error;
    }

    /**
     * Start recording and transmitting audio.
     */
    public void startAsync() {
        if ( audioSource == null || audioSink == null ) {
            String msg = "AudioPipeClient not properly initialized. Call set-up before starting pipe.";
            AxisLog.e( msg );
            notifyError( new AudioSetupException( msg ) );
            return;
        }

        if ( transcoder == null ) {
            String msg = String.format(
                    "No transcoder available for given input encoding: %s and output encoding: %s",
                    audioSource.getEncoding(),
                    audioSink.getExpectedEncoding( ) );
            AxisLog.e( msg );
            notifyError( new AudioSetupException( msg ) );
            return;
        }

        synchronized ( audioTransmitLock ) {

            // Only IDLE or FAULTED may start. The check and the move to STARTING share the lock,
            // so two concurrent starts cannot both continue.
            if ( pipeState.get() != State.IDLE && pipeState.get() != State.FAULTED ) {
                AxisLog.d( "Audio pipe is in state " + pipeState + ", ignore start request" );
                return;
            }

            AxisLog.d( "Start capture and transmission of audio" );
            clearErrors();
            setStateAndNotifyStateChange( State.STARTING );
        }

        // Called outside the lock; the background task takes the same lock itself.
        startAudioTransmission();
    }

    /**
     * Stop capture and transmission of audio.
     */
    public void stop() {
        synchronized ( audioTransmitLock ) {
            if ( pipeState.get() == State.STARTING || pipeState.get() == State.ACTIVE ) {
                AxisLog.d( "Stop capture and transmission of audio." );
                setStateAndNotifyStateChange( State.STOPPING );
                // The source is stopped first. Its IDLE callback stops the sink, and the sink's
                // IDLE callback then moves the pipe to IDLE.
                if ( audioSource != null && audioSource.getState() != AudioSource.State.IDLE ) {
                    audioSource.stop();
                } else if ( audioSink != null ) {
                    AxisLog.d( "Source was already stopped or not yet started, stopping sink" );
                    audioSink.stop();
                } else {
                    AxisLog.w( "Neither source nor sink running, force stop pipe" );
                    // No component will send a callback, so the pipe is set to IDLE here.
                    setStateAndNotifyStateChange( State.IDLE );
                }
            } else {
                AxisLog.d( "Stop request ignored, state = " + pipeState );
            }
        }
    }

    /**
     * Encodings are compared by reference (==). Returns null when no registered transcoder fits
     * the pair.
     */
    private AudioTranscoder pickTranscoder() throws IllegalStateException {
        if ( audioSink == null || audioSource == null ) {
            throw new IllegalStateException( "Failed to pick transcoder" );
        }

        for ( AudioTranscoder transcoder : TRANSCODERS ) {
            if ( transcoder.getPreEncoding() == audioSource.getEncoding( )
                    && transcoder.getPostEncoding( ) == audioSink.getExpectedEncoding( ) ) {
                return transcoder;
            }
        }

        return null;
    }

    /**
     * Start recording audio from supplied input stream and transmit. Format extracted
     * and transcoded if needed depending on previous match of input/output audio encoding.
     */
    private void startAudioTransmission( ) {
        // Order matters. The pipe is built in the background, then the sink is started with its
        // reading end. The source is started only when the sink reports ACTIVE, so writing begins
        // after the reader exists.
        Task.callInBackground(
                new Callable<Void>() {
                    @Override
                    public Void call() throws IOException {
                        synchronized ( audioTransmitLock ) {
                            // Must be non-null, ensured above.
                            if ( audioSink == null || audioSource == null ) {
                                throw new IllegalStateException(
                                        "Failed to configure piped stream." );
                            }

                            sourceOutputStream =
                                    new AudioPipedOutputStream(
                                            audioSource.getEncoding( ),
                                            audioSource.getSampleRate( ),
                                            audioSink.getExpectedSampleRate( ),
                                            transcoder );
                            sinkInputStream = new PipedInputStream( );
                            // From here on, whatever the source writes into sourceOutputStream is
                            // read by the sink from sinkInputStream.
                            sourceOutputStream.connect( sinkInputStream );
                            return null;
                        }
                    }
                }).continueWith(
                        new Continuation<Void, Void>() {
                            @Override
                            public Void then( Task<Void> task ) {
                                // A failure while building or connecting the streams faults the
                                // pipe with that failure's message.
                                if ( task.isFaulted( ) ) {
                                    AxisLog.e( "Failed to set up audio piped streams" );
                                    notifyError( new AudioException( task.getError( ).getMessage( ) ) );
                                } else if ( audioSink == null ) {
                                    notifyError( new AudioSinkException(
                                            "Failed to start audio sink, null." ) );
                                } else {
                                    audioSink.startAsync(
                                            sinkInputStream, AUDIO_STREAM_EXECUTOR );
                                }
                                return null;
                            }
                        });
    }

    private void stopAndNotifyError( AudioException error ) {
        notifyError( error );
        AxisLog.d( "Stopping pipe due to an error." );
        stop();
    }

    private void setStateAndNotifyStateChange( State newState ) {
        // A repeated state is a no-op, so listeners only hear real transitions.
        if ( pipeState.get() == newState ) {
            return;
        }

        AxisLog.d( "Updating state from " + pipeState + " to " + newState );
        pipeState.set( newState );
        // The copy-on-write list lets a listener remove itself during this loop without breaking
        // iteration.
        for ( AudioPipeListener listener : listeners ) {
            listener.onAudioPipeStateChanged();
        }
    }

    private void notifyError( AudioException error ) {
        AxisLog.d( "Report audio pipe error." + error.getMessage( ) );
        // The error is stored before the state change, so a listener that reads getError on
        // FAULTED sees it.
        this.error = error;
        setStateAndNotifyStateChange( State.FAULTED );
    }

    private void clearErrors() {
        error = null;
        sourceError = null;
        sinkError = null;
    }

    /**
     * Update current state according to state of sink changes.
     */
    @Override
    public void onAudioSinkStateChange() {
        if ( audioSink == null ) {
            throw new IllegalStateException( "Received callback from sink set to null." );
        }

        AudioSink.State sinkState = audioSink.getState( );

        AxisLog.d( "Audio sink changed state to " + sinkState );
        switch ( sinkState ) {
            case IDLE:
                // A source failure recorded earlier is reported only once the sink has finished
                // stopping.
                if ( sourceError != null ) {
                    stopAndNotifyError( new AudioSourceException( sourceError ) );
                } else {
                    setStateAndNotifyStateChange( State.IDLE );
                }
                break;

            case ACTIVE:
                synchronized ( audioTransmitLock ) {
                    // Stop was requested while the sink was still starting, so the sink is stopped as
                    // soon as it becomes active.
                    if ( pipeState.get() == State.STOPPING ) {
                        AxisLog.d( "Stop request received before sink entered active state, stopping sink." );
                        audioSink.stop();
                    } else if ( pipeState.get() == State.STARTING ) {
                        // The sink is ready to read, so the source may now write into the pipe.
                        if ( audioSource != null ) {
                            audioSource.startAsync(
                                    sourceOutputStream, AUDIO_STREAM_EXECUTOR );
                        } else {
                            AxisLog.w( "Sink got active but missing source, stopping sink" );
                            audioSink.stop();
                        }
                    } else {
                        AxisLog.w( "Unhandled state when sink entered active state, pipe state = " + pipeState );
                    }
                }

                break;

            case FAULTED:
                // Ignore if we're in the process of stopping source and pipe.
                if ( pipeState.get() == State.STOPPING
                        && audioSource != null && audioSource.getState() == AudioSource.State.STOPPING ) {
                    AxisLog.d( "Ignore sink faulted state, result of pipe and source are stopping." );
                    return;
                }
                // The source already stopped and asked the sink to stop: its fault (the audio ended) ends the stop.
                if ( pipeState.get() == State.STOPPING
                        && audioSource != null && audioSource.getState() == AudioSource.State.IDLE ) {
                    setStateAndNotifyStateChange( State.IDLE );
                    return;
                }
                
                // Kept so the error can be reported after the source stops, from the source's IDLE
                // callback.
                sinkError = audioSink.getError( );
                AxisLog.d( "Audio sink reported an error, state " + sinkState
                        + ", sourceState " + ( audioSource != null ? audioSource.getState( ) : "null" )
                        + ", error " + sinkError );

                // Report the error if the source is not running, otherwise stop the source first.
                if ( pipeState.get() != State.IDLE
                        && ( audioSource == null
                             || audioSource.getState() == AudioSource.State.IDLE
                             || audioSource.getState() == AudioSource.State.FAULTED ) ) {
                    notifyError( new AudioSinkException( sinkError ) );
                } else {
                    AxisLog.d( "Stopping source" );
                    audioSource.stop();
                }
                break;
        }
    }

    /**
     * Update current state according to state of source changes.
     */
    @Override
    public void onAudioSourceStateChange() {
        if ( audioSource == null ) {
            throw new IllegalStateException( "Received callback from source set to null." );
        }

        AudioSource.State sourceState = audioSource.getState( );

        AxisLog.d( "Audio source changed state to " + sourceState );
        switch ( sourceState ) {
            case IDLE:
                // A faulted sink ends the pipe, otherwise the sink is stopped as well.
                if ( audioSink != null && audioSink.getState( ) == AudioSink.State.FAULTED ) {
                    if ( sinkError != null ) {
                        notifyError( new AudioSinkException( sinkError ) );
                    } else {
                        setStateAndNotifyStateChange( State.IDLE );
                    }
                } else {
                    if ( audioSink != null ) {
                        // The pipe reaches IDLE only through the sink's IDLE callback.
                        audioSink.stop();
                    } else {
                        AxisLog.w( "Audio source got state IDLE with missing sink, putting pipe to idle" );
                        setStateAndNotifyStateChange( State.IDLE );
                    }
                }
                break;

            case ACTIVE:
                // The pipe counts as ACTIVE only when the source is active, since the sink was
                // started first.
                setStateAndNotifyStateChange( State.ACTIVE );
                break;

            case FAULTED:
                // Kept so the error can be reported after the sink stops, from the sink's IDLE
                // callback.
                sourceError = audioSource.getError( );
                AxisLog.d( "Audio source reported an error, state " + sourceState
                        + ", sourceState " + audioSource.getState()
                        + ", error " + sourceError );
                // Stop sink if needed, otherwise report the error.
                if ( audioSink != null
                        && audioSink.getState( ) != AudioSink.State.IDLE
                        && audioSink.getState( ) != AudioSink.State.FAULTED ) {
                    AxisLog.d( "Stopping sink" );
                    audioSink.stop();
                } else {
                    notifyError( new AudioSourceException( sourceError ) );
                }
                break;
        }
    }

}
