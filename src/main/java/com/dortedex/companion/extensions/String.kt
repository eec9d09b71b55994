/*
 * String helpers that add the "KNOWN:" prefix and parse to Int. The parse logs an error and
 * returns null for non-numeric or overflowing text.
 */
package com.dortedex.companion.extensions

import com.dortedex.lib.log.AxisLog

fun String.asKnown(): String =
    "KNOWN:$this"

fun String.asInt(): Int? {
    return try {
        Integer.parseInt(this)
    } catch (e: NumberFormatException) {
        AxisLog.e("Could not parse: $this as Int")
        null
    }
}
