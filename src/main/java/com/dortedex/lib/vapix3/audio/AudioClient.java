package com.dortedex.lib.vapix3.audio;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.internal.cgi.CgiClient;
import com.dortedex.lib.vapix3.param.ParamClient;

import java.io.InputStream;
import java.util.Collections;

/**
 * Sends audio to the device's transmit CGI. Most variants first run a parameter read as a
 * pre-authentication request.
 */
public class AudioClient {
    public static final String CONTENT_TYPE_AUDIO_AXIS_MULAW_128 = "audio/axis-mulaw-128";
    public static final String CONTENT_TYPE_AUDIO_BASIC = "audio/basic";
    private static final String TRANSMIT_CGI_PATH = "axis-cgi/audio/transmit.cgi";
    /**
     * Only read to make a request to the device before transmitting. The value itself is
     * discarded.
     */
    private static final String AUDIO_SOURCE_A0_AUDIO_SUPPORT = "AudioSource.A0.AudioSupport";
    private final CgiClient cgiClient;
    private final ParamClient paramClient;

    public AudioClient() {
        this(new CgiClient(), new ParamClient());
    }

    /**
     * Lets callers supply their own clients. The no-argument constructor creates default ones.
     */
    public AudioClient(CgiClient cgiClient, ParamClient paramClient) {
        this.cgiClient = cgiClient;
        this.paramClient = paramClient;
    }

    /**
     * @param audioStream   {@link InputStream}.
     * @param streamSize    Actual audio stream size.
     * @param contentType   Content type value, for example {@link #CONTENT_TYPE_AUDIO_AXIS_MULAW_128}.
     * @param device        {@link VapixDevice}.
     * @param cancellationToken  {@link CancellationToken}.
     */
    @Deprecated
    public Task<Void> transmitAudioDataAsync(final InputStream audioStream, final int streamSize, final String contentType, final VapixDevice device, final CancellationToken cancellationToken) {

        // With onSuccessTask, a failed or cancelled pre-authentication skips the transmit. The
        // returned task then carries that failure or cancellation.
        return executePreAuthenticationRequestAsync(device, cancellationToken).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                // Sends no query parameters, unlike transmitAudioStreamAsync, which builds them
                // from the continuous flag.
                return cgiClient.postAudioStreamAsync(device, TRANSMIT_CGI_PATH, Collections.<String, String>emptyMap(), audioStream, streamSize, contentType, cancellationToken).makeVoid();
            }
        });
    }

    /**
     * @param audioStream   {@link InputStream}.
     * @param streamSize    Actual audio stream size.
     * @param contentType   Content type value, for example {@link #CONTENT_TYPE_AUDIO_AXIS_MULAW_128}.
     * @param device        {@link VapixDevice}.
     * @param cancellationToken  {@link CancellationToken}.
     * @deprecated use the pre-authentication flag of
     * {@link #transmitAudioStreamAsync(InputStream, boolean, boolean, int, String, VapixDevice, CancellationToken)}
     */
    @Deprecated
    public Task<Void> transmitAudioDataPreAuthSkippedAsync(final InputStream audioStream, final int streamSize, final String contentType, final VapixDevice device, final CancellationToken cancellationToken) {
        // Posts directly with no pre-authentication request.
        return cgiClient.postAudioStreamAsync(device, TRANSMIT_CGI_PATH, Collections.<String, String>emptyMap(), audioStream, streamSize, contentType, cancellationToken).makeVoid();
    }

    /**
     *
     * @param audioStream       {@link InputStream}.
     * @param preAuthenticate   whether to run {@link #executePreAuthenticationRequestAsync} first.
     * @param continuous        used to build the query parameters of the transmit request.
     * @param streamSize        Actual audio stream size.
     * @param contentType       Content type value.
     * @param device            {@link VapixDevice}.
     * @param cancellationToken {@link CancellationToken}.
     */
    public Task<Void> transmitAudioStreamAsync(final InputStream audioStream,
                                               final boolean preAuthenticate,
                                               final boolean continuous,
                                               final int streamSize,
                                               final String contentType,
                                               final VapixDevice device,
                                               final CancellationToken cancellationToken) {

        // An already completed task lets one continuation chain serve both cases. Without
        // pre-authentication, the transmit starts right away.
        Task<Void> executePreAuth = Task.forResult(null);
        if (preAuthenticate) {
            executePreAuth = executePreAuthenticationRequestAsync(device, cancellationToken);
        }
        return executePreAuth.onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {

                // The query parameters depend on continuous. The body is streamed using the
                // caller's streamSize.
                return cgiClient.postAudioStreamAsync(device,
                        TRANSMIT_CGI_PATH,
                        RequestBuilder.INSTANCE.getQueryParameters(continuous), audioStream,
                        streamSize,
                        contentType, cancellationToken).makeVoid();
            }
        });
    }

    /**
     * @param audioData     byte array holding audio data.
     * @param contentType   Content type value, for example {@link #CONTENT_TYPE_AUDIO_AXIS_MULAW_128}.
     * @param device        {@link VapixDevice}.
     * @param cancellationToken  {@link CancellationToken}.
     */
    public Task<Void> transmitAudioDataAsync(final byte[] audioData, final String contentType, final VapixDevice device, final CancellationToken cancellationToken) {

        return executePreAuthenticationRequestAsync(device, cancellationToken).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                // The whole array is sent as the request body in one post.
                return cgiClient.postAsync(device, TRANSMIT_CGI_PATH, Collections.<String, String>emptyMap(), audioData, contentType, cancellationToken).makeVoid();
            }
        });
    }

    /**
     * Executes pre authentication request on audio device(digital/analog/console/intercom)
     * by reading the audio support parameter.
     *
     * The request is skipped when the provided {@code device} uses a proxy URL.
     *
     * @param device             audio device
     * @param cancellationToken  {@link CancellationToken} to be used with task etc.
     */
    public Task<Void> executePreAuthenticationRequestAsync(VapixDevice device, CancellationToken cancellationToken) {
        // With a proxy URL, no request is made and an already completed task is returned. Callers
        // then continue immediately.
        Task<Void> getParam = Task.forResult(null);
        if (!device.usesProxyUrl()) {
            // makeVoid drops the parameter values. Only the request's success, failure or
            // cancellation reaches the caller.
            getParam = paramClient.getParametersAsync(device, cancellationToken,
                    Collections.singletonList(AUDIO_SOURCE_A0_AUDIO_SUPPORT)).makeVoid();
        }
        return getParam;
    }
}
