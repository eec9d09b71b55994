/*
 * Exception whose message is required and never null.
 */
package com.dortedex.companion.installation.discovery

class DeviceFWUnsupportedException(
    override val message: String
) : Exception()
