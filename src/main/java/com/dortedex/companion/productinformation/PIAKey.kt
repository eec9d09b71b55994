/*
 * Property delegate that returns the same fixed API key string for every property it backs.
 */
package com.dortedex.companion.productinformation

import kotlin.reflect.KProperty

/**
 * The projects PIA-key.
 */
class PIAKey {
    companion object {
        private const val API_KEY = "YOUR_PIA_API_KEY"
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String = API_KEY
}
