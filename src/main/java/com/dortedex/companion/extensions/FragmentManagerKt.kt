package com.dortedex.companion.extensions

import androidx.fragment.app.FragmentManager

// Returns true when no fragment with the given tag is currently added.
fun FragmentManager.isFragmentNotAdded(fragmentTag: String): Boolean {
    // Flushes queued transactions first so a just-committed fragment is found.
    executePendingTransactions()
    return findFragmentByTag(fragmentTag)?.isAdded != true
}
