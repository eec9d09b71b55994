/*
 * Writes an UpdateDewarpInput as JSON fields for a GraphQL request and cannot read one back. Each
 * field is emitted only when its Optional is Present, so Absent fields are left out of the request
 * entirely. Nested objects are delegated to their own input adapters.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.PresentAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.UpdateDewarpInput

object UpdateDewarpInput_InputAdapter : Adapter<UpdateDewarpInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateDewarpInput {
    // Input types only flow from client to server, so any attempt to parse one throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateDewarpInput
  ) {
    if (value.radialDistortion is Optional.Present) {
      writer.name("radialDistortion")
      PresentAdapter(ObjectAdapter(RadialDistortionInput_InputAdapter, false))
          .toJson(writer, customScalarAdapters, value.radialDistortion)
    }
    if (value.opticalCenter is Optional.Present) {
      writer.name("opticalCenter")
      PresentAdapter(ObjectAdapter(OpticalCenterInput_InputAdapter, false))
          .toJson(writer, customScalarAdapters, value.opticalCenter)
    }
    if (value.tiltOrientation is Optional.Present) {
      writer.name("tiltOrientation")
      // Only this field is nullable. Present(null) writes an explicit JSON null, unlike Absent,
      // which omits the key.
      PresentAdapter(NullableAdapter(TiltOrientation_ResponseAdapter))
          .toJson(writer, customScalarAdapters, value.tiltOrientation)
    }
  }
}
