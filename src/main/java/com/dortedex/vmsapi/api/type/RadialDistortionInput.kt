/*
 * Holds three doubles x, y and z, compared by value.
 */
package com.dortedex.vmsapi.api.type

data class RadialDistortionInput(
  val x: Double,
  val y: Double,
  val z: Double,
)
