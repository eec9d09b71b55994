package com.dortedex.companion.productinformation.coil

import android.graphics.Bitmap

import coil.size.Size
import coil.transform.Transformation

import com.dortedex.appcomposables.images.imagetransformations.pad
import com.dortedex.lib.productinformation.imaging.ImageCropper

class ImagePaddingTransformation(private val padding: PaddingSize) : Transformation {

    /**
     * Both padding values are part of the key, so Coil caches Large and Small results apart.
     */
    override val cacheKey: String = "PIAImageTransformation-${padding.vertical}-${padding.horizontal}"

    sealed interface PaddingSize {

        val vertical: Float
        val horizontal: Float

        data object Large : PaddingSize {
            override val vertical = 1.0f
            override val horizontal = 1.25f
        }

        data object Small : PaddingSize {
            override val vertical = 0.45f
            override val horizontal = 0.7f
        }
    }

    /**
     * Padding is scaled by the trimmed bitmap, not the requested size: Large on a trimmed 100 px
     * wide, 200 px tall image passes 200 for each vertical argument and 125 for each horizontal
     * one.
     */
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Trim the coloured border first, then pad relative to the trimmed size.
        val trimmedImage = ImageCropper.cropColoredPadding(input, 0)
        // The first two arguments get the vertical amount and the last two get the horizontal
        // amount.
        return trimmedImage.pad(
            (padding.vertical * trimmedImage.height),
            (padding.vertical * trimmedImage.height),
            (padding.horizontal * trimmedImage.width),
            (padding.horizontal * trimmedImage.width),
        )
    }
}
