/*
 * Returns a larger copy of a bitmap with transparent margins, drawing the original offset by the
 * left and top amounts.
 */
package com.dortedex.companion.productinformation

import android.graphics.Bitmap
import android.graphics.Canvas

internal fun Bitmap.pad(top: Float = 0f, bottom: Float = 0f, left: Float = 0f, right: Float = 0f): Bitmap {
    val newImage = Bitmap.createBitmap(
        (this.width + left + right).toInt(),
        (this.height + top + bottom).toInt(),
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(newImage)
    canvas.drawBitmap(this, left, top, null)
    return newImage
}
