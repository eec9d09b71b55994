/*
 * Writes an OpticalCenterInput as two JSON numbers, x then y, both always present; parsing one is
 * refused because the type is only sent. Like the other input adapters, it writes only fields and
 * relies on the caller to open the surrounding object.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.OpticalCenterInput

object OpticalCenterInput_InputAdapter : Adapter<OpticalCenterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OpticalCenterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OpticalCenterInput,
  ) {
    writer.name("x")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.x)
    writer.name("y")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.y)
  }
}
