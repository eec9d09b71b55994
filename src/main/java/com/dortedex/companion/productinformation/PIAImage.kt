/*
 * Acts as a property delegate that returns a product image with its colored border trimmed and new
 * padding added. The padding is sized as a fraction of the trimmed image.
 */
package com.dortedex.companion.productinformation

import android.graphics.Bitmap

import com.dortedex.companion.productinformation.glide.PIAProductImageKey
import com.dortedex.lib.productinformation.imaging.ImageCropper

import kotlin.reflect.KProperty

class PIAImage(private val originalImage: Bitmap, private val productImageKey: PIAProductImageKey) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Bitmap {
        // Trim the colored padding off the image, then add the product's own padding.
        val paddedTrimmedBitmap = ImageCropper.cropColoredPadding(originalImage, 0)
        // The trimming and padding are redone on every property read. For example, a trimmed image
        // 100 pixels high with verticalPadding 0.1 gains 10 pixels above and 10 below.
        return paddedTrimmedBitmap.pad(
            top = productImageKey.verticalPadding * paddedTrimmedBitmap.height,
            bottom = productImageKey.verticalPadding * paddedTrimmedBitmap.height,
            left = productImageKey.horizontalPadding * paddedTrimmedBitmap.width,
            right = productImageKey.horizontalPadding * paddedTrimmedBitmap.width
        )
    }
}
