/*
 * Writes the variables of GetWebhooksForArnQuery as JSON. The only field is "arn", and it is
 * serialized through AnyAdapter because the Arn scalar is typed as kotlin.Any.
 */
package com.dortedex.acx.api.adapter

import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.acx.api.GetWebhooksForArnQuery

public object GetWebhooksForArnQuery_VariablesAdapter {
  public fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetWebhooksForArnQuery,
  ) {
    writer.name("arn")
    AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
  }
}
