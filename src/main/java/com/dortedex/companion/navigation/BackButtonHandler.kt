package com.dortedex.companion.navigation

/**
 * Return true only when the press was consumed.
 */
internal interface BackButtonHandler {
    /**
     * @return Whether any backpress was handled.
     */
    fun onBackPressed(): Boolean
}
