/*
 * A Coil transformation that center-crops a bitmap to the requested size and falls back to the
 * bitmap's own size on any axis with no pixel size.
 */
package com.dortedex.companion.productinformation.coil

import android.graphics.Bitmap

import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation

import com.dortedex.appcomposables.images.imagetransformations.centerCrop

class CenterCropTransformation : Transformation {
    override val cacheKey: String = "CenterCropTransformation"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Example: a 400x300 input with 200 px wide and undefined height gives a crop target of
        // 200x300.
        val width = when (val w = size.width) {
            is Dimension.Pixels -> w.px
            else -> input.width
        }
        val height = when (val h = size.height) {
            is Dimension.Pixels -> h.px
            else -> input.height
        }

        return input.centerCrop(width, height)
    }
}
