/*
 * Serializes the update payload for a video source, writing one JSON field for each property whose
 * Optional is Present and skipping Absent ones, in the fixed order below. Every field goes through
 * a nullable adapter, so Present(null) sends an explicit JSON null. Reading is unsupported and
 * throws.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.PresentAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.NonEmptyString
import com.dortedex.vmsapi.api.type.NonNegativeInt
import com.dortedex.vmsapi.api.type.UpdateVideoSourceInput

object UpdateVideoSourceInput_InputAdapter : Adapter<UpdateVideoSourceInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateVideoSourceInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateVideoSourceInput
  ) {
    // For example, name = Present("Cam") and dewarp = Present(null), with all else Absent, produce
    // only "dewarp": null followed by "name": "Cam".
    if (value.arn is Optional.Present) {
      writer.name("arn")
      // NullableAnyAdapter writes whatever value it is given, choosing the JSON form from its
      // runtime type.
      PresentAdapter(NullableAnyAdapter)
          .toJson(writer, customScalarAdapters, value.arn)
    }
    if (value.deviceId is Optional.Present) {
      writer.name("deviceId")
      // The NonEmptyString adapter is looked up from the scalar adapters passed in at write time,
      // not fixed in this class.
      PresentAdapter(NullableAdapter(customScalarAdapters.responseAdapterFor<String>(NonEmptyString.type)))
          .toJson(writer, customScalarAdapters, value.deviceId)
    }
    if (value.deviceIdentityServiceId is Optional.Present) {
      writer.name("deviceIdentityServiceId")
      PresentAdapter(NullableAdapter(customScalarAdapters.responseAdapterFor<String>(NonEmptyString.type)))
          .toJson(writer, customScalarAdapters, value.deviceIdentityServiceId)
    }
    if (value.dewarp is Optional.Present) {
      writer.name("dewarp")
      // A non-null dewarp is written as a nested object through UpdateDewarpInput_InputAdapter,
      // which itself omits its Absent fields.
      PresentAdapter(NullableAdapter(ObjectAdapter(UpdateDewarpInput_InputAdapter, false)))
          .toJson(writer, customScalarAdapters, value.dewarp)
    }
    if (value.hasAudioInput is Optional.Present) {
      writer.name("hasAudioInput")
      PresentAdapter(NullableBooleanAdapter)
          .toJson(writer, customScalarAdapters, value.hasAudioInput)
    }
    if (value.hasAudioOutput is Optional.Present) {
      writer.name("hasAudioOutput")
      PresentAdapter(NullableBooleanAdapter)
          .toJson(writer, customScalarAdapters, value.hasAudioOutput)
    }
    if (value.index is Optional.Present) {
      writer.name("index")
      // NonNegativeInt resolves to the IntAdapter that VmsApiApolloConfigMapper registers for this
      // scalar, when the client was built from that configuration.
      PresentAdapter(NullableAdapter(customScalarAdapters.responseAdapterFor<Int>(NonNegativeInt.type)))
          .toJson(writer, customScalarAdapters, value.index)
    }
    if (value.localSourceId is Optional.Present) {
      writer.name("localSourceId")
      PresentAdapter(NullableAdapter(customScalarAdapters.responseAdapterFor<String>(NonEmptyString.type)))
          .toJson(writer, customScalarAdapters, value.localSourceId)
    }
    if (value.name is Optional.Present) {
      writer.name("name")
      PresentAdapter(NullableAdapter(customScalarAdapters.responseAdapterFor<String>(NonEmptyString.type)))
          .toJson(writer, customScalarAdapters, value.name)
    }
    if (value.supportedImageResolutions is Optional.Present) {
      writer.name("supportedImageResolutions")
      // supportedImageResolutions is sent as a single NonEmptyString value, not a list.
      PresentAdapter(NullableAdapter(customScalarAdapters.responseAdapterFor<String>(NonEmptyString.type)))
          .toJson(writer, customScalarAdapters, value.supportedImageResolutions)
    }
    if (value.targetId is Optional.Present) {
      writer.name("targetId")
      // targetId and vmsId use the built-in string adapter rather than a custom scalar lookup.
      PresentAdapter(NullableStringAdapter)
          .toJson(writer, customScalarAdapters, value.targetId)
    }
    if (value.vmsId is Optional.Present) {
      writer.name("vmsId")
      PresentAdapter(NullableStringAdapter)
          .toJson(writer, customScalarAdapters, value.vmsId)
    }
  }
}
