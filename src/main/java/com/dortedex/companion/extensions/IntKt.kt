/*
 * Converts between dp and pixels using the system display density, rounding to the nearest Int.
 */
package com.dortedex.companion.extensions

import android.content.res.Resources

import kotlin.math.roundToInt

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()
