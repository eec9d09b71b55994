/*
 * Turns the JSON data of an organizations query into OrganizationsQuery model objects and writes
 * those objects back out as JSON. Data is the entry point: it reads organizations3 through
 * Organizations3, which passes each organization to Organization and the paging block to Page, and
 * so on down through Self, MyAxisPrincipal, Access, Target and ResourceGroup. Each fromJson loops
 * over the field names of one JSON object, stores each value in a local chosen by its position in
 * RESPONSE_NAMES, and builds the model once the loop ends. Each toJson writes the same names in a
 * fixed order and never opens or closes the object itself; the obj() wrappers used between these
 * adapters do that.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.OrganizationsQuery
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.adapter.ApplicationRole_ResponseAdapter

object OrganizationsQuery_ResponseAdapter {
  object Organizations3 : Adapter<OrganizationsQuery.Organizations3> {
    /**
     * The position of each name in this list is the number selectName returns for it and the
     * branch number in fromJson, so reordering or inserting names must be matched in the when
     * branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("organizations", "page")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.Organizations3 {
      var organizations: List<OrganizationsQuery.Organization>? = null
      var page: OrganizationsQuery.Page? = null

      while (true) {
        // Fields may arrive in any order because each is matched by name; a repeated name
        // overwrites the earlier value, and any result outside 0..1 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> organizations = Organization.obj().list().fromJson(reader, customScalarAdapters)
          1 -> page = Page.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on both fields throws a NullPointerException if the response left out organizations
      // or page, so a missing required field fails the whole read instead of yielding a partial
      // model.
      return OrganizationsQuery.Organizations3(
        organizations = organizations!!,
        page = page!!
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.Organizations3) {
      // Each name call comes right before the adapter that writes its value, because the writer
      // pairs names and values in sequence.
      writer.name("organizations")
      Organization.obj().list().toJson(writer, customScalarAdapters, value.organizations)
      writer.name("page")
      Page.obj().toJson(writer, customScalarAdapters, value.page)
    }
  }

  object Organization : Adapter<OrganizationsQuery.Organization> {
    val RESPONSE_NAMES: List<String> = listOf("arn", "name", "description", "self", "resourceGroups")

    /**
     * arn, name and resourceGroups are required and checked with !! at the end, while description
     * and self may stay null, both when the JSON holds null and when the key is absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.Organization {
      var arn: Any? = null
      var name: String? = null
      var description: String? = null
      var self: OrganizationsQuery.Self? = null
      var resourceGroups: List<OrganizationsQuery.ResourceGroup>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // arn is read with AnyAdapter, so it keeps whatever Kotlin value the JSON token maps to
          // rather than a typed scalar.
          0 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null pass through as null before obj() would try to open an
          // object.
          3 -> self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies the ResourceGroup reader to each element; an
          // empty array yields an empty list, which passes the !! check below.
          4 -> resourceGroups = ResourceGroup.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OrganizationsQuery.Organization(
        arn = arn!!,
        name = name!!,
        description = description,
        self = self,
        resourceGroups = resourceGroups!!
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.Organization) {
      writer.name("arn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      writer.name("resourceGroups")
      ResourceGroup.obj().list().toJson(writer, customScalarAdapters, value.resourceGroups)
    }
  }

  object Self : Adapter<OrganizationsQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("myAxisPrincipal")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.Self {
      var myAxisPrincipal: OrganizationsQuery.MyAxisPrincipal? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Self has only an optional field, so an object with no myAxisPrincipal key still builds
          // a Self with a null principal.
          0 -> myAxisPrincipal = MyAxisPrincipal.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OrganizationsQuery.Self(
        myAxisPrincipal = myAxisPrincipal
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.Self) {
      writer.name("myAxisPrincipal")
      MyAxisPrincipal.obj().nullable().toJson(writer, customScalarAdapters, value.myAxisPrincipal)
    }
  }

  object MyAxisPrincipal : Adapter<OrganizationsQuery.MyAxisPrincipal> {
    val RESPONSE_NAMES: List<String> = listOf("arn", "accesses")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.MyAxisPrincipal {
      var arn: Any? = null
      var accesses: List<OrganizationsQuery.Access>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
          // accesses is required: an absent key throws at the !! below, but an empty array is
          // accepted.
          1 -> accesses = Access.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OrganizationsQuery.MyAxisPrincipal(
        arn = arn!!,
        accesses = accesses!!
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.MyAxisPrincipal) {
      writer.name("arn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
      writer.name("accesses")
      Access.obj().list().toJson(writer, customScalarAdapters, value.accesses)
    }
  }

  object Access : Adapter<OrganizationsQuery.Access> {
    val RESPONSE_NAMES: List<String> = listOf("applicationRole", "target")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.Access {
      var applicationRole: ApplicationRole? = null
      var target: OrganizationsQuery.Target? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The role is read by the ApplicationRole enum adapter wrapped in nullable(), so a JSON
          // null gives a null role while target stays required.
          0 -> applicationRole = ApplicationRole_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> target = Target.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OrganizationsQuery.Access(
        applicationRole = applicationRole,
        target = target!!
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.Access) {
      writer.name("applicationRole")
      ApplicationRole_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.applicationRole)
      writer.name("target")
      Target.obj().toJson(writer, customScalarAdapters, value.target)
    }
  }

  object Target : Adapter<OrganizationsQuery.Target> {
    val RESPONSE_NAMES: List<String> = listOf("arn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.Target {
      var arn: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Target requires arn; a target object without it throws when the model is built below.
          0 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OrganizationsQuery.Target(
        arn = arn!!
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.Target) {
      writer.name("arn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
    }
  }

  /**
   * For {"skip": 20, "take": 10, "total": null}, selectName gives 0, 1 and 2 in turn: skip becomes
   * 20 through the NonNegativeInt adapter, take holds what AnyAdapter reads for 10, and total
   * stays null, which the model accepts; only a missing skip or take throws.
   */
  object Page : Adapter<OrganizationsQuery.Page> {
    val RESPONSE_NAMES: List<String> = listOf("skip", "take", "total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.Page {
      var skip: Int? = null
      var take: Any? = null
      var total: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // skip is decoded by whatever adapter is registered in customScalarAdapters for the
          // NonNegativeInt scalar, looked up on every call, so the result depends on that
          // registration rather than on this adapter.
          0 -> skip = customScalarAdapters.responseAdapterFor<Int>(com.dortedex.vmsapi.api.type.NonNegativeInt.type).fromJson(reader,
              customScalarAdapters)
          1 -> take = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OrganizationsQuery.Page(
        skip = skip!!,
        take = take!!,
        total = total
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.Page) {
      writer.name("skip")
      // Uses the same registered NonNegativeInt adapter as fromJson, so a written page is read
      // back the same way.
      customScalarAdapters.responseAdapterFor<Int>(com.dortedex.vmsapi.api.type.NonNegativeInt.type).toJson(writer, customScalarAdapters, value.skip)
      writer.name("take")
      AnyAdapter.toJson(writer, customScalarAdapters, value.take)
      writer.name("total")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  object ResourceGroup : Adapter<OrganizationsQuery.ResourceGroup> {
    /**
     * The order here is name, arn, description, so index 0 means name in this adapter but arn in
     * Organization and Target; each when must follow its own list.
     */
    val RESPONSE_NAMES: List<String> = listOf("name", "arn", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.ResourceGroup {
      var name: String? = null
      var arn: Any? = null
      var description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OrganizationsQuery.ResourceGroup(
        name = name!!,
        arn = arn!!,
        description = description
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.ResourceGroup) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("arn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  object Data : Adapter<OrganizationsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("organizations3")

    /**
     * The outer response data holds a single required field, so reading fails with a
     * NullPointerException when organizations3 is absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrganizationsQuery.Data {
      var organizations3: OrganizationsQuery.Organizations3? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> organizations3 = Organizations3.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OrganizationsQuery.Data(
        organizations3 = organizations3!!
      )
    }


    /**
     * Writes only the field body with no beginObject or endObject call, so a caller writing a full
     * document must wrap this adapter, as the inner adapters are wrapped with obj().
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OrganizationsQuery.Data) {
      writer.name("organizations3")
      Organizations3.obj().toJson(writer, customScalarAdapters, value.organizations3)
    }
  }
}
