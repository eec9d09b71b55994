/*
 * Groups optional dewarp changes; any field left Optional.Absent is omitted from the GraphQL
 * input.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.Optional

data class UpdateDewarpInput(
  val radialDistortion: Optional<RadialDistortionInput> = Optional.Absent,
  val opticalCenter: Optional<OpticalCenterInput> = Optional.Absent,
  val tiltOrientation: Optional<TiltOrientation?> = Optional.Absent,
)
