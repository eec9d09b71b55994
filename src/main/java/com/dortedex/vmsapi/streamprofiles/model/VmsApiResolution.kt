/*
 * Holds a stream profile's width and height as returned by the query.
 */
package com.dortedex.vmsapi.streamprofiles.model

data class VmsApiResolution(
    val width: Int,
    val height: Int
)
