/*
 * Keeps a ring of the last windowSize squared values with a running sum and returns
 * sqrt(sum/windowSize); until the ring fills, empty slots count as zero.
 */
package com.dortedex.lib.micaudio.effect

import kotlin.math.sqrt

class RollingRMS(private val windowSize: Int = 64) {
  private var sum = 0f
  private var position = 0
  private val buffer by lazy { FloatArray(windowSize) }

  fun calculateRMS(squaredSample: Float): Float {
    sum -= buffer[position % windowSize]
    sum += squaredSample
    if (sum < 1e-6) sum = 0f
    buffer[position % windowSize] = squaredSample
    position = (position + 1) % windowSize
    return sqrt(sum / windowSize)
  }
}
