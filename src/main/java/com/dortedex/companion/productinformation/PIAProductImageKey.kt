package com.dortedex.companion.productinformation

/**
 * The PIAProductImageKey holds information needed to obtain a valid image url from PIA.
 */
data class PIAProductImageKey(
    val deviceModel: String,
    val verticalPadding: Float = 0.0f,
    val horizontalPadding: Float = 0.0f
)
