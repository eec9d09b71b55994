/*
 * Compresses float audio in place. A level follower tracks a rolling RMS, a soft-knee gain is
 * recomputed every four samples, and that gain is smoothed again before each sample is multiplied
 * by it. State persists across process calls, so consecutive buffers act as one stream.
 */
package com.dortedex.lib.micaudio.effect

import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.pow

class Compressor(
  private val sampleRate: Int = 16_000,
  private val attackMillis: Float = 10f,
  private val releaseMillis: Float = 50f,
  private val kneeDb: Float = 1f,
  private val thresholdDb: Float = -25f,
  private val ratio: Float = 2f,
) : AudioEffect {
  /**
   * The follower's remaining gap shrinks to 1/9 after attackMillis worth of samples; the defaults
   * give 160 samples and a factor near 0.986.
   */
  private val attackFactor by lazy {
    exp(-ln(9.0) / (sampleRate * attackMillis * 0.001)).toFloat()
  }
  private var ratioFactor = (ratio - 1f) / ratio

  private val releaseFactor by lazy {
    exp(-ln(9.0) / (sampleRate * releaseMillis * 0.001)).toFloat()
  }

  private val kneeMin by lazy { dbToLinear(thresholdDb - kneeDb) }
  private val kneeMax by lazy { dbToLinear(thresholdDb + kneeDb) }
  private var count = 0L
  private var rmsLevel = 0f
  private var targetLevel = 0f
  /**
   * This starts at 0, so the first output samples ramp up from silence.
   */
  private var smoothedGain = 0f
  private val rollingRMS by lazy { RollingRMS() }
  /**
   * This is about 0.25 with the defaults, so smoothedGain closes roughly three quarters of its gap
   * to computedGain on each sample.
   */
  private var attackFraction = attackFactor * INVERSE_RMS_CALCULATION_FREQUENCY
  private var inverseAttackFraction = 1 - attackFraction
  private var computedGain = 0f
  private var squaredSampleSum = 0f

  override fun process(buffer: FloatArray) {
    for (i in buffer.indices) {
      val squared = buffer[i] * buffer[i]
      squaredSampleSum += squared
      when {
        rmsLevel > targetLevel ->
          targetLevel =
            attackFactor * targetLevel + (1 - attackFactor) * rmsLevel

        rmsLevel < targetLevel ->
          targetLevel =
            releaseFactor * targetLevel + (1 - releaseFactor) * rmsLevel
      }

      // Every fourth sample, the mean square of the last four samples feeds the rolling RMS and
      // the gain is recomputed.
      if (++count % RMS_CALCULATION_FREQUENCY == 0L) {
        rmsLevel = rollingRMS.calculateRMS(
          squaredSampleSum * INVERSE_RMS_CALCULATION_FREQUENCY
        )
        squaredSampleSum = 0f
        // Above the knee, with ratio 2 and a target of -15 dB, the gain is 0.5*(-25+15) = -5 dB.
        computedGain =
          when {
            targetLevel <= kneeMin -> 1f
            // Inside the knee, the dB gain is quadratic, from 0 at kneeMin to -kneeDb*ratioFactor
            // at kneeMax, where it meets the upper branch; the defaults give -0.5 dB at -24 dB.
            targetLevel < kneeMax -> {
              val delta =
                (thresholdDb - kneeDb) - linearToDb(targetLevel)
              val ratio = -kneeDb * ratioFactor
              dbToLinear(
                ratio * (delta / kneeDb) * (delta / kneeDb) * 0.25f
              )
            }

            else ->
              dbToLinear(
                ratioFactor * (thresholdDb - linearToDb(targetLevel))
              )
          }
      }
      smoothedGain =
        attackFraction * smoothedGain + inverseAttackFraction * computedGain
      buffer[i] *= smoothedGain
    }
  }

  private fun dbToLinear(value: Float): Float =
    10.0.pow(value / 20.0).toFloat()

  private fun linearToDb(value: Float): Float =
    20 * log10(value)

  companion object {
    const val RMS_CALCULATION_FREQUENCY = 4
    const val INVERSE_RMS_CALCULATION_FREQUENCY = 0.25f
  }
}
