package com.dortedex.mobileapps.rtspclient.lib;

import com.dortedex.lib.log.AxisLog;

import java.util.Map;

/**
 * Handles retrieving media metadata and frames from the native retriever library.
 */
public class NativeMetadataRetriever {

    /**
     * Video frame height.
     */
    public static final String KEY_VIDEO_HEIGHT = "video_height";

    /**
     * Option describing retrieving the first sync frame before a given frame.
     */
    public static final int OPTION_PREVIOUS_SYNC = 0;

    /**
     * Option describing retrieving the first sync frame after a given frame.
     */
    public static final int OPTION_NEXT_SYNC = 1;

    /**
     * Option describing retrieving the sync frame closest (in time) to a given frame.
     */
    public static final int OPTION_CLOSEST_SYNC = 2;
    /**
     * Option describing retrieving a frame at a given time. Does not need to be a sync frame.
     */
    public static final int OPTION_CLOSEST = 3;


    /**
     * Video frame width.
     */
    public static final String KEY_VIDEO_WIDTH = "video_width";


    /**
     * The native layer has not been initialized.
     */
    private static final long UNINITIALIZED = Long.MIN_VALUE;

    /**
     * Long.MIN_VALUE marks "no native object". Every public method tests it and returns quietly,
     * or returns null, instead of passing this value to native code.
     */
    private long native_ptr = UNINITIALIZED;

    /**
     * Performs initialization of native library.
     */
    public void createMediadataRetriever() {
        // Must run before any other method. Until then, setters do nothing and getters return
        // null.
        native_ptr = nativeSetup();
    }

    /**
     * Sets the media source that is operated on.
     * 
     * @param uri
     *            Uri to a media source
     * @throws IllegalArgumentException
     *             when the native layer rejects the data source
     */
    public void setDataSource(final String uri) throws IllegalArgumentException {
        // Before setup the uri is dropped without an exception.
        if (!isInitialized()) {
            return;
        }
        nativeSetDataSource(uri, native_ptr);
    }

    /**
     * Sets the media source that is operated on.
     *
     * @param uri
     *            Uri to a media source
     * @param headers
     *            Headers to supply the reader when fetching from network
     * @throws IllegalArgumentException
     *             when the native layer rejects the data source
     */
    public void setDataSource(final String uri, final Map<String, String> headers)
            throws IllegalArgumentException {
        if (!isInitialized()) {
            return;
        }
        // The map is flattened into two parallel arrays in its iteration order, so headerKeys[i]
        // pairs with headerValues[i]. An empty map gives two empty arrays, and a null map throws
        // NullPointerException.
        String[] headerKeys = new String[headers.size()];
        String[] headerValues = new String[headers.size()];
        int index = 0;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            headerKeys[index] = header.getKey();
            headerValues[index] = header.getValue();
            index++;
        }
        nativeSetDataSource(uri, headerKeys, headerValues, native_ptr);
    }

    /**
     * Extracts metadata for a given key.
     *
     * @param key
     *            the key of the metadata to retrieve
     * @return Information matching the supplied key. null on failure.
     */
    public String extractMetadata(final String key) {
        if (!isInitialized()) {
            return null;
        }
        return nativeExtractMetadata(key, native_ptr);
    }

    /**
     *
     * Retrieves the sync frame at a set timestamp with option OPTION_CLOSEST_SYNC.
     *
     * @param timeUs
     *            timestamp for the desired frame
     * @return Bytes containing the frame
     */
    public byte[] getFrameAtTime(final long timeUs) {
        if (!isInitialized()) {
            return null;
        }
        // Delegates with OPTION_CLOSEST_SYNC; the overload repeats the initialization check.
        return getFrameAtTime(timeUs, OPTION_CLOSEST_SYNC);
    }

    /**
     *
     * Retrieves a frame at a set timestamp.
     *
     * @param timeUs
     *            timestamp for the desired frame
     * @param option
     *            OPTION_PREVIOUS_SYNC to get the first sync frame before the time stamp.
     *            OPTION_NEXT_SYNC to get the first sync frame after the time stamp.
     *            OPTION_CLOSEST_SYNC to get the closest sync frame in time.
     *            OPTION_CLOSEST to get the frame at the exact time stamp. Might not be a sync frame
     * @return Bytes containing the frame
     */
    public byte[] getFrameAtTime(final long timeUs, final int option) {
        if (!isInitialized()) {
            return null;
        }
        // The options form the contiguous range 0..3, and this bound relies on
        // OPTION_PREVIOUS_SYNC being lowest and OPTION_CLOSEST highest. Because the initialization
        // check runs first, a bad option on an unset instance returns null instead of throwing.
        if (option < OPTION_PREVIOUS_SYNC || option > OPTION_CLOSEST) {
            throw new IllegalArgumentException("Unsupported option: " + option);
        }
        return nativeGetFrameAtTime(timeUs, option, native_ptr);
    }

    /**
     *
     * Retrieves a scaled frame at a set timestamp with option OPTION_CLOSEST_SYNC.
     *
     * @param timeUs
     *            timestamp for the desired frame
     * @param dstWidth
     *            width for the scaled frame
     * @param dstHeight
     *            height for the scaled frame
     * @return Bytes containing the scaled frame
     */
    public byte[] getScaledFrameAtTime(final long timeUs, final int dstWidth,
            final int dstHeight) {
        if (!isInitialized()) {
            return null;
        }
        return getScaledFrameAtTime(timeUs, OPTION_CLOSEST_SYNC, dstWidth, dstHeight);
    }

    /**
     *
     * Retrieves a scaled frame at a set timestamp.
     *
     * @param timeUs
     *            timestamp for the desired frame
     * @param option
     *            OPTION_PREVIOUS_SYNC to get the first sync frame before the time stamp.
     *            OPTION_NEXT_SYNC to get the first sync frame after the time stamp.
     *            OPTION_CLOSEST_SYNC to get the closest sync frame in time.
     *            OPTION_CLOSEST to get the frame at the exact time stamp. Might not be a sync frame
     * @param dstWidth
     *            width for the scaled frame
     * @param dstHeight
     *            height for the scaled frame
     * @return Bytes containing the scaled frame
     */
    public byte[] getScaledFrameAtTime(final long timeUs, final int option, final int dstWidth,
            final int dstHeight) {
        // Here the option is checked before initialization, so a bad option throws even before
        // setup, unlike getFrameAtTime.
        if (option < OPTION_PREVIOUS_SYNC || option > OPTION_CLOSEST) {
            throw new IllegalArgumentException("Unsupported option: " + option);
        }
        if (!isInitialized()) {
            return null;
        }
        return nativeGetScaledFrameAtTime(timeUs, option, dstWidth, dstHeight, native_ptr);
    }

    /**
     * Release any native resources associated with this instance.
     */
    public void release() {
        if (!isInitialized()) {
            return;
        }
        nativeRelease(native_ptr);
        native_ptr = UNINITIALIZED;
    }

    private boolean isInitialized() {
        // A verbose log line is written on every call made while unset.
        if (native_ptr == UNINITIALIZED) {
            AxisLog.v("Native object is not initialized.");
            return false;
        }
        return true;
    }

    private native void nativeSetDataSource(final String uri, long native_ptr)
            throws IllegalArgumentException;

    private native void nativeSetDataSource(final String uri, final String[] headerKeys,
            final String[] headerValues, long native_ptr) throws IllegalArgumentException;

    private native String nativeExtractMetadata(final String key, long native_ptr);

    private native byte[] nativeGetFrameAtTime(final long timeUs, final int option, long native_ptr);

    private native byte[] nativeGetScaledFrameAtTime(final long timeUs, final int option,
            final int dstWidth, final int dstHeight, long native_ptr);

    private native void nativeRelease(long native_ptr);

    private native long nativeSetup();

    static {
        try {
            // Runs once, when the class is initialized. NativeRtspClient loads the same library.
            System.loadLibrary("ffmpeg-wrapper");
        } catch (Exception | UnsatisfiedLinkError e) {
            AxisLog.e(NativeMetadataRetriever.class.getName(), "Unable to load native ffmpeg-wrapper.");
        }
    }

}
