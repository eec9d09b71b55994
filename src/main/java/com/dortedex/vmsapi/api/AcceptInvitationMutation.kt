/*
 * Describes the acceptInvitation GraphQL mutation for the Apollo client. It carries one
 * AcceptInvitationInput and exposes the operation id, document text and name. It writes the input
 * as variables through the variables adapter and reads the response through the response adapter
 * into Data. rootField() gives the field selections rooted at the schema's Mutation type, which
 * the response's single acceptInvitation object with principalArn fills.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.AcceptInvitationMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.AcceptInvitationMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.AcceptInvitationMutationSelections
import com.dortedex.vmsapi.api.type.AcceptInvitationInput

data class AcceptInvitationMutation(
  val input: AcceptInvitationInput,
) : Mutation<AcceptInvitationMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AcceptInvitationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AcceptInvitationMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.dortedex.vmsapi.api.type.Mutation.type
  )
    .selections(AcceptInvitationMutationSelections.__root)
    .build()

  data class Data(
    val acceptInvitation: AcceptInvitation,
  ) : Mutation.Data

  /**
   * principalArn is typed Any, so callers must check or cast its runtime type.
   */
  data class AcceptInvitation(
    val principalArn: Any,
  )

  companion object {
    const val OPERATION_ID: String =
        "68812f5381f1a75fae7231f7c74dc65098887ba068f04df9b60d95be25a1e7c9"

    /**
     * ${'$'} puts a literal dollar sign in the text, so $input stays a GraphQL variable rather
     * than a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation acceptInvitation(${'$'}input: AcceptInvitationInput!) { acceptInvitation(input: ${'$'}input) { principalArn } }"

    const val OPERATION_NAME: String = "acceptInvitation"
  }
}
