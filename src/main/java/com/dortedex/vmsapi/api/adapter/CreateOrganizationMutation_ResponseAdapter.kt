/*
 * Maps the createOrganization mutation's JSON response onto CreateOrganizationMutation.Data and
 * back. Control passes from Data, which owns the top-level createOrganization key, to
 * CreateOrganization through obj(). That wrapper begins and ends the nested JSON object, so
 * CreateOrganization sees only its own fields. The organizationArn field is kept as an untyped
 * Any, produced and consumed by AnyAdapter.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.CreateOrganizationMutation

object CreateOrganizationMutation_ResponseAdapter {

  object Data : Adapter<CreateOrganizationMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("createOrganization")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateOrganizationMutation.Data {
      var _createOrganization: CreateOrganizationMutation.CreateOrganization? = null
      // Each pass asks selectName for the next field; index 0 stores the nested object, and any
      // other result breaks out of the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createOrganization = CreateOrganization.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Building Data requires createOrganization to have been read, because the !! throws
      // NullPointerException otherwise.
      return CreateOrganizationMutation.Data(
        createOrganization = _createOrganization!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateOrganizationMutation.Data
    ) {
      writer.name("createOrganization")
      CreateOrganization.obj().toJson(writer, customScalarAdapters,
          value.createOrganization)
    }
  }

  object CreateOrganization : Adapter<CreateOrganizationMutation.CreateOrganization> {
    val RESPONSE_NAMES: List<String> = listOf("organizationArn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateOrganizationMutation.CreateOrganization {
      var _organizationArn: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _organizationArn = AnyAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return CreateOrganizationMutation.CreateOrganization(
        organizationArn = _organizationArn!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateOrganizationMutation.CreateOrganization
    ) {
      writer.name("organizationArn")
      // AnyAdapter writes organizationArn according to its runtime type, mirroring how fromJson
      // produced it.
      AnyAdapter.toJson(writer, customScalarAdapters,
          value.organizationArn)
    }
  }
}
