package com.dortedex.companion.badges

/**
 * Represents a badge. Provides methods which can be used by objects to represent the badge in a
 * meaningful way.
 */
interface Badge {

    /**
     * Get a string which can be used for displaying this badge as a TextView.
     *
     * @return String A string which can be displayed.
     */
    val presentableString: String
    /**
     * Check if this is a visible badge or not.
     *
     * @return Boolean True if this badge is visible (and should be displayed), false if not.
     */
    val isVisible: Boolean
}
