package com.dortedex.lib.vapix3.audio

object RequestBuilder {
    /**
     * A continuous transmission (e.g. live talk, whose length is not known up front) is marked
     * as such; a finite clip sends no parameters.
     */
    fun getQueryParameters(continuous: Boolean): Map<String, String> =
        if (continuous) mapOf("continuous" to "1") else emptyMap()
}
