package com.dortedex.companion.utilities

/**
 * Converts storage sizes between units (1 KB = 1024 B).
 */
class ByteUtil {
    companion object {
        enum class Unit { B, KB, MB, GB, TB }

        fun convert(value: Number, from: Unit, to: Unit): Double =
            value.toDouble() * Math.pow(1024.0, (from.ordinal - to.ordinal).toDouble())
    }
}
