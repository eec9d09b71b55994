/*
 * Writes the GetDevicesInResourceGroupQuery variables as JSON, a single resourceGroupArn entry.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.GetDevicesInResourceGroupQuery

object GetDevicesInResourceGroupQuery_VariablesAdapter : Adapter<GetDevicesInResourceGroupQuery> {
  /**
   * Reading these variables back is unsupported and throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetDevicesInResourceGroupQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetDevicesInResourceGroupQuery,
  ) {
    // The name must be written first because the writer is inside the object the caller opened.
    // AnyAdapter then writes the value by its runtime type, so a String becomes a JSON string.
    writer.name("resourceGroupArn")
    AnyAdapter.toJson(writer, customScalarAdapters, value.resourceGroupArn)
  }
}
