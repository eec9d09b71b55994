/*
 * Writes the OrganizationsQuery variables as JSON, including only the optional arguments the
 * caller set.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.OrganizationsQuery
import com.dortedex.vmsapi.api.type.NonNegativeInt
import com.dortedex.vmsapi.api.type.adapter.Filter_ResponseAdapter

object OrganizationsQuery_VariablesAdapter : Adapter<OrganizationsQuery> {
  /**
   * Reading these variables back is unsupported and throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OrganizationsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OrganizationsQuery,
  ) {
    // An Absent skip writes nothing, so the server gets no argument, while Present(null) writes
    // "skip": null. present() unwraps the Optional and nullable() allows that null. The number
    // goes through the adapter registered for the NonNegativeInt scalar.
    if (value.skip is Optional.Present) {
      writer.name("skip")
      customScalarAdapters.responseAdapterFor<Int>(NonNegativeInt.type).nullable().present().toJson(writer, customScalarAdapters, value.skip)
    }
    if (value.take is Optional.Present) {
      writer.name("take")
      // take uses NullableAnyAdapter, so its value is written by runtime type with no scalar
      // adapter lookup.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.take)
    }
    if (value.filter is Optional.Present) {
      writer.name("filter")
      Filter_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.filter)
    }
  }
}
