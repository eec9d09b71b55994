package com.dortedex.companion.navigation.live

import com.dortedex.companion.navigation.DebugMode

/**
 * Debug click counter action that toggles debug mode.
 */
internal object DebugClickCounterToggle : () -> Unit {
    /**
     * Each call flips debug mode, so two calls restore it.
     */
    override fun invoke() {
        DebugMode.toggle()
    }
}
