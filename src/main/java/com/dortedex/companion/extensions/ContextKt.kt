package com.dortedex.companion.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.dortedex.lib.ui.DrawableModificationHelper

/**
 * Convenience extension for making a soft input manager hide the keyboard associated with [view].
 */
fun Context.hideKeyboard(view: View) {
    // The as? cast turns a missing or differently typed service into a silent no-op.
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Convenience extension for making a soft input manager show the keyboard associated with [view].
 */
fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(view, 0)
}

/**
 * Convenience extension for load a drawable with a tint color.
 */
fun Context.drawableWithTintColor(drawableResId: Int, colorResId: Int): Drawable? {
    // The color is resolved first, so an unknown color resource throws even when the drawable is
    // absent.
    val tintColor = ContextCompat.getColor(this, colorResId)
    return ContextCompat.getDrawable(this, drawableResId)?.apply {
        // SRC_IN keeps the drawable's shape and alpha while replacing its colors with the tint.
        DrawableModificationHelper.setColorFilter(this, tintColor, DrawableModificationHelper.ColorMode.SRC_IN)
    }
}
