/*
 * Reads and writes the Filter enum as its raw JSON string: toJson writes rawValue, and fromJson
 * hands the string it reads to Filter.safeValueOf.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.Filter

object Filter_ResponseAdapter : Adapter<Filter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Filter {
    // If nextString() returns null, the !! throws before safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return Filter.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Filter,
  ) {
    writer.value(value.rawValue)
  }
}
