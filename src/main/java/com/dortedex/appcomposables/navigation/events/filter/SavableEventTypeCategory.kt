/*
 * Enum whose ordinals, AOA 0, INTERCOM 1, OTHER 2, are the saved category codes.
 */
package com.dortedex.appcomposables.navigation.events.filter

internal enum class SavableEventTypeCategory {
    AOA, INTERCOM, OTHER;

    companion object {
        fun fromInt(value: Int) = SavableEventTypeCategory.entries.first { it.ordinal == value }
    }
}
