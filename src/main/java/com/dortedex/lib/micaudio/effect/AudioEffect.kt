package com.dortedex.lib.micaudio.effect

/**
 * One step of the Mixer: changes samples scaled to -1..1 in place.
 */
interface AudioEffect {
  fun process(buffer: FloatArray)
}
