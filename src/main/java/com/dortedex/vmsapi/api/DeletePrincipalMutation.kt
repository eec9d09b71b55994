/*
 * Describes a GraphQL mutation that deletes a principal so the Apollo Kotlin runtime can run it.
 * The runtime takes the operation text, name and id from the companion constants and writes the
 * one input variable through the variables adapter. It parses the reply with the response adapter
 * into Data, which carries the principalArn that the server returns.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.DeletePrincipalMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.DeletePrincipalMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.DeletePrincipalMutationSelections
import com.dortedex.vmsapi.api.type.DeletePrincipalInput

data class DeletePrincipalMutation(
  val input: DeletePrincipalInput
) : Mutation<DeletePrincipalMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Passes this whole instance to the generated adapter, which supplies the value for the $input
    // variable that the document declares.
    DeletePrincipalMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      DeletePrincipalMutation_ResponseAdapter.Data.obj()

  /**
   * Anchors parsing at the Mutation root type, using the generated selection tree for
   * deletePrincipal { principalArn }.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.dortedex.vmsapi.api.type.Mutation.type
      ).selections(DeletePrincipalMutationSelections.__root).build()

  data class Data(
    val deletePrincipal: DeletePrincipal
  ) : Mutation.Data

  data class DeletePrincipal(
    val principalArn: Any
  )

  companion object {
    const val OPERATION_ID: String =
        "0b54e2f368c72283eb4d53f0fbc338a8b8f4bb4586fded5945aa7a997e099a68"

    const val OPERATION_NAME: String = "deletePrincipal"

    /**
     * The getter builds the string on each access; ${'$'} yields a literal dollar sign, so $input
     * reaches the server as a GraphQL variable and not as a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation deletePrincipal(${'$'}input: DeletePrincipalInput!) { deletePrincipal(input: ${'$'}input) { principalArn } }"
  }
}
