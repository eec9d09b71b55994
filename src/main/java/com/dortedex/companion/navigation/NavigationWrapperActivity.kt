package com.dortedex.companion.navigation

import android.content.res.Resources
import android.util.TypedValue

@Suppress("SpellCheckingInspection")
internal fun Resources.getFloatLegacySdk(id: Int): Float {
    // References are resolved first; the resource must hold a float value.
    TypedValue().apply {
        getValue(id, this, true)
        return float
    }
}
