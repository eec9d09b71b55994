package com.dortedex.appcomposables.images.imagetransformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import kotlin.math.max

/** Add padding to the bitmap. Values are distances in pixels. */
fun Bitmap.pad(
    top: Float = 0f,
    bottom: Float = 0f,
    left: Float = 0f,
    right: Float = 0f
): Bitmap {
    // Negative padding can shrink the result. Each side stays at least 1, since createBitmap
    // rejects zero sizes.
    val paddedImage = Bitmap.createBitmap(
        (width + left + right).toInt().coerceAtLeast(1),
        (height + top + bottom).toInt().coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    Canvas(paddedImage).drawBitmap(this, left, top, null)
    return paddedImage
}

/** Return a bitmap that scales the bitmap to fill the area, clipping
 * anything that extends outside the area is cropped. The original aspect ratio is preserved. */
fun Bitmap.centerCrop(areaWidth: Int, areaHeight: Int): Bitmap {
    val canvasBitmap = Bitmap.createBitmap(areaWidth, areaHeight, config, true)

    // The larger ratio makes both sides cover the area. For example, 100x50 into 50x50 gives scale
    // 1 and padX -25, so the overflow is clipped.
    val scale = max(
        areaWidth / width.toFloat(),
        areaHeight / height.toFloat()
    )

    val padX = (areaWidth - width * scale) / 2
    val padY = (areaHeight - height * scale) / 2

    val dest = RectF(padX, padY, areaWidth - padX, areaHeight - padY)

    Canvas(canvasBitmap).drawBitmap(this, null, dest, null)
    return canvasBitmap
}
