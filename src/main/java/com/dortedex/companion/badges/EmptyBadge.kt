package com.dortedex.companion.badges

/**
 * A badge which is always empty and never visible.
 */
class EmptyBadge : Badge {

    override val presentableString: String
        get() = ""

    /**
     * Always false, so the view model maps this badge to View.GONE.
     */
    override val isVisible: Boolean
        get() = false
}
