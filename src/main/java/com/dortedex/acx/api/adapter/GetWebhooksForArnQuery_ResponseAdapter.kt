/*
 * Converts between JSON and the query's nested result classes, with one adapter object for each
 * level. Each fromJson loops over the fields offered by the reader, matches them by position in
 * RESPONSE_NAMES, and builds its value once no listed name is returned. Each toJson writes the
 * same names back in a fixed order. Data calls Organization, Organization calls
 * EventSubscriptions, and EventSubscriptions reads a list of Webhook objects, so the nesting
 * mirrors the query's selection.
 */
package com.dortedex.acx.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.dortedex.acx.api.GetWebhooksForArnQuery

public object GetWebhooksForArnQuery_ResponseAdapter {
  public object Data : Adapter<GetWebhooksForArnQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("organization")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWebhooksForArnQuery.Data {
      var organization: GetWebhooksForArnQuery.Organization? = null
      // selectName returns the index of the next matching name in RESPONSE_NAMES, and any other
      // result ends the loop. If the field never appears, organization stays null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Chaining obj() and then nullable() means a JSON null gives null, while an object is
          // read by the Organization adapter below.
          0 -> organization = Organization.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetWebhooksForArnQuery.Data(
        organization = organization
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetWebhooksForArnQuery.Data,
    ) {
      // Only the field name and value are written here, because the obj() wrapper applied by the
      // caller emits the enclosing object's begin and end.
      writer.name("organization")
      Organization.obj().nullable().toJson(writer, customScalarAdapters, value.organization)
    }
  }

  public object EventSubscriptions : Adapter<GetWebhooksForArnQuery.EventSubscriptions> {
    public val RESPONSE_NAMES: List<String> = listOf("webhooks")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWebhooksForArnQuery.EventSubscriptions {
      var webhooks: List<GetWebhooksForArnQuery.Webhook>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() wraps the whole list, so a null webhooks field gives null, but the elements
          // have no nullable wrapper and must each be a Webhook object.
          0 -> webhooks = Webhook.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetWebhooksForArnQuery.EventSubscriptions(
        webhooks = webhooks
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetWebhooksForArnQuery.EventSubscriptions,
    ) {
      writer.name("webhooks")
      Webhook.obj().list().nullable().toJson(writer, customScalarAdapters, value.webhooks)
    }
  }

  public object Organization : Adapter<GetWebhooksForArnQuery.Organization> {
    public val RESPONSE_NAMES: List<String> = listOf("eventSubscriptions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWebhooksForArnQuery.Organization {
      var eventSubscriptions: GetWebhooksForArnQuery.EventSubscriptions? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> eventSubscriptions = EventSubscriptions.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetWebhooksForArnQuery.Organization(
        eventSubscriptions = eventSubscriptions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetWebhooksForArnQuery.Organization,
    ) {
      writer.name("eventSubscriptions")
      EventSubscriptions.obj().nullable().toJson(writer, customScalarAdapters, value.eventSubscriptions)
    }
  }

  public object Webhook : Adapter<GetWebhooksForArnQuery.Webhook> {
    public val RESPONSE_NAMES: List<String> = listOf("subscriptionArn", "resourceArn", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWebhooksForArnQuery.Webhook {
      // Every field starts as null, so a field that never appears in the response is still null
      // when the object is built.
      var subscriptionArn: Any? = null
      var resourceArn: Any? = null
      var url: Any? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> subscriptionArn = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> resourceArn = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! checks require all three fields to have been read; if any is missing, the build
      // throws NullPointerException instead of returning a partial Webhook.
      return GetWebhooksForArnQuery.Webhook(
        subscriptionArn = subscriptionArn!!,
        resourceArn = resourceArn!!,
        url = url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetWebhooksForArnQuery.Webhook,
    ) {
      // The fields are written in the same order as RESPONSE_NAMES, and AnyAdapter writes each
      // value according to its runtime type.
      writer.name("subscriptionArn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.subscriptionArn)
      writer.name("resourceArn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.resourceArn)
      writer.name("url")
      AnyAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
