/*
 * Defines the invite GraphQL mutation for the Apollo runtime. serializeVariables writes the
 * InviteInput, and adapter parses the reply into Data, which holds an Invite with the returned
 * invitationArn.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.InviteMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.InviteMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.InviteMutationSelections
import com.dortedex.vmsapi.api.type.InviteInput

data class InviteMutation(
  val input: InviteInput
) : Mutation<InviteMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Passes this instance to the variables adapter, which writes input for the document's
    // non-null InviteInput variable.
    InviteMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = InviteMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.dortedex.vmsapi.api.type.Mutation.type
  )
      .selections(InviteMutationSelections.__root)
      .build()

  data class Data(
    val invite: Invite
  ) : Mutation.Data
  /**
   * invitationArn is nullable, so callers must handle a reply that has an invite but no ARN.
   */
  data class Invite(
    val invitationArn: Any?
  )
  companion object {
    const val OPERATION_NAME: String = "invite"

    const val OPERATION_ID: String =
        "f0323f0689abdb57972fee5fd3c5d8b837598d610b064a08d1a151842fddfffe"

    /**
     * As in the query's document, ${'$'} yields a literal dollar sign; the text declares input as
     * non-null, which matches the non-null input property.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation invite(${'$'}input: InviteInput!) { invite(input: ${'$'}input) { invitationArn } }"
  }
}
