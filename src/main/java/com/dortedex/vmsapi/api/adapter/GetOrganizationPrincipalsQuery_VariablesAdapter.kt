/*
 * Writes the GetOrganizationPrincipalsQuery variables as JSON, a single arn entry.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.GetOrganizationPrincipalsQuery

object GetOrganizationPrincipalsQuery_VariablesAdapter : Adapter<GetOrganizationPrincipalsQuery> {
  /**
   * Reading these variables back is unsupported and throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetOrganizationPrincipalsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetOrganizationPrincipalsQuery,
  ) {
    // AnyAdapter picks the JSON form from the value's runtime type, so a String arn is sent as a
    // JSON string and a Map as an object.
    writer.name("arn")
    AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
  }
}
