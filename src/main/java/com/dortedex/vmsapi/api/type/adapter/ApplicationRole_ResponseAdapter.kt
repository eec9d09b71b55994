/*
 * Converts ApplicationRole values to and from their raw JSON strings.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.ApplicationRole

object ApplicationRole_ResponseAdapter : Adapter<ApplicationRole> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplicationRole {
    // The !! makes a JSON null fail with a NullPointerException. safeValueOf then maps the text to
    // an enum value.
    val rawValue = reader.nextString()!!
    return ApplicationRole.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ApplicationRole,
  ) {
    // Writing uses rawValue, the same text form that fromJson reads.
    writer.value(value.rawValue)
  }
}
