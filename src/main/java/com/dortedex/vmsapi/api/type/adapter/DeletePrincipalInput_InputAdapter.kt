/*
 * Writes a DeletePrincipalInput as its single principalArn field and refuses to read one, since
 * input types only go to the server; the caller opens and closes the enclosing JSON object.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.DeletePrincipalInput

object DeletePrincipalInput_InputAdapter : Adapter<DeletePrincipalInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DeletePrincipalInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeletePrincipalInput,
  ) {
    writer.name("principalArn")
    // AnyAdapter writes the value's runtime form (string, number, map or list) as JSON.
    AnyAdapter.toJson(writer, customScalarAdapters, value.principalArn)
  }
}
