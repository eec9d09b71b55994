/*
 * Converts the TiltOrientation enum to and from its raw string: toJson writes rawValue, and
 * fromJson passes what it reads to TiltOrientation.safeValueOf, which picks the constant.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.TiltOrientation

object TiltOrientation_ResponseAdapter : Adapter<TiltOrientation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TiltOrientation {
    // If nextString() returns null, the !! throws here instead of passing null to safeValueOf.
    val rawValue = reader.nextString()!!
    return TiltOrientation.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TiltOrientation,
  ) {
    writer.value(value.rawValue)
  }
}
