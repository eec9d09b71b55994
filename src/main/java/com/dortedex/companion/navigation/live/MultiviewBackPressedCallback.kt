package com.dortedex.companion.navigation.live

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Starts disabled, so it consumes nothing until it is enabled elsewhere.
 */
internal class MultiviewBackPressedCallback(
    private val multiviewFragment: MultiviewFragment
) : OnBackPressedCallback(false) {

    /**
     * Disable the callback to prevent looping back into here.
     */
    private fun MultiviewFragment.ignoreBackPress() {
        // Must happen before re-dispatching, or onBackPressed would call straight back into this
        // callback.
        this@MultiviewBackPressedCallback.isEnabled = false
        // The callback stays disabled afterwards until something sets isEnabled again.
        activity?.onBackPressed()
    }

    override fun handleOnBackPressed() {
        val fragment: Fragment? = multiviewFragment.activity
            ?.supportFragmentManager
            ?.findFragmentByTag("MULTIVIEW_LAYOUT_SELECTOR_FRAGMENT")

        if (fragment == null) {
            // Could not find our multiview layout selector fragment, ignore event.
            multiviewFragment.ignoreBackPress()
            return
        }

        // A hidden selector is treated like a missing one: the press is passed on.
        if (fragment.isVisible) {
            // Cancel the layout change.
            multiviewFragment.layoutSelectorChangeHandler.onCancelLayout()
        } else { // Multiview layout selector fragment is not visible, ignore event.
            multiviewFragment.ignoreBackPress()
        }
    }
}
