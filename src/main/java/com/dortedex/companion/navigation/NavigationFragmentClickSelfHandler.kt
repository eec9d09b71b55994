/*
 * Single-method contract: implementers handle onClickSelf, which takes no arguments.
 */
package com.dortedex.companion.navigation

interface NavigationFragmentClickSelfHandler {
    fun onClickSelf()
}
