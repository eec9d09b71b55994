/*
 * Describes a partial video source update: every field defaults to Optional.Absent, so only fields
 * the caller sets go into the request.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.Optional

data class UpdateVideoSourceInput(
  val arn: Optional<Any?> = Optional.Absent,
  val deviceId: Optional<String?> = Optional.Absent,
  val deviceIdentityServiceId: Optional<String?> = Optional.Absent,
  val dewarp: Optional<UpdateDewarpInput?> = Optional.Absent,
  val hasAudioInput: Optional<Boolean?> = Optional.Absent,
  val hasAudioOutput: Optional<Boolean?> = Optional.Absent,
  val index: Optional<Int?> = Optional.Absent,
  val localSourceId: Optional<String?> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val supportedImageResolutions: Optional<String?> = Optional.Absent,
  val targetId: Optional<String?> = Optional.Absent,
  val vmsId: Optional<String?> = Optional.Absent,
)
