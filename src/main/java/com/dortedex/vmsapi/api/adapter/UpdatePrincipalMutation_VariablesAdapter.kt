/*
 * Writes the UpdatePrincipalMutation variables as JSON for an Apollo request, with the input
 * object as the single entry.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.UpdatePrincipalMutation
import com.dortedex.vmsapi.api.type.adapter.UpdatePrincipalInput_InputAdapter

object UpdatePrincipalMutation_VariablesAdapter : Adapter<UpdatePrincipalMutation> {
  /**
   * Reading these variables from JSON is unsupported and throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdatePrincipalMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePrincipalMutation,
  ) {
    // obj() supplies the braces around the fields that UpdatePrincipalInput_InputAdapter writes,
    // nesting them under the input key.
    writer.name("input")
    UpdatePrincipalInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
