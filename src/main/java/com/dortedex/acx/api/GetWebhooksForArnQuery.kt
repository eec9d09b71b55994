/*
 * Describes the GraphQL query that fetches an organization's webhooks by ARN, for the Apollo
 * Kotlin runtime. The runtime takes the document, name and id from the companion constants. It
 * writes the arn variable through the variables adapter and parses the reply through the response
 * adapter into the nested Data, Organization, EventSubscriptions and Webhook classes. Every level
 * above Webhook is nullable, so a missing organization, subscription block or list comes back as
 * null.
 */
package com.dortedex.acx.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.acx.api.adapter.GetWebhooksForArnQuery_ResponseAdapter
import com.dortedex.acx.api.adapter.GetWebhooksForArnQuery_VariablesAdapter
import com.dortedex.acx.api.selections.GetWebhooksForArnQuerySelections

data class GetWebhooksForArnQuery(
  val arn: Any,
) : Query<GetWebhooksForArnQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetWebhooksForArnQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Wrapping with obj() makes the adapter read and write the top-level response as a JSON object.
   */
  override fun adapter(): Adapter<Data> = GetWebhooksForArnQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = com.dortedex.acx.api.type.Query.type
    )
    .selections(selections = GetWebhooksForArnQuerySelections.__root)
    .build()
  }

  public data class Data(
    public val organization: Organization?,
  ) : Query.Data

  public data class Organization(
    public val eventSubscriptions: EventSubscriptions?,
  )

  public data class EventSubscriptions(
    public val webhooks: List<Webhook>?,
  )

  public data class Webhook(
    public val subscriptionArn: Any,
    public val resourceArn: Any,
    public val url: Any,
  )

  public companion object {
    /**
     * Returned by id(); this is a fixed value, not computed from OPERATION_DOCUMENT at run time.
     */
    public const val OPERATION_ID: String =
        "bb0df7c28bf801c9f7a4adf47fec90bf650171519eba2e407a1bbab8dfe5dee1"

    /**
     * Each ${'$'} produces a literal dollar sign, so $arn reaches the server as a GraphQL variable
     * instead of being treated as Kotlin string interpolation.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query getWebhooksForArn(${'$'}arn: Arn!) { organization(organizationArn: ${'$'}arn) { eventSubscriptions { webhooks { subscriptionArn resourceArn url } } } }"

    public const val OPERATION_NAME: String = "getWebhooksForArn"
  }
}
