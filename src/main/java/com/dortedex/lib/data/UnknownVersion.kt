package com.dortedex.lib.data

/**
 * A version that could not be parsed. Its string form parses to no version, so it is read back as
 * the unknown version again.
 */
@Suppress("serial")
class UnknownVersion private constructor() : Version(0, 0) {

    override val asString = "unknown"

    companion object {
        @JvmField
        val VERSION = UnknownVersion()
    }
}
