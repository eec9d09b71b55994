package com.dortedex.lib.analytics

/**
 * The clock measurements and the logged-event history read.
 */
object TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
