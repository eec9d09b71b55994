package com.dortedex.appcomposables.images.imagetransformations

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation
import com.dortedex.lib.productinformation.imaging.ImageCropper

/** Removes padding of [colorPadding] from the top, bottom, left and right of the input bitmap. */
class ColoredPaddingRemover(
    private val colorPadding: Int
) : Transformation {

    /**
     * The key is the class name only, so it is the same for every colorPadding value.
     */
    override val cacheKey: String = this::class.qualifiedName.toString()

    /**
     * The requested size is not used.
     */
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return ImageCropper.cropColoredPadding(
            input,
            colorPadding
        )
    }
}
