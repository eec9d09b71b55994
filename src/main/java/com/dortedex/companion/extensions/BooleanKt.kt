@file:JvmName("BooleanKt")

package com.dortedex.companion.extensions

/**
 * Convenience extension for converting a boolean value into integer using the rule false = 0, true = 1
 * */
fun Boolean.toInt() : Int {
    // This allows counting, e.g. listOf(true, false, true).sumOf { it.toInt() } is 2.
    return if (this) { 1 } else { 0 }
}
