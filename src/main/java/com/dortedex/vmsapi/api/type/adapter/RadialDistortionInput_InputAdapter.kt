/*
 * Writes a RadialDistortionInput as three JSON numbers x, y and z, each written unconditionally
 * since all three are non-optional doubles; parsing is refused with IllegalStateException.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.RadialDistortionInput

object RadialDistortionInput_InputAdapter : Adapter<RadialDistortionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RadialDistortionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RadialDistortionInput,
  ) {
    // Only name/value pairs are emitted, so the caller must have begun an object, as obj() does
    // for nested inputs.
    writer.name("x")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.x)
    writer.name("y")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.y)
    writer.name("z")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.z)
  }
}
