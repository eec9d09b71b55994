/*
 * Writes the DeletePrincipalMutation variables as JSON for an Apollo request, with the input
 * object as the single entry.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.DeletePrincipalMutation
import com.dortedex.vmsapi.api.type.adapter.DeletePrincipalInput_InputAdapter

object DeletePrincipalMutation_VariablesAdapter : Adapter<DeletePrincipalMutation> {
  /**
   * Reading these variables from JSON is unsupported and throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DeletePrincipalMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeletePrincipalMutation,
  ) {
    // obj() supplies the braces around the fields that DeletePrincipalInput_InputAdapter writes,
    // nesting them under the input key.
    writer.name("input")
    DeletePrincipalInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
