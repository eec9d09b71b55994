/*
 * Pairs a width with a height; the second constructor copies another Resolution.
 */
package com.dortedex.lib.media.data

data class Resolution(val width: Int, val height: Int) {

    constructor(resolution: Resolution) : this(resolution.width, resolution.height)
}
