/*
 * Writes an InviteInput as three fields that are always present, and refuses to read one.
 * resourceGroupArn goes through AnyAdapter and email is written as a string. role goes through the
 * ApplicationRole enum adapter, the same adapter used for responses.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.InviteInput

object InviteInput_InputAdapter : Adapter<InviteInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InviteInput {
    // Input types are only sent, so any attempt to parse one from a response fails here.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InviteInput,
  ) {
    writer.name("resourceGroupArn")
    AnyAdapter.toJson(writer, customScalarAdapters, value.resourceGroupArn)
    writer.name("email")
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
    writer.name("role")
    ApplicationRole_ResponseAdapter.toJson(writer, customScalarAdapters, value.role)
  }
}
