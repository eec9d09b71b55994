/*
 * Builds a log string containing only the allowed HTTP headers, or an empty string when none is
 * present.
 */
package com.dortedex.companion.utilities

class HttpHeaderToLogConverter {

    fun getLoggableString(headers: Map<String, Any?>): String {
        val filteredHeaders = HashMap<String, Any?>(headers)
        // Matching is case-sensitive, so a key "Traceparent" is dropped; kept entries print as
        // {traceparent=abc}.
        filteredHeaders.keys.retainAll(HEADERS_TO_LOG)

        return if (!filteredHeaders.isEmpty()) {
            filteredHeaders.toString()
        } else {
            EMPTY_STRING
        }
    }

    companion object {
        private const val EMPTY_STRING = ""
        private val HEADERS_TO_LOG = arrayListOf("x-axis-correlation-id", "traceparent")
    }
}
