/*
 * Writes the GetStreamProfilesForVideoSourceQuery variables as JSON, two entries in a fixed order.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.GetStreamProfilesForVideoSourceQuery

object GetStreamProfilesForVideoSourceQuery_VariablesAdapter : Adapter<GetStreamProfilesForVideoSourceQuery> {
  /**
   * Reading these variables back is unsupported and throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetStreamProfilesForVideoSourceQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetStreamProfilesForVideoSourceQuery,
  ) {
    // videoSourceId is written before arn. Both values go through AnyAdapter, which chooses the
    // JSON form from the runtime type, so a String becomes a JSON string.
    writer.name("videoSourceId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.videoSourceId)
    writer.name("arn")
    AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
  }
}
