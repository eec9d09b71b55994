/*
 * Writes the AcceptInvitationMutation variables as JSON for an Apollo request, with the input
 * object as the single entry.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.AcceptInvitationMutation
import com.dortedex.vmsapi.api.type.adapter.AcceptInvitationInput_InputAdapter

object AcceptInvitationMutation_VariablesAdapter : Adapter<AcceptInvitationMutation> {
  /**
   * Reading these variables from JSON is unsupported and throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AcceptInvitationMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AcceptInvitationMutation,
  ) {
    // obj() wraps the input adapter so that its fields land inside their own braces under the
    // input key.
    writer.name("input")
    AcceptInvitationInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
