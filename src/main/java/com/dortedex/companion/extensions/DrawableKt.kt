package com.dortedex.companion.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Extension used to get the appropriate bitmap for the underlying drawable type.
 *
 * Might throw IllegalArgumentException if unable to extract bitmap from drawable.
 */
fun Drawable.toBitMap(): Bitmap {
    return if (this is BitmapDrawable) {
        bitmap
    } else {
        // Other drawables are rendered at intrinsic size. A drawable without one reports -1, which
        // makes createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        bitmap
    }
}
