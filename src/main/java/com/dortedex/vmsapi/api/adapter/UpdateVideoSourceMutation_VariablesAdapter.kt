/*
 * Writes the UpdateVideoSourceMutation variables as JSON: two identifying values followed by a
 * nested input object.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.UpdateVideoSourceMutation
import com.dortedex.vmsapi.api.type.adapter.UpdateVideoSourceInput_InputAdapter

object UpdateVideoSourceMutation_VariablesAdapter : Adapter<UpdateVideoSourceMutation> {
  /**
   * Reading these variables back is unsupported and throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateVideoSourceMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateVideoSourceMutation,
  ) {
    // arn and videoSourceId go through AnyAdapter, so each is written in the JSON form of its
    // runtime type, such as a string for a String.
    writer.name("arn")
    AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
    writer.name("videoSourceId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.videoSourceId)
    // obj() wraps the input adapter, so videoSource becomes a nested object in braces and not
    // loose pairs beside arn.
    writer.name("videoSource")
    UpdateVideoSourceInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.videoSource)
  }
}
