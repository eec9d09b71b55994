/*
 * Converts 16-bit PCM to floats scaled by 1/32767 and runs each effect in constructor order over
 * the same array. It then scales the results back, clamps them to the short range and truncates
 * toward zero.
 */
package com.dortedex.lib.micaudio.effect

class Mixer(private vararg val audioEffects: AudioEffect) {
  fun process(buffer: ShortArray) {
    val floatArray = FloatArray(buffer.size) {
      buffer[it].toInt() * SHORT_MAX_FACTOR
    }
    audioEffects.forEach { it.process(floatArray) }
    for (i in floatArray.indices) {
      buffer[i] =
        (floatArray[i] * INVERSE_SHORT_MAX_FACTOR)
          .coerceIn(
            Short.MIN_VALUE.toFloat(),
            Short.MAX_VALUE.toFloat(),
          )
          .toInt()
          .toShort()
    }
  }

  companion object {
    const val SHORT_MAX_FACTOR = 1f / Short.MAX_VALUE
    const val INVERSE_SHORT_MAX_FACTOR = 1f / SHORT_MAX_FACTOR
  }
}
