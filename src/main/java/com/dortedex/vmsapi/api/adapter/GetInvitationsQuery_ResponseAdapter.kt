/*
 * Converts the JSON response of the invitations query into nested Kotlin objects and back. Data
 * reads an array of invitations and passes each element to Invitation, which hands its inviter and
 * organization objects to Inviter and Organization. Each fromJson collects fields by their index
 * in RESPONSE_NAMES until selectName returns something outside that range, then builds the result.
 * Each toJson emits its keys in a fixed order and leaves opening and closing the object to the
 * obj() wrapper or the caller.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.GetInvitationsQuery
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.adapter.ApplicationRole_ResponseAdapter

object GetInvitationsQuery_ResponseAdapter {
  object Data : Adapter<GetInvitationsQuery.Data> {
    val RESPONSE_NAMES = listOf("invitations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetInvitationsQuery.Data {
      var _invitations: List<GetInvitationsQuery.Invitation>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The invitations array is read with list(). Each element is a JSON object, so obj()
          // wraps the Invitation adapter for every entry.
          0 -> _invitations = Invitation.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetInvitationsQuery.Data(
        invitations = _invitations!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetInvitationsQuery.Data) {
      writer.name("invitations")
      Invitation.obj().list().toJson(writer, customScalarAdapters, value.invitations)
    }
  }

  object Invitation : Adapter<GetInvitationsQuery.Invitation> {
    /**
     * Of these six keys, the first four fill required fields and the last two fill nullable ones,
     * as the constructor call below shows.
     */
    val RESPONSE_NAMES = listOf("arn", "createdAt", "inviter", "organization", "applicationRole", "siteName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetInvitationsQuery.Invitation {
      var _arn: Any? = null
      var _createdAt: Any? = null
      var _inviter: GetInvitationsQuery.Inviter? = null
      var _organization: GetInvitationsQuery.Organization? = null
      var _applicationRole: ApplicationRole? = null
      var _siteName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _arn = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _createdAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          // Nested objects go to the Inviter and Organization adapters declared further down.
          // Order of object declarations does not matter in Kotlin.
          2 -> _inviter = Inviter.obj().fromJson(reader, customScalarAdapters)
          3 -> _organization = Organization.obj().fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a Kotlin null instead of passing it on to the enum
          // adapter.
          4 -> _applicationRole = ApplicationRole_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          5 -> _siteName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only arn, createdAt, inviter and organization are forced with !!. applicationRole and
      // siteName are passed as read, so an invitation with "siteName": null, or with no siteName
      // key at all, still builds with siteName null.
      return GetInvitationsQuery.Invitation(
        arn = _arn!!,
        createdAt = _createdAt!!,
        inviter = _inviter!!,
        organization = _organization!!,
        applicationRole = _applicationRole,
        siteName = _siteName
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetInvitationsQuery.Invitation) {
      writer.name("arn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
      writer.name("createdAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("inviter")
      Inviter.obj().toJson(writer, customScalarAdapters, value.inviter)
      writer.name("organization")
      Organization.obj().toJson(writer, customScalarAdapters, value.organization)
      writer.name("applicationRole")
      // The nullable wrapper writes a JSON null when applicationRole is null, so the key is always
      // present in the output.
      ApplicationRole_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.applicationRole)
      writer.name("siteName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.siteName)
    }
  }

  object Organization : Adapter<GetInvitationsQuery.Organization> {
    val RESPONSE_NAMES = listOf("arn", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetInvitationsQuery.Organization {
      var _arn: Any? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Organization's arn is decoded untyped through AnyAdapter, like the invitation's own
          // arn and createdAt.
          0 -> _arn = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required, so a missing arn or name makes the !! throw here.
      return GetInvitationsQuery.Organization(
        arn = _arn!!,
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetInvitationsQuery.Organization) {
      writer.name("arn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object Inviter : Adapter<GetInvitationsQuery.Inviter> {
    val RESPONSE_NAMES = listOf("email")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetInvitationsQuery.Inviter {
      var _email: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter expects a non-null string, unlike the NullableStringAdapter used for
          // siteName.
          0 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetInvitationsQuery.Inviter(
        email = _email!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetInvitationsQuery.Inviter) {
      // Only the email key is written. The inviter's braces come from the obj() wrapper in
      // Invitation.toJson.
      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)
    }
  }
}
