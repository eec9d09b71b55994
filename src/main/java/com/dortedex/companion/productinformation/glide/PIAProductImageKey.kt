package com.dortedex.companion.productinformation.glide

/**
 * Padding is part of equals and hashCode, so it also separates cached images.
 */
data class PIAProductImageKey(
    val deviceModel: String,
    // Values which indicate how much vertical
    // and horizontal padding should be used when loading the image.
    val verticalPadding: Float = 0f,
    val horizontalPadding: Float = 0f,
)
