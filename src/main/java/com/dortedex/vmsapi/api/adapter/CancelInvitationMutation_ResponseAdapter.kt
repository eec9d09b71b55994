/*
 * Reads and writes the JSON result of the cancelInvitation mutation as CancelInvitationMutation
 * objects. Data.fromJson walks the top-level fields and passes the nested cancelInvitation object
 * to CancelInvitation via obj(), which begins and ends the object around the inner adapter.
 * CancelInvitation collects invitationArn through AnyAdapter, so the value keeps whatever JSON
 * shape arrived, such as a string, number, map or list. Writing mirrors reading and emits one name
 * and one value at each level.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.CancelInvitationMutation

object CancelInvitationMutation_ResponseAdapter {

  object Data : Adapter<CancelInvitationMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("cancelInvitation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CancelInvitationMutation.Data {
      var _cancelInvitation: CancelInvitationMutation.CancelInvitation? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cancelInvitation = CancelInvitation.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return CancelInvitationMutation.Data(
        cancelInvitation = _cancelInvitation!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CancelInvitationMutation.Data
    ) {
      // Only the field name and its value are written here; the enclosing object's braces come
      // from whoever calls this adapter.
      writer.name("cancelInvitation")
      CancelInvitation.obj().toJson(writer, customScalarAdapters, value.cancelInvitation)
    }
  }

  object CancelInvitation : Adapter<CancelInvitationMutation.CancelInvitation> {
    /**
     * Only invitationArn is matched; any other index from selectName ends the read of this object.
     */
    val RESPONSE_NAMES: List<String> = listOf("invitationArn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CancelInvitationMutation.CancelInvitation {
      var _invitationArn: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _invitationArn = AnyAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // If invitationArn never matched, the !! throws NullPointerException and no CancelInvitation
      // is returned.
      return CancelInvitationMutation.CancelInvitation(
        invitationArn = _invitationArn!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CancelInvitationMutation.CancelInvitation
    ) {
      writer.name("invitationArn")
      AnyAdapter.toJson(writer, customScalarAdapters,
          value.invitationArn)
    }
  }
}
