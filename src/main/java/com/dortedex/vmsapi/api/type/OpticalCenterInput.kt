/*
 * Holds an x and y double, compared and copied by value.
 */
package com.dortedex.vmsapi.api.type

data class OpticalCenterInput(
  val x: Double,
  val y: Double,
)
