/*
 * Builds display text that ends in an enlarged dot tinted with the app's accent icon color.
 */
package com.dortedex.companion.extensions

import android.content.res.Resources
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat

import com.dortedex.companion.R

/**
 * The receiver is not read, so this can be called on any value.
 */
fun <T> T.addAxisDot(text: String, resources: Resources): SpannableString {
    // Appends a dot in the accent color, slightly enlarged
    val spannableString = SpannableString("$text.")
    // Both spans cover the last POSITION_OFFSET characters. If that offset is 1, "Home" becomes
    // "Home." of length 5 and the span runs from 4 to 5, covering only the dot.
    spannableString.setSpan(
        ForegroundColorSpan(dotColor(resources)),
        spannableString.length - AxisDotProperties.POSITION_OFFSET,
        spannableString.length, 0
    )
    spannableString.setSpan(
        RelativeSizeSpan(AxisDotProperties.DOT_PROPORTION_SIZE),
        spannableString.length - AxisDotProperties.POSITION_OFFSET, spannableString.length, 0
    )
    return spannableString
}

/**
 * The color is resolved with a null theme, so the resource's plain value is used.
 */
@ColorInt
private fun dotColor(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.app_accent_icon, null)
