/*
 * Converts the JSON response of the organization-principals query into
 * GetOrganizationPrincipalsQuery model objects and back, with one nested adapter object for each
 * selection level. Data reads the top-level organization3 field and passes it to Organization3,
 * which hands its invitations and principals lists to Invitation and Principal, and so on down to
 * Access, ContactInfo, Invitee and Inviter. Each fromJson walks the fields of the current JSON
 * object by index and keeps the last value seen for each name. It then builds the model and throws
 * if a required field stayed null. Principal is the only level that reads its object twice: once
 * for the shared fields, and once more through AsMyAxisPrincipal when the typename matches. That
 * second read depends on its caller wrapping it with obj(true), so the reader can rewind.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.dortedex.vmsapi.api.GetOrganizationPrincipalsQuery
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.adapter.ApplicationRole_ResponseAdapter

/**
 * Groups the adapters so the model classes can refer to them as nested objects. Each object here
 * holds only a constant RESPONSE_NAMES list, so every adapter can be reused across reads.
 */
object GetOrganizationPrincipalsQuery_ResponseAdapter {

    object Data : Adapter<GetOrganizationPrincipalsQuery.Data> {
      /**
       * Order matters: selectName returns the position of the matched name in this list, and the
       * when branches below are keyed on those positions.
       */
      val RESPONSE_NAMES = listOf("organization3")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.Data {
        // Starts null so that a response without organization3 is caught by the !! below instead
        // of producing a half-built Data.
        var organization3: GetOrganizationPrincipalsQuery.Organization3? = null

        // Loops until selectName reports no further listed name. Fields may arrive in any order,
        // and a name seen twice overwrites the earlier value.
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // obj(false) reads the nested object straight from the stream without buffering. That
            // is enough because Organization3 never rewinds.
            0 -> organization3 = Organization3.obj(false).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        // The !! turns a missing organization3 into a NullPointerException, so callers never
        // receive a Data whose required field is absent.
        return GetOrganizationPrincipalsQuery.Data(
          organization3 = organization3!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.Data) {
        // Emits only names and values, not the enclosing braces; for nested levels such as
        // Organization3, the obj wrapper adds those.
        writer.name("organization3")
        Organization3.obj(false).toJson(writer, customScalarAdapters, value.organization3)
      }
    }

    object Organization3 : Adapter<GetOrganizationPrincipalsQuery.Organization3> {
      /**
       * arn, name, invitations and principals are all required, and they map to when indexes 0 to
       * 3 in this order.
       */
      val RESPONSE_NAMES = listOf("arn", "name", "invitations", "principals")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.Organization3 {
        var arn: Any? = null
        var name: String? = null
        var invitations: List<GetOrganizationPrincipalsQuery.Invitation>? = null
        var principals: List<GetOrganizationPrincipalsQuery.Principal>? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // arn goes through AnyAdapter, so whatever JSON value arrives is kept as an untyped
            // Any rather than parsed into a specific type.
            0 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
            1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> invitations = Invitation.obj(false).list().fromJson(reader, customScalarAdapters)
            // principals must use obj(true). The buffered wrapper holds each element in memory,
            // and that is what lets Principal.fromJson call reader.rewind() and parse the same
            // element again as AsMyAxisPrincipal.
            3 -> principals = Principal.obj(true).list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        // Any required field still null here fails with a NullPointerException at its !!. For
        // example, a response with name but no arn fails at arn. An empty list passes; an absent
        // one does not.
        return GetOrganizationPrincipalsQuery.Organization3(
          arn = arn!!,
          name = name!!,
          invitations = invitations!!,
          principals = principals!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.Organization3) {
        // Fields are written in the same order as RESPONSE_NAMES. The list adapters keep the same
        // buffered flags as in fromJson, so both directions stay symmetric.
        writer.name("arn")
        AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("invitations")
        Invitation.obj(false).list().toJson(writer, customScalarAdapters, value.invitations)
        writer.name("principals")
        Principal.obj(true).list().toJson(writer, customScalarAdapters, value.principals)
      }
    }

    object Principal : Adapter<GetOrganizationPrincipalsQuery.Principal> {
      /**
       * Only the fields common to every principal are listed here. contactInfo and isPending are
       * assigned only by the second pass in AsMyAxisPrincipal.
       */
      val RESPONSE_NAMES = listOf("__typename", "arn", "accesses")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.Principal {
        var __typename: String? = null
        var arn: Any? = null
        var accesses: List<GetOrganizationPrincipalsQuery.Access1>? = null
        // Stays null for any principal whose typename is not MyAxisPrincipal; it is the one
        // optional field of Principal.
        var asMyAxisPrincipal: GetOrganizationPrincipalsQuery.AsMyAxisPrincipal? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
            2 -> accesses = Access1.obj(false).list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // __typename decides whether the fragment applies, so it is checked explicitly before the
        // fragment test instead of relying on a !! later.
        if (__typename == null) {
          throw IllegalStateException("__typename was not found")
        }
        // Re-read the same object as the MyAxisPrincipal fragment when the typename matches
        if (possibleTypes("MyAxisPrincipal").evaluate(customScalarAdapters.adapterContext.variables(),
            __typename, customScalarAdapters.adapterContext, null)) {
          // Moves the buffered reader back to the start of this principal's fields, so the
          // fragment adapter reads __typename, arn and accesses again along with its own fields.
          reader.rewind()
          // Called without obj(), because after the rewind the reader is still inside the same
          // object and AsMyAxisPrincipal starts directly with selectName.
          asMyAxisPrincipal = AsMyAxisPrincipal.fromJson(reader, customScalarAdapters)
        }

        // __typename needs no !! here, because the check above already proved it non-null and
        // Kotlin smart-casts it.
        return GetOrganizationPrincipalsQuery.Principal(
          __typename = __typename,
          arn = arn!!,
          accesses = accesses!!,
          asMyAxisPrincipal = asMyAxisPrincipal
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.Principal) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("arn")
        AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
        writer.name("accesses")
        Access1.obj(false).list().toJson(writer, customScalarAdapters, value.accesses)
        // When the fragment is present, its fields are written into the same open object after the
        // shared ones, with no nested wrapper of their own.
        if (value.asMyAxisPrincipal != null) {
          AsMyAxisPrincipal.toJson(writer, customScalarAdapters, value.asMyAxisPrincipal)
        }
      }
    }

    object Invitation : Adapter<GetOrganizationPrincipalsQuery.Invitation> {
      /**
       * invitee and inviter are nested objects and arn is an untyped scalar; all three are
       * required.
       */
      val RESPONSE_NAMES = listOf("invitee", "inviter", "arn")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.Invitation {
        var invitee: GetOrganizationPrincipalsQuery.Invitee? = null
        var inviter: GetOrganizationPrincipalsQuery.Inviter? = null
        var arn: Any? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // Invitee and Inviter are read unbuffered because neither of them rewinds.
            0 -> invitee = Invitee.obj(false).fromJson(reader, customScalarAdapters)
            1 -> inviter = Inviter.obj(false).fromJson(reader, customScalarAdapters)
            2 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return GetOrganizationPrincipalsQuery.Invitation(
          invitee = invitee!!,
          inviter = inviter!!,
          arn = arn!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.Invitation) {
        writer.name("invitee")
        Invitee.obj(false).toJson(writer, customScalarAdapters, value.invitee)
        writer.name("inviter")
        Inviter.obj(false).toJson(writer, customScalarAdapters, value.inviter)
        writer.name("arn")
        AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
      }
    }

    object Access1 : Adapter<GetOrganizationPrincipalsQuery.Access1> {
      /**
       * Access1 is the access entry under a plain Principal, while Access serves the same
       * selection under AsMyAxisPrincipal; both read the single applicationRole field.
       */
      val RESPONSE_NAMES = listOf("applicationRole")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.Access1 {
        var applicationRole: ApplicationRole? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // nullable() lets a JSON null pass through as a null role instead of failing, which is
            // why applicationRole gets no !! check below.
            0 -> applicationRole = ApplicationRole_ResponseAdapter.nullable().fromJson(reader,
                customScalarAdapters)
            else -> break
          }
        }

        // An object with no applicationRole key at all also yields null, the same result as an
        // explicit null.
        return GetOrganizationPrincipalsQuery.Access1(
          applicationRole = applicationRole
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.Access1) {
        writer.name("applicationRole")
        // Writes JSON null when the role is null, mirroring the read side.
        ApplicationRole_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
            value.applicationRole)
      }
    }

    object Invitee : Adapter<GetOrganizationPrincipalsQuery.Invitee> {
      /**
       * The invitee is identified only by its principalArn, kept as an untyped value like the
       * other arn fields.
       */
      val RESPONSE_NAMES = listOf("principalArn")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.Invitee {
        var principalArn: Any? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> principalArn = AnyAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return GetOrganizationPrincipalsQuery.Invitee(
          principalArn = principalArn!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.Invitee) {
        writer.name("principalArn")
        AnyAdapter.toJson(writer, customScalarAdapters, value.principalArn)
      }
    }

    object Inviter : Adapter<GetOrganizationPrincipalsQuery.Inviter> {
      /**
       * Inviter carries only an email; a response without one fails at the !! below.
       */
      val RESPONSE_NAMES = listOf("email")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.Inviter {
        var email: String? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> email = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return GetOrganizationPrincipalsQuery.Inviter(
          email = email!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.Inviter) {
        writer.name("email")
        StringAdapter.toJson(writer, customScalarAdapters, value.email)
      }
    }

    object AsMyAxisPrincipal : Adapter<GetOrganizationPrincipalsQuery.AsMyAxisPrincipal> {
      /**
       * Repeats the three shared Principal fields and adds contactInfo and isPending. Because of
       * the rewind in Principal, the shared fields are parsed a second time here.
       */
      val RESPONSE_NAMES = listOf("__typename", "arn", "accesses", "contactInfo", "isPending")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.AsMyAxisPrincipal {
        var __typename: String? = null
        var arn: Any? = null
        var accesses: List<GetOrganizationPrincipalsQuery.Access>? = null
        var contactInfo: GetOrganizationPrincipalsQuery.ContactInfo? = null
        var isPending: Boolean? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
            2 -> accesses = Access.obj(false).list().fromJson(reader, customScalarAdapters)
            // contactInfo may be null in the response, so it is wrapped in nullable() and passed
            // to the constructor without !!.
            3 -> contactInfo = ContactInfo.obj(false).nullable().fromJson(reader, customScalarAdapters)
            // isPending is required: BooleanAdapter reads a JSON boolean, and the !! below rejects
            // an absent value.
            4 -> isPending = BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        // Unlike Principal, __typename uses !! here, since no earlier check covers this adapter
        // when it is called on its own.
        return GetOrganizationPrincipalsQuery.AsMyAxisPrincipal(
          __typename = __typename!!,
          arn = arn!!,
          accesses = accesses!!,
          contactInfo = contactInfo,
          isPending = isPending!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.AsMyAxisPrincipal) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("arn")
        AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
        writer.name("accesses")
        Access.obj(false).list().toJson(writer, customScalarAdapters, value.accesses)
        writer.name("contactInfo")
        ContactInfo.obj(false).nullable().toJson(writer, customScalarAdapters,
            value.contactInfo)
        writer.name("isPending")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isPending)
      }
    }

    object Access : Adapter<GetOrganizationPrincipalsQuery.Access> {
      val RESPONSE_NAMES = listOf("applicationRole")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.Access {
        var applicationRole: ApplicationRole? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> applicationRole = ApplicationRole_ResponseAdapter.nullable().fromJson(reader,
                customScalarAdapters)
            else -> break
          }
        }

        return GetOrganizationPrincipalsQuery.Access(
          applicationRole = applicationRole
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.Access) {
        writer.name("applicationRole")
        ApplicationRole_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
            value.applicationRole)
      }
    }

    object ContactInfo : Adapter<GetOrganizationPrincipalsQuery.ContactInfo> {
      /**
       * email is required while fullName is optional. For example, {"email":"x","fullName":null}
       * yields ContactInfo(email = "x", fullName = null).
       */
      val RESPONSE_NAMES = listOf("email", "fullName")
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetOrganizationPrincipalsQuery.ContactInfo {
        var email: String? = null
        var fullName: String? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> email = StringAdapter.fromJson(reader, customScalarAdapters)
            // NullableStringAdapter accepts JSON null, whereas the required email above uses
            // StringAdapter.
            1 -> fullName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return GetOrganizationPrincipalsQuery.ContactInfo(
          email = email!!,
          fullName = fullName
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
          GetOrganizationPrincipalsQuery.ContactInfo) {
        writer.name("email")
        StringAdapter.toJson(writer, customScalarAdapters, value.email)
        writer.name("fullName")
        // Writes JSON null for an absent fullName, so the key is still present in the output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullName)
      }
    }
  }
