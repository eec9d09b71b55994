/*
 * Writes the InviteMutation variables as JSON for an Apollo request, with the input object as the
 * single entry.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.InviteMutation
import com.dortedex.vmsapi.api.type.adapter.InviteInput_InputAdapter

object InviteMutation_VariablesAdapter : Adapter<InviteMutation> {
  /**
   * Reading these variables back is unsupported and throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InviteMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InviteMutation,
  ) {
    // obj() opens and closes an object around whatever InviteInput_InputAdapter writes.
    writer.name("input")
    InviteInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
