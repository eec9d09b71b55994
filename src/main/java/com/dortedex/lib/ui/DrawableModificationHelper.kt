package com.dortedex.lib.ui

import android.graphics.drawable.Drawable
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

/**
 * Tints drawables with a colour filter in the given blend mode.
 */
object DrawableModificationHelper {

    enum class ColorMode(internal val blendMode: BlendModeCompat) {
        SRC_IN(BlendModeCompat.SRC_IN)
    }

    /**
     * A null drawable is left alone.
     */
    @JvmStatic
    fun setColorFilter(drawable: Drawable?, color: Int, colorMode: ColorMode) {
        drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, colorMode.blendMode)
    }
}
