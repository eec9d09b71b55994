package com.dortedex.mobileapps.rtspclient.lib;

/**
 * Class representing a single frame from the RTSP stream.
 */
public class MediaFrame {

    /**
     * Decoding of the current frame was successful.
     */
    public static int MEDIASTATUS_MEDIASTATE_OK = 0;

    /**
     * Keyframe
     */
    public static int MEDIASTATUS_SYNC_FRAME = 1;

    /**
     * There was an error decoding the frame.
     */
    public static int MEDIASTATUS_UNKNOWN_ERROR = -1;

    /**
     * There was an IO error receiving the frame.
     */
    public static int MEDIASTATUS_IO_ERROR = -2;

    /**
     * The stream is finished.
     */
    public static int MEDIASTATUS_STREAM_EOF = -3;

    /**
     * Media type audio
     */
    public static int MEDIATYPE_AUDIO = 0;

    /**
     * Media type video
     */
    public static int MEDIATYPE_VIDEO = 1;


    /**
     * Media type data
     */
    public static int MEDIATYPE_DATA = 2;

    /**
     * Unknown media type
     */
    public static int MEDIATYPE_UNKNOWN = -1;


    /**
     * Time in microseconds for the current timestamp.
     */
    private final long timeStamp;

    /**
     * One of the values found among MEDIASTATUS_* that depicts the status of the frame.
     */
    private final int mediaStatus;

    /**
     * Bytes representing the frame.
     */
    private final byte[] frameData;


    /**
     * One of the values found among MEDIATYPE_* that depicts the media type of the frame.
     */
    private int mediaType;

    /**
     * Instantiates a new MediaFrame object. This should only be called from the native client.
     *
     * @param timeStamp
     *            Time in microseconds for the current timestamp.
     * @param mediaStatus
     *            One of the values found among MEDIASTATUS_* that depicts the status of the frame.
     * @param frameData
     *            Bytes representing the current frame. It may be handed directly to a media
     *            renderer, such as a audio/video decoder.
     * @param mediaType
     *            One of the values found among MEDIATYPE_* that depicts the media type of the frame.
     */
    public MediaFrame(final long timeStamp, final int mediaStatus,
            final byte[] frameData, final int mediaType) {
        // Native code creates frames through this constructor, so its parameter list must stay
        // (long, int, byte[], int).
        this.timeStamp = timeStamp;
        this.mediaStatus = mediaStatus;
        // The array is stored as given, not copied, and getFrameData returns that same array. A
        // caller that changes it changes the frame for every holder.
        this.frameData = frameData;
        this.mediaType = mediaType;
    }

    /**
     * Gets the time stamp.
     *
     * @return The time stamp. Time in microseconds.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Gets the frame status.
     *
     * @return MEDIASTATUS_* constant. See documentation comments to constant corresponding to
     *         returned value for more specific information.
     */
    public int getMediaStatus() {
        // Non-negative statuses (OK, SYNC_FRAME) carry a frame. Negative ones report a failure or
        // end of stream.
        return mediaStatus;
    }

    /**
     * Gets the actual data for the frame.
     *
     * @return The frame data.
     */
    public byte[] getFrameData() {
        return frameData;
    }


    /**
     * Returns a MEDIATYPE_* value. MEDIATYPE_AUDIO and MEDIASTATUS_MEDIASTATE_OK are both 0, so a
     * type must only be compared with MEDIATYPE_* constants.
     */
    public int getMediaType() {
        return mediaType;
    }
}
