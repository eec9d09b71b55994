package com.dortedex.lib.scrubbing

import com.dortedex.mobileapps.rtspclient.lib.NativeMetadataRetriever

/**
 * Holds an instance of [NativeMetadataRetriever] until closed.
 */
internal class MetadataRetriever() : AutoCloseable {

    /**
     * The native retriever is created at construction and stays held until close() releases it.
     */
    private val nativeMetadataRetriever: NativeMetadataRetriever = NativeMetadataRetriever().also { it.createMediadataRetriever() }

    /**
     * Basic width key as defined in
     * https://developer.android.com/reference/android/media/MediaMetadataRetriever.html#METADATA_KEY_VIDEO_WIDTH
     */
    val width: Int
        get() = nativeMetadataRetriever.extractMetadata("video_width").toInt()

    /**
     * Basic height key as defined in
     * https://developer.android.com/reference/android/media/MediaMetadataRetriever.html#METADATA_KEY_VIDEO_HEIGHT
     */
    val height: Int
        get() = nativeMetadataRetriever.extractMetadata("video_height").toInt()

    /**
     * Secondary constructors run the primary first, so the native retriever exists before
     * setDataSource is called. A source that setDataSource rejects releases it again.
     */
    constructor(path: String) : this() {
        try {
            setDataSource(path)
        } catch (t: Throwable) {
            close()
            throw t
        }
    }

    constructor(
        uri: String,
        headers: Map<String, String>
    ) : this() {
        try {
            setDataSource(uri, headers)
        } catch (t: Throwable) {
            close()
            throw t
        }
    }

    fun setDataSource(path: String) {
        nativeMetadataRetriever.setDataSource(path)
    }

    fun setDataSource(
        uri: String,
        headers: Map<String, String>?
    ) {
        // Null headers are passed on as an empty map.
        nativeMetadataRetriever.setDataSource(uri, headers ?: HashMap())
    }

    fun getFrameAtTime(timestamp: Long): ByteArray? {
        return nativeMetadataRetriever.getFrameAtTime(timestamp, 3)
    }

    override fun close() {
        // Releases the native retriever created at construction.
        nativeMetadataRetriever.release()
    }
}
