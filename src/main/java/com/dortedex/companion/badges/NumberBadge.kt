package com.dortedex.companion.badges

/**
 * Represents a badge with a number.
 *
 * @param value the number value to display on the badge.
 * @param MAX_VALUE the maximum value, 99 by default.
 */
data class NumberBadge(val value: Int, val MAX_VALUE: Int = 99) : Badge {

    /**
     * Zero or negative values give an empty string and hide the badge; 7 shows "7".
     */
    override val presentableString: String
        get() = if (value > 0) {
            "" + value.coerceAtMost(MAX_VALUE)
        } else {
            ""
        }

    override val isVisible: Boolean
        get() = value > 0
}
