package com.dortedex.domain.product

/**
 * Information about a device model.
 */
data class ProductInformation(
    /**
     * PIA product ID of the device.
     */
    val piaId: Int,
    /**
     * Model name of the device.
     */
    val model: String
)
