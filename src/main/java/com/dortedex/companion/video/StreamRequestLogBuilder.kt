/*
 * Turns a stream URL and its headers into one log line, with credentials removed from the URL
 * text.
 */
package com.dortedex.companion.video

import com.dortedex.companion.utilities.HttpHeaderToLogConverter
import com.dortedex.lib.scrubbing.ScrubbingSource
import com.dortedex.lib.streaming.StreamRequest
import com.dortedex.lib.streaming.StreamingHelper

import java.net.URL

/**
 * A class managing creation of log messages including StreamRequest information
 */
class StreamRequestLogBuilder {

    fun getLoggableString(streamRequest: StreamRequest): String {
        // A request with no URL is logged with its headers only.
        val url = streamRequest.url?.toString() ?: EMPTY_STRING
        return getLoggableString(url, streamRequest.additionalHeaders)
    }

    fun getLoggableString(scrubbingSource: ScrubbingSource): String {
        // Only a source that is a URL adds an address; a source of any other type is logged as
        // empty.
        val url = (scrubbingSource.source as? URL)?.toString()
            ?: EMPTY_STRING
        return getLoggableString(url, scrubbingSource.headers)
    }

    /**
     * The result is the hidden URL and a space, then the converted headers. An empty hidden URL
     * also drops the space, so no URL and no headers give an empty string. A URL with null headers
     * keeps a trailing space.
     */
    private fun getLoggableString(url: String, headers: Map<String, String>?): String {
        val headersString = headers?.let {
            HttpHeaderToLogConverter().getLoggableString(it)
        } ?: EMPTY_STRING
        val hiddenUrl = StreamingHelper.hideCredentials(url)

        return "${if (hiddenUrl.isNotEmpty()) "$hiddenUrl$SPACE" else EMPTY_STRING}$headersString"
    }

    companion object {
        private const val EMPTY_STRING = ""
        private const val SPACE = " "
    }

}
