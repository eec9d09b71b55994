/*
 * Writes the CreateOrganizationMutation variables as JSON for an Apollo request, with the input
 * object as the single entry.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.CreateOrganizationMutation
import com.dortedex.vmsapi.api.type.adapter.CreateOrganizationInput_InputAdapter

object CreateOrganizationMutation_VariablesAdapter : Adapter<CreateOrganizationMutation> {
  /**
   * Reading these variables from JSON is unsupported and throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateOrganizationMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateOrganizationMutation,
  ) {
    // obj() supplies the braces around the name and description pairs that the input adapter
    // writes, nesting them under the input key.
    writer.name("input")
    CreateOrganizationInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
