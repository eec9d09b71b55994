package com.dortedex.lib.scrubbing

import android.graphics.Bitmap
import java.net.URL

/**
 * Represents a single recording source used for scrubbing.
 *
 * @property source Source of a given resource.
 * @property headers If source is a URL, optional headers to add for the request.
 * @property timestamp the source item's timestamp, which may be different than the
 *   [ScrubFrameData.timestamp] to load the frame from.
 */
open class ScrubbingSource {

    // Source item.
    val source: Any

    // Headers for when item is url.
    val headers: Map<String, String>?

    // Timestamp of item, if applicable.
    val timestamp: Long?

    // Constructors

    constructor(source: String, timestamp: Long? = null) {
        // The source is typed Any, but these overloads are the only way to set it, so it is always
        // a String, URL, Bitmap or ByteArray.
        this.source = source
        this.headers = null
        this.timestamp = timestamp
    }

    constructor(source: URL, timestamp: Long? = null) {
        this.source = source
        this.headers = null
        this.timestamp = timestamp
    }

    /**
     * Only this overload sets headers. Every other constructor leaves them null, including the URL
     * one without headers.
     */
    constructor(source: URL, headers: Map<String, String>, timestamp: Long? = null) {
        this.source = source
        this.headers = headers
        this.timestamp = timestamp
    }

    constructor(source: Bitmap, timestamp: Long? = null) {
        this.source = source
        this.headers = null
        this.timestamp = timestamp
    }

    constructor(source: ByteArray, timestamp: Long? = null) {
        this.source = source
        this.headers = null
        this.timestamp = timestamp
    }
}
