/*
 * Represents the GraphQL cancelInvitation mutation as an Apollo Mutation. Each instance carries
 * one CancelInvitationInput, and the companion holds the fixed id, query text and name that the
 * interface methods return. A client sends the request using document() and serializeVariables(),
 * then decodes the reply into Data through adapter().
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.CancelInvitationMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.CancelInvitationMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.CancelInvitationMutationSelections
import com.dortedex.vmsapi.api.type.CancelInvitationInput

data class CancelInvitationMutation(
  val input: CancelInvitationInput
) : Mutation<CancelInvitationMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes this instance's input as the $input variable, which the query text declares as
   * non-null.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CancelInvitationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CancelInvitationMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = com.dortedex.vmsapi.api.type.Mutation.type
    ).selections(CancelInvitationMutationSelections.__root).build()
  }

  data class Data(
    val cancelInvitation: CancelInvitation
  ) : Mutation.Data

  data class CancelInvitation(
    val invitationArn: Any
  )

  companion object {
    const val OPERATION_ID: String =
        "da5e79e985494480a2a034861d3e58d99c0a25295c414ac753acdfe51d4c63e6"

    /**
     * The \$ escapes stop Kotlin from treating $input as a string template.
     */
    val OPERATION_DOCUMENT: String =  "mutation cancelInvitation(\$input: CancelInvitationInput!) { cancelInvitation(input: \$input) { invitationArn } }"

    const val OPERATION_NAME: String = "cancelInvitation"
  }
}
