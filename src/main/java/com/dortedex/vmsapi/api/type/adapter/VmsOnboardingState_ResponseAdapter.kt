/*
 * Maps the VmsOnboardingState enum to and from its raw JSON string, writing rawValue and handing
 * the read string to VmsOnboardingState.safeValueOf.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.VmsOnboardingState

object VmsOnboardingState_ResponseAdapter : Adapter<VmsOnboardingState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VmsOnboardingState {
    // If nextString() returns null, the !! throws, so a null state never reaches safeValueOf.
    val rawValue = reader.nextString()!!
    return VmsOnboardingState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VmsOnboardingState,
  ) {
    writer.value(value.rawValue)
  }
}
