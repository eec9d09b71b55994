/*
 * Translates the deletePrincipal mutation's JSON data between its wire form and the
 * DeletePrincipalMutation types. Data reads the deletePrincipal key and hands its object to
 * DeletePrincipal through obj(), which supplies the nested object's begin and end. DeletePrincipal
 * reads principalArn with AnyAdapter and leaves it as an untyped value. On output, each toJson
 * writes the name before its value, the order JsonWriter needs inside an object.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.DeletePrincipalMutation

object DeletePrincipalMutation_ResponseAdapter {

  object Data : Adapter<DeletePrincipalMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("deletePrincipal")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeletePrincipalMutation.Data {
      var _deletePrincipal: DeletePrincipalMutation.DeletePrincipal? = null
      // A later deletePrincipal key replaces an earlier one, because each index-0 match reassigns
      // the local.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deletePrincipal = DeletePrincipal.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DeletePrincipalMutation.Data(
        deletePrincipal = _deletePrincipal!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: DeletePrincipalMutation.Data
    ) {
      writer.name("deletePrincipal")
      DeletePrincipal.obj().toJson(writer, customScalarAdapters, value.deletePrincipal)
    }
  }

  object DeletePrincipal : Adapter<DeletePrincipalMutation.DeletePrincipal> {
    val RESPONSE_NAMES: List<String> = listOf("principalArn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeletePrincipalMutation.DeletePrincipal {
      var _principalArn: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _principalArn = AnyAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // principalArn is required: if it was never matched, the !! throws NullPointerException and
      // no DeletePrincipal is built.
      return DeletePrincipalMutation.DeletePrincipal(
        principalArn = _principalArn!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: DeletePrincipalMutation.DeletePrincipal
    ) {
      writer.name("principalArn")
      AnyAdapter.toJson(writer, customScalarAdapters,
          value.principalArn)
    }
  }
}
