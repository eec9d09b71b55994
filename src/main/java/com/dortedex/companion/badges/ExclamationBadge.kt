/*
 * A badge that is always visible and shows an exclamation mark.
 */
package com.dortedex.companion.badges

class ExclamationBadge : Badge {

    override val presentableString: String
        get() = "!"

    override val isVisible: Boolean
        get() = true

}
