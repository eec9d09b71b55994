package com.dortedex.mobileapps.rtspclient.lib;

import com.dortedex.lib.log.AxisLog;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/**
 * Handles connecting to a RTSP stream using the native ffmpeg-wrapper library and fetching frames
 * from the stream. Create a new instance of this class and use openStream to start fetching frames.
 */
public class NativeRtspClient {

    /**
     * The native layer has not been initialized.
     */
    private static final long UNINITIALIZED = Long.MIN_VALUE;

    /**
     * A call to an operation succeeded. open stream call initialized the stream with acceptable
     * resolution.
     */
    public static final int SUCCESS = 0;

    /**
     * open stream call failed opening stream with open RTSP stream already open.
     */
    public static final int ALREADY_OPEN = -9;

    /**
     * Returned when a certificate could not be verified.
     */
    public static final int CERTIFICATE_VERIFY_FAILED = -10;

    /**
     * The result of a native operation. Equals the native ffmpeg-wrapper error message in case of
     * an error. Equals Integer.MIN_VALUE when calling native function before initializing the
     * native client.
     */
    public static final int NATIVE_CLIENT_UNINITIALIZED_RESULT = Integer.MIN_VALUE;
    /**
     * open stream call failed for video stream with unknown resolution.
     */
    public static final int STREAM_INFO_ERROR = -7;
    /**
     * open stream call failed for video stream with unknown index and resolution.
     */
    public static final int VIDEO_STREAM_INDEX_ERROR = -8;

    /**
     * A HashSet, so a listener registered twice is notified once, and the notification order is
     * not defined.
     */
    private final Collection<ProgressChangedListener> progressListeners;

    /**
     * Object lock for native RTSP client pointer
     */
    private final Object nativePtrLock = new Object();

    /**
     * Native pointer for ffmpeg RTSP client.
     */
    private long native_ptr = UNINITIALIZED;

    /**
     * Instantiates a NativeRtspClient object.
     */
    public NativeRtspClient() {
        progressListeners = new HashSet<>();
    }

    /**
     * Try to connect to the RTSP stream defined by the given url.
     *
     * @param url
     *            Url for the RTSP stream to open.
     * @param username
     *            the authentication user name.
     * @param startTime
     *            The time from which buffered frames should be fetched.
     * @param useTcp
     *            whether transport should be UDP or TCP.
     * @return {@link NativeRtspClient#NATIVE_CLIENT_UNINITIALIZED_RESULT} upon failure. Use
     *         {@link NativeRtspClient#getErrorMessageForCode(int)} to retrieve error message for
     *         error code.
     */
    public int openStream(final String url, final String username, final long startTime,
            final boolean useTcp) {
        // Null headers become an empty header string in generateHeaderString.
        return openStream(url, username, null, startTime, useTcp);
    }

    /**
     * Try to connect to the RTSP stream defined by the given url. By specifying a startTime larger
     * than zero the server will be told to start buffering video from the cache. Note that this
     * won't work for all camera models.
     *
     * @param url
     *            The url for the RTSP stream to open.
     * @param username
     *            The authentication user name.
     * @param headers
     *            Headers to supply the decoder when fetching from network
     * @param startTime
     *            The time from which buffered frames should be fetched.
     * @param useTcp
     *            whether transport should be UDP or TCP.
     * @return {@link NativeRtspClient#NATIVE_CLIENT_UNINITIALIZED_RESULT} upon failure. use
     *         {@link NativeRtspClient#getErrorMessageForCode(int)} to retrieve error message for
     *         code.
     */
    public int openStream(final String url, final String username,
            final Map<String, String> headers, final long startTime, final boolean useTcp) {
        // No certificate data is passed, and verification is off.
        return openStream(url, username, headers, startTime, useTcp, null, null, null,
                false);
    }

    /**
     * Try to connect to the RTSP stream defined by the given url with given certificate properties.
     * By specifying a startTime larger than zero the server will be told to start buffering video
     * from the cache. Note that this won't work for all camera models.
     *
     * @param url
     *            The url for the RTSP stream to open.
     * @param username
     *            The authentication user name.
     * @param headers
     *            Headers to supply the decoder when fetching from network
     * @param startTime
     *            The time from which buffered frames should be fetched.
     * @param useTcp
     *            whether transport should be UDP or TCP.
     * @param certificate
     *            The X509Certificate encoded in ASN.1 DER form
     * @param cryptographicAlgorithm
     *            The cryptographic algorithm of the public key
     * @param defaultAcceptedIssuers
     *            The X509Certificate[] of accepted issuers by the application
     * @param verifyCertificate
     *            Determines whether certificate should be verified or not
     * @return {@link NativeRtspClient#NATIVE_CLIENT_UNINITIALIZED_RESULT} if the native client
     *         could not be created, otherwise the result of the native open call.
     */
    public int openStream(final String url, final String username,
            final Map<String, String> headers, final long startTime, final boolean useTcp,
            final String certificate, final String cryptographicAlgorithm,
            final String defaultAcceptedIssuers, final boolean verifyCertificate) {
        // Every call creates a new native client and stores its handle. Failure is detected only
        // when the native factory returns Long.MIN_VALUE; in that case
        // NATIVE_CLIENT_UNINITIALIZED_RESULT is returned.
        closeStream();
        native_ptr = nativeNewRtspClientInstance();
        if (!isInitialized()) {
            return NATIVE_CLIENT_UNINITIALIZED_RESULT;
        }
        int result = nativeOpenStream(url, username, startTime, useTcp, generateHeaderString(headers),
                certificate, cryptographicAlgorithm, defaultAcceptedIssuers, verifyCertificate, native_ptr);
        // Any nonzero result is only logged and then returned as is. Callers turn it into text
        // with getErrorMessageForCode.
        if (result != SUCCESS) {
            AxisLog.d("ContentValues", "Failed to open stream:" + getErrorMessageForCode(result));
        }
        return result;
    }

    private String generateHeaderString(final Map<String, String> headers) {
        // Returns "" instead of null, so the native side always receives a string.
        if (headers == null || headers.isEmpty())
            return "";
        StringBuilder headerString = new StringBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Each entry becomes "Key: Value\r\n". For example, {A=1, B=2} builds "A: 1\r\nB:
            // 2\r\n".
            headerString.append(String.format("%s: %s\r\n", entry.getKey(), entry.getValue()));
        }
        // Cuts at the last CRLF to drop the trailing line break, so the example above becomes "A:
        // 1\r\nB: 2". The map is non-empty here, so a CRLF is always found.
        headerString = new StringBuilder(headerString.substring(0, headerString.lastIndexOf("\r\n")));
        return headerString.toString();
    }

    /**
     * Get resolution of video stream after a successful call to openStream.
     *
     * @return An array describing the video resolution. null on failure.
     */
    public int[] getVideoResolution() {
        if (!isInitialized()) {
            return null;
        }
        return nativeGetVideoResolution(native_ptr);
    }

    /**
     * Fetch the next MediaFrame from the stream.
     *
     * @return The frame. null on failure.
     */
    public MediaFrame readFrame() {
        if (!isInitialized()) {
            return null;
        }
        return nativeReadFrame(native_ptr);
    }

    /**
     * Gets configuration data for a h264 stream.
     *
     * @return numbers representing the configuration data. null if failed.
     */
    public byte[] getVideoConfigurationData() {
        if (!isInitialized()) {
            return null;
        }
        return nativeGetVideoConfigurationData(native_ptr);
    }

    /**
     * Gets audio configuration data for stream.
     *
     * @return numbers representing the configuration data
     */
    public byte[] getAudioConfigurationData() {
        if (!isInitialized()) {
            return null;
        }
        return nativeGetAudioConfigurationData(native_ptr);
    }

    /**
     * Close a connection to a previously opened rtsp stream. This should only be called once for an
     * instance of NativeRtspClient.
     */
    public void closeStream() {
        // Make sure that a cancel() call is not accessing or waiting to access
        // nativePtr at the same time.
        synchronized (nativePtrLock) {
            if (!isInitialized()) {
                return;
            }
            // The stream is closed before the client is destroyed. Resetting the handle afterwards
            // makes later calls, including a second closeStream, no-ops.
            nativeCloseStream(native_ptr);
            nativeDestroyRtspClient(native_ptr);
            native_ptr = UNINITIALIZED;
        }
    }

    /**
     * Pause stream. Some servers will disconnect the stream or even close if the stream is paused
     * long enough (some timeout seems to be used).
     *
     * @return 0 upon success, -1 if the client is not initialized. Anything else is a av error
     *         code. use {@link NativeRtspClient#getErrorMessageForCode(int)} to retrieve error
     *         message.
     */
    public int pauseStream() {
        if (!isInitialized()) {
            // -1 is this class's own "not initialized" value and differs from the
            // NATIVE_CLIENT_UNINITIALIZED_RESULT that openStream returns.
            return -1;
        }
        return nativePauseStream(native_ptr);
    }

    /**
     * Resume a stream that was previously paused. Should only be called once after a call to
     * pauseStream.
     */
    public void resumeStream() {
        if (!isInitialized()) {
            return;
        }
        nativeResumeStream(native_ptr);
    }

    public RtspStreamTimeInfo getVideoTimeBaseInfo() {

        if (!isInitialized()) {
            return null;
        }
        return nativeGetVideoTimeBaseInfo(native_ptr);
    }

    public RtspStreamTimeInfo getAudioTimeBaseInfo() {
        if (!isInitialized()) {
            return null;
        }
        return nativeGetAudioTimeBaseInfo(native_ptr);
    }

    /**
     * Export recording as a video file
     *
     * @param url
     *            is the URL of the recording to export
     * @param username
     *            is the user to use for authentication on the server.
     * @param headers
     *            Headers to supply when fetching from network
     * @param outputFile
     *            is the file where the clip should be saved
     * @param clipExportStartTime
     *            is the time from the input time to start the export
     * @param clipExportEndTime
     *            is the time from the input time to end the export
     * @param useTcp
     *            whether transport should be UDP or TCP.
     * @return zero if successful or a negative value if the call failed.
     */
    public int exportClip(final String url, final String username,
            final Map<String, String> headers, final String outputFile,
            final long clipExportStartTime, final long clipExportEndTime, final boolean useTcp) {
        // Like openStream, this creates a new native client and replaces the stored handle. It
        // returns -1 if the factory returns Long.MIN_VALUE.
        closeStream();
        native_ptr = nativeNewRtspClientInstance();

        if (!isInitialized()) {
            return -1;
        }
        return nativeExportClip(url, username, outputFile, clipExportStartTime,
                clipExportEndTime, useTcp, generateHeaderString(headers), native_ptr);
    }

    /**
     * Cancels current blocking native calls.
     */
    public void cancel() {
        // Shares the lock with closeStream, so the client cannot be destroyed while nativeCancel
        // is using the handle.
        synchronized (nativePtrLock) {
            if (!isInitialized()) {
                return;
            }
            nativeCancel(native_ptr);
        }
    }

    /**
     * Gets the video codec name e.g H264, MPEG4
     *
     * @return the codec name. null if the client is not initialized.
     */
    public String getVideoCodecName() {
        if (!isInitialized()) {
            return null;
        }
        return nativeGetVideoCodecName(native_ptr);
    }

    /**
     * @return whether or not the stream has audio. Only valid after successful call to openStream
     */
    public boolean streamHasAudio() {
        if (!isInitialized()) {
            return false;
        }
        // Only a native result of exactly 1 counts as having audio; any other value means no
        // audio.
        return (nativeStreamHasAudio(native_ptr) == 1);
    }

    /**
     * @return the audio parameters of the stream on native layer. null if the call was not
     *         successful.
     */
    public AudioParameters getAudioParameters() {
        if (!isInitialized()) {
            return null;
        }
        int[] audioParameters = nativeGetAudioParameters(native_ptr);
        // A null from native is passed on as null. Otherwise the raw array is handed to
        // AudioParameters, which defines its layout.
        if (audioParameters == null) {
            return null;
        }
        return new AudioParameters(audioParameters);
    }

    public void registerProgressListener(final ProgressChangedListener listener) {
        progressListeners.add(listener);
    }

    public void unregisterProgressListener(final ProgressChangedListener listener) {
        progressListeners.remove(listener);
    }

    /**
     * Called from native layer. Callback function to notify progress.
     *
     * @param progress the current progress.
     */
    public void notifyProgress(final double progress) {
        // Listeners run synchronously inside the native callback, so a slow listener delays the
        // native caller.
        for (ProgressChangedListener listener : progressListeners) {
            listener.onProgressChanged(progress);
        }
    }

    /**
     * Returns the error message for a given error code.
     *
     * @param errorCode
     *            The error code to fetch an error message for.
     * @return The error message for the error.
     */
    public String getErrorMessageForCode(final int errorCode) {
        // Codes -7 to -10 come from the wrapper and get fixed text. Every other code, including 0
        // and NATIVE_CLIENT_UNINITIALIZED_RESULT, goes to the native AV message lookup.
        switch (errorCode) {
            case ALREADY_OPEN:
                return "A stream is already opened.";
            case VIDEO_STREAM_INDEX_ERROR:
                return "Could not find index for video stream.";
            case STREAM_INFO_ERROR:
                return "Could not read stream information. " +
                        "Resolution will be 0x0.";
            case CERTIFICATE_VERIFY_FAILED:
                return "The certificate could not be verified.";
            default:
                return "FFMPEG result :" + nativeGetAvResultCodeMessage(errorCode);
        }
    }

    /**
     * Enables debug mode.
     */
    public static native void nativeEnableDebug();

    /**
     * Disables debug mode.
     */
    public static native void nativeDisableDebug();

    /**
     * Static, so it can run before a handle exists. Its return value becomes native_ptr.
     */
    private static native long nativeNewRtspClientInstance();

    private native int nativeOpenStream(final String url, final String username,
            final long bufferStart, final boolean useTcp, final String headers,
            final String certificate, final String cryptographicAlgorithm,
            final String defaultAcceptedIssuers, final boolean verifyCertificate,
            final long nativePtr);

    private native MediaFrame nativeReadFrame(final long native_ptr);

    private native byte[] nativeGetVideoConfigurationData(final long native_ptr);

    private native byte[] nativeGetAudioConfigurationData(final long native_ptr);

    private native void nativeCloseStream(final long native_ptr);

    private native int nativePauseStream(final long native_ptr);

    private native void nativeResumeStream(final long native_ptr);

    private native int nativeExportClip(final String url, final String username,
            final String outputFile, final long clipExportStartTime,
            final long clipExportEndTime, final boolean useTcp, final String headers,
            final long nativePtr);

    private native void nativeCancel(final long native_ptr);

    private native int[] nativeGetVideoResolution(final long native_ptr);

    private native String nativeGetVideoCodecName(final long native_ptr);

    private native int nativeStreamHasAudio(final long native_ptr);

    private native int[] nativeGetAudioParameters(final long native_ptr);

    private native RtspStreamTimeInfo nativeGetVideoTimeBaseInfo(final long native_ptr);

    private native RtspStreamTimeInfo nativeGetAudioTimeBaseInfo(final long native_ptr);

    /**
     * Static, so the handle to destroy is passed in explicitly.
     */
    private static native void nativeDestroyRtspClient(final long native_ptr);

    /**
     * Get error code from AVERROR(code);
     */
    private native String nativeGetAvResultCodeMessage(final int code);


    /**
     * see nativeGetAvResultCodeMessage.
     * Statically get error code from AVERROR(code)
     * static version not dependent on native_ptr
     */
    private static native String nativeGetAvResultCodeMessage(final int code, final long native_ptr);

    private boolean isInitialized() {
        if (native_ptr == UNINITIALIZED) {
            AxisLog.v("Native RTSP Client is not initialized. The stream is already closed or " +
                    "open stream was not successfully called?");
            return false;
        }
        return true;
    }

    static {
        try {
            // Runs once, when the class is initialized. The same library is loaded by
            // NativeMetadataRetriever.
            System.loadLibrary("ffmpeg-wrapper");
        } catch (Exception | UnsatisfiedLinkError e) {
            AxisLog.e(NativeRtspClient.class.getName(), "Unable to load native ffmpeg-wrapper.");
        }
    }
}
