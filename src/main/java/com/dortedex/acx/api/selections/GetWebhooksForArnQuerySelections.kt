/*
 * Describes the field tree that GetWebhooksForArnQuery selects. The root is organization, looked
 * up by passing the arn variable as organizationArn. Below it come its eventSubscriptions, then
 * each webhook's subscriptionArn, resourceArn and url. Each level's field takes as its selections
 * the list declared just above it.
 */
package com.dortedex.acx.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.dortedex.acx.api.type.Arn
import com.dortedex.acx.api.type.EventSubscriptions
import com.dortedex.acx.api.type.Organization
import com.dortedex.acx.api.type.URL
import com.dortedex.acx.api.type.Webhook

public object GetWebhooksForArnQuerySelections {
  /**
   * Declared before the lists that use it because object properties initialize from top to bottom.
   * A list used before its own declaration would still be null when the outer list is built.
   */
  private val __webhooks: List<CompiledSelection> = listOf(
    CompiledField.Builder("subscriptionArn", Arn.type.notNull())
    .build(),
    CompiledField.Builder("resourceArn", Arn.type.notNull())
    .build(),
    CompiledField.Builder("url", URL.type.notNull())
    .build()
  )

  /**
   * The webhooks list itself may be null, but none of its entries may.
   */
  private val __eventSubscriptions: List<CompiledSelection> = listOf(
    CompiledField.Builder("webhooks", Webhook.type.notNull().list())
    .selections(__webhooks)
    .build()
  )

  private val __organization: List<CompiledSelection> = listOf(
    CompiledField.Builder("eventSubscriptions", EventSubscriptions.type)
    .selections(__eventSubscriptions)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("organization", Organization.type)
    .arguments(listOf(
      CompiledArgument.Builder("organizationArn", CompiledVariable("arn")).build()
    ))
    .selections(__organization)
    .build()
  )
}
