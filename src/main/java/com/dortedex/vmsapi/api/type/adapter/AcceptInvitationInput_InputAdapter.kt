/*
 * Writes an AcceptInvitationInput as a single invitationArn pair, inside braces opened by the
 * caller, such as obj() in the mutation variables adapter.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.AcceptInvitationInput

object AcceptInvitationInput_InputAdapter : Adapter<AcceptInvitationInput> {
  /**
   * Reading this input from JSON is unsupported and throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AcceptInvitationInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AcceptInvitationInput,
  ) {
    // AnyAdapter writes the value by its runtime type, so a String becomes a JSON string.
    writer.name("invitationArn")
    AnyAdapter.toJson(writer, customScalarAdapters, value.invitationArn)
  }
}
