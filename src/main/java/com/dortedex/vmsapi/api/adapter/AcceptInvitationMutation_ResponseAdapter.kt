/*
 * Converts the JSON response of the acceptInvitation mutation to and from its generated Kotlin
 * classes through Apollo's Adapter interface. Data handles the top-level object and hands the
 * nested acceptInvitation value to AcceptInvitation through obj(), which reads or writes that
 * object's surrounding braces. AcceptInvitation then reads principalArn as an untyped value with
 * AnyAdapter. Data.toJson does not open an object itself, so its caller must already have begun
 * one.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.AcceptInvitationMutation

object AcceptInvitationMutation_ResponseAdapter {

  object Data : Adapter<AcceptInvitationMutation.Data> {
    /**
     * selectName reports a match as its index in this list, and index 0 is the only case the
     * parsing loop below acts on.
     */
    val RESPONSE_NAMES: List<String> = listOf("acceptInvitation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AcceptInvitationMutation.Data {
      var _acceptInvitation: AcceptInvitationMutation.AcceptInvitation? = null
      while (true) {
        // The loop runs until selectName returns anything but 0, so a repeated acceptInvitation
        // key overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _acceptInvitation = AcceptInvitation.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // If acceptInvitation was never read, the !! throws NullPointerException instead of building
      // Data.
      return AcceptInvitationMutation.Data(
        acceptInvitation = _acceptInvitation!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AcceptInvitationMutation.Data
    ) {
      writer.name("acceptInvitation")
      AcceptInvitation.obj().toJson(writer, customScalarAdapters, value.acceptInvitation)
    }
  }

  object AcceptInvitation : Adapter<AcceptInvitationMutation.AcceptInvitation> {
    val RESPONSE_NAMES: List<String> = listOf("principalArn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AcceptInvitationMutation.AcceptInvitation {
      var _principalArn: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _principalArn = AnyAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return AcceptInvitationMutation.AcceptInvitation(
        principalArn = _principalArn!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AcceptInvitationMutation.AcceptInvitation
    ) {
      writer.name("principalArn")
      AnyAdapter.toJson(writer, customScalarAdapters,
          value.principalArn)
    }
  }
}
