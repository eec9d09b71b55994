package com.dortedex.companion.extensions

/**
 * Object responsible for containing properties representing the dot character in AXIS text.
 */
internal object AxisDotProperties {
    /**
     * Position offset used for the dot character.
     */
    const val POSITION_OFFSET = 1

    /**
     * Size proportion applied to the dot character.
     */
    const val DOT_PROPORTION_SIZE = 1.25f

    /**
     * The dot character.
     */
    const val DOT = "."
}
