/*
 * Writes an UpdateDevice3NameInput as two string fields, deviceArn and name, and refuses to parse
 * one.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.UpdateDevice3NameInput

object UpdateDevice3NameInput_InputAdapter : Adapter<UpdateDevice3NameInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateDevice3NameInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateDevice3NameInput,
  ) {
    writer.name("deviceArn")
    // deviceArn goes through StringAdapter, so it must be a non-null String and is written as a
    // JSON string, unlike the ARN fields the other input adapters pass to AnyAdapter.
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceArn)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
