package com.dortedex.companion.badges

/**
 * A badge consisting of a dot: visible, but without any text.
 */
class DotBadge : Badge {
    /**
     * Empty text is under three characters, so the regular background applies.
     */
    override val presentableString: String
        get() = ""
    override val isVisible: Boolean
        get() = true
}
