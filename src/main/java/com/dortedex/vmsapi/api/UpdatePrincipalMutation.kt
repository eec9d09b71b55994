/*
 * Sends a GraphQL mutation that changes a principal and reads back its arn and current role. The
 * caller builds it from an UpdatePrincipalInput, which serializeVariables hands to a separate
 * variables adapter. adapter() returns the response adapter that fills Data, and rootField links
 * the reply to the selections of the Mutation root type. id, document and name all return fixed
 * companion constants, so two instances differ only by input.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.UpdatePrincipalMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.UpdatePrincipalMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.UpdatePrincipalMutationSelections
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.UpdatePrincipalInput

data class UpdatePrincipalMutation(
  val input: UpdatePrincipalInput
) : Mutation<UpdatePrincipalMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    UpdatePrincipalMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdatePrincipalMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dortedex.vmsapi.api.type.Mutation.type)
      .selections(UpdatePrincipalMutationSelections.__root)
      .build()

  data class Data(
    val updatePrincipal: UpdatePrincipal
  ) : Mutation.Data

  /**
   * Unlike the device rename reply, both fields here are non-null. Because arn is typed Any,
   * callers must cast it before use.
   */
  data class UpdatePrincipal(
    val arn: Any,
    val currentRole: ApplicationRole
  )

  companion object {
    const val OPERATION_ID: String =
        "a7fc71431bbc1adb611bea608c05b9bad3d4572f34030c566d930b95c3af67e0"

    /**
     * The getter rebuilds the string on each access, and the escaped dollar signs keep the GraphQL
     * variable syntax literal.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation updatePrincipal(${'$'}input: UpdatePrincipalInput!) { updatePrincipal(input: ${'$'}input) { arn currentRole } }"

    const val OPERATION_NAME: String = "updatePrincipal"
  }
}
