/*
 * Writes the CreateResourceGroupMutation variables as JSON for an Apollo request, with the input
 * object as the single entry.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.CreateResourceGroupMutation
import com.dortedex.vmsapi.api.type.adapter.CreateResourceGroupInput_InputAdapter

object CreateResourceGroupMutation_VariablesAdapter : Adapter<CreateResourceGroupMutation> {
  /**
   * Reading these variables from JSON is unsupported and throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateResourceGroupMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateResourceGroupMutation,
  ) {
    // obj() supplies the braces around the fields that the input adapter writes, so the JSON holds
    // a nested object under the input key.
    writer.name("input")
    CreateResourceGroupInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
