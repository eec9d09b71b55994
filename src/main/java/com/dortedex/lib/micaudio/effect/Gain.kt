package com.dortedex.lib.micaudio.effect

/**
 * Multiplies every sample by a fixed factor.
 */
class Gain(private val factor: Float) : AudioEffect {
  override fun process(buffer: FloatArray) {
    for (i in buffer.indices) {
      buffer[i] *= factor
    }
  }
}
