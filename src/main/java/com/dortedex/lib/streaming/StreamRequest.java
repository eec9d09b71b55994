/*
 * Holds the settings for opening one stream, fixed when Builder.build() copies the builder's
 * current values into a new request. Every field but the VideoController is final; that one is
 * attached after construction through setVideoController. The render timeout and resolution
 * defaults come from StreamingHelper. toString passes the URL through
 * StreamingHelper.hideCredentials, so a logged request shows the URL masked, followed only by the
 * two times.
 */
package com.dortedex.lib.streaming;

import com.dortedex.lib.media.data.Resolution;
import com.dortedex.lib.streaming.audio.AudioStreamType;
import com.dortedex.lib.streaming.authentication.StreamAuthenticationMethod;
import com.dortedex.lib.streaming.data.DewarpInfo;
import com.dortedex.lib.streaming.internal.VideoController;

import java.util.Collections;
import java.util.Map;

/**
 * What to stream and how: the URL and headers, authentication, the expected resolution and frame
 * rate, where playback starts, and the audio stream. Built with {@link Builder}.
 */
public class StreamRequest {

    private final String url;
    /**
     * The map given to the builder is stored as is, not copied, so later changes by the caller
     * show through getAdditionalHeaders, and requests built from one builder share it.
     */
    private final Map<String, String> additionalHeaders;
    private final StreamingMethod streamingMethod;
    private final StreamAuthenticationMethod streamAuthenticationMethod;
    private final int renderTimeoutInMillis;
    private final Resolution resolution;
    private final int frameRate;
    private final AudioStreamType audioStreamType;
    /**
     * Null unless the builder sets it, as are preferredDecoder and the three certificate paths.
     */
    private final DewarpInfo dewarpInfo;
    private final boolean verifyTLS;
    /**
     * build() does not check that these paths point to files or that the cert and key paths are
     * set together.
     */
    private final String certFilepath;
    private final String keyFilepath;
    private final String caFilepath;
    /**
     * This and eventStartTimeInMillis are 0 unless the builder sets them; toString prints both
     * unmasked beside the URL.
     */
    private final long targetTimeInMillis;
    private final long eventStartTimeInMillis;
    private final boolean pauseAfterFirstFrameRendered;
    private final boolean useFastForwardWhenBehind;
    private final String preferredDecoder;
    /**
     * Kept outside the builder; the only field a caller can change after build(), by
     * setVideoController, and it can be replaced any number of times.
     */
    private VideoController videoController;

    /**
     * Copies each builder field one by one, so changing the builder after build() does not affect
     * this request, except through the shared headers map.
     */
    private StreamRequest(Builder builder) {
        url = builder.url;
        additionalHeaders = builder.additionalHeaders;
        streamingMethod = builder.streamingMethod;
        streamAuthenticationMethod = builder.streamAuthenticationMethod;
        renderTimeoutInMillis = builder.renderTimeoutInMillis;
        resolution = builder.resolution;
        frameRate = builder.frameRate;
        audioStreamType = builder.audioStreamType;
        dewarpInfo = builder.dewarpInfo;
        verifyTLS = builder.verifyTLS;
        certFilepath = builder.certFilepath;
        keyFilepath = builder.keyFilepath;
        caFilepath = builder.caFilepath;
        targetTimeInMillis = builder.targetTimeInMillis;
        eventStartTimeInMillis = builder.eventStartTimeInMillis;
        pauseAfterFirstFrameRendered = builder.pauseAfterFirstFrameRendered;
        useFastForwardWhenBehind = builder.useFastForwardWhenBehind;
        preferredDecoder = builder.preferredDecoder;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Identifies the request in logs; it is the URL, so hide its credentials before logging it.
     */
    public String getRequestId() {
        return url;
    }

    public Map<String, String> getAdditionalHeaders() {
        return additionalHeaders;
    }

    public StreamingMethod getStreamingMethod() {
        return streamingMethod;
    }

    public StreamAuthenticationMethod getStreamAuthenticationMethod() {
        return streamAuthenticationMethod;
    }

    public int getRenderTimeoutInMillis() {
        return renderTimeoutInMillis;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public AudioStreamType getAudioStreamType() {
        return audioStreamType;
    }

    public DewarpInfo getDewarpInfo() {
        return dewarpInfo;
    }

    /**
     * True unless the builder's disableTLSVerify() was called; no builder call turns verification
     * back on.
     */
    public boolean verifyTLS() {
        return verifyTLS;
    }

    public String getCertFilepath() {
        return certFilepath;
    }

    public String getKeyFilepath() {
        return keyFilepath;
    }

    public String getCaFilepath() {
        return caFilepath;
    }

    public long getTargetTimeInMillis() {
        return targetTimeInMillis;
    }

    public long getEventStartTimeInMillis() {
        return eventStartTimeInMillis;
    }

    public boolean pauseAfterFirstFrameRendered() {
        return pauseAfterFirstFrameRendered;
    }

    public boolean useFastForwardWhenBehind() {
        return useFastForwardWhenBehind;
    }

    public String getPreferredDecoder() {
        return preferredDecoder;
    }

    /**
     * Null until setVideoController has been called on this request.
     */
    public VideoController getVideoController() {
        return videoController;
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    @Override
    public String toString() {
        // Only the URL, with its user information masked, and the two times are printed; headers
        // and certificate paths are left out.
        return "StreamRequest{url=" + StreamingHelper.hideCredentials(url) + ", targetTimeInMillis="
                + targetTimeInMillis + ", eventStartTimeInMillis=" + eventStartTimeInMillis + '}';
    }

    /**
     * Each setter stores its argument without checks and returns this for chaining; build() can be
     * called more than once, giving separate requests with the values held at that moment.
     */
    public static class Builder {
        private String url;
        /**
         * An empty, immutable map by default; a null passed to additionalHeaders() is kept as
         * null.
         */
        private Map<String, String> additionalHeaders = Collections.emptyMap();
        private StreamingMethod streamingMethod = StreamingMethod.RTSP_OVER_HTTP;
        /**
         * With the default RTSP_OVER_HTTP method, HTTP here makes
         * StreamAuthenticationHelper.shouldOnlyUseRtspAuthentication() return false; choosing RTSP
         * makes it true.
         */
        private StreamAuthenticationMethod streamAuthenticationMethod = StreamAuthenticationMethod.HTTP;
        /**
         * Computed once for a frame rate of 0, which StreamingHelper maps to its 3000 ms floor; a
         * later frameRate() call does not recompute it, so a caller wanting, say, 6000 ms for 5
         * fps passes calculateRenderingTimeoutInMillis(5) to renderTimeoutInMillis().
         */
        private int renderTimeoutInMillis = StreamingHelper.calculateRenderingTimeoutInMillis(0);
        private Resolution resolution = StreamingHelper.DEFAULT_RESOLUTION;
        private int frameRate;
        private AudioStreamType audioStreamType = AudioStreamType.STREAM_MUSIC;
        private DewarpInfo dewarpInfo;
        private boolean verifyTLS = true;
        private String certFilepath;
        private String keyFilepath;
        private String caFilepath;
        private long targetTimeInMillis;
        private long eventStartTimeInMillis;
        private boolean pauseAfterFirstFrameRendered;
        private boolean useFastForwardWhenBehind;
        private String preferredDecoder;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder additionalHeaders(Map<String, String> additionalHeaders) {
            this.additionalHeaders = additionalHeaders;
            return this;
        }

        public Builder streamingMethod(StreamingMethod streamingMethod) {
            this.streamingMethod = streamingMethod;
            return this;
        }

        public Builder streamAuthenticationMethod(StreamAuthenticationMethod streamAuthenticationMethod) {
            this.streamAuthenticationMethod = streamAuthenticationMethod;
            return this;
        }

        public Builder renderTimeoutInMillis(int renderTimeoutInMillis) {
            this.renderTimeoutInMillis = renderTimeoutInMillis;
            return this;
        }

        public Builder resolution(Resolution resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder audioStreamType(AudioStreamType audioStreamType) {
            this.audioStreamType = audioStreamType;
            return this;
        }

        public Builder dewarpInfo(DewarpInfo dewarpInfo) {
            this.dewarpInfo = dewarpInfo;
            return this;
        }

        public Builder disableTLSVerify() {
            this.verifyTLS = false;
            return this;
        }

        public Builder targetTimeInMillis(long targetTimeInMillis) {
            this.targetTimeInMillis = targetTimeInMillis;
            return this;
        }

        public Builder eventStartTimeInMillis(long eventStartTimeInMillis) {
            this.eventStartTimeInMillis = eventStartTimeInMillis;
            return this;
        }

        public Builder pauseAfterFirstFrameRendered(boolean pause) {
            this.pauseAfterFirstFrameRendered = pause;
            return this;
        }

        public Builder certFilepath(String certFilepath) {
            this.certFilepath = certFilepath;
            return this;
        }

        public Builder keyFilepath(String keyFilepath) {
            this.keyFilepath = keyFilepath;
            return this;
        }

        public Builder caFilepath(String caFilepath) {
            this.caFilepath = caFilepath;
            return this;
        }

        public Builder useFastForwardWhenBehind(boolean useFastForwardWhenBehind) {
            this.useFastForwardWhenBehind = useFastForwardWhenBehind;
            return this;
        }

        public Builder preferredDecoder(String preferredDecoder) {
            this.preferredDecoder = preferredDecoder;
            return this;
        }

        /**
         * Throws IllegalStateException without a URL.
         */
        public StreamRequest build() {
            // Only a null URL is refused; an empty URL and null values in every other field pass
            // through.
            if (url == null) {
                throw new IllegalStateException("A stream request needs a URL");
            }
            return new StreamRequest(this);
        }
    }
}
