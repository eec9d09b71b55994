/*
 * Represents the GraphQL createResourceGroup mutation as an Apollo Mutation. Each instance carries
 * one CreateResourceGroupInput, and the companion supplies the fixed id, query text and name. A
 * client sends the request with document() and serializeVariables(), then parses the reply into
 * Data through adapter(), whose fields mirror the single selected resourceGroupArn.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.CreateResourceGroupMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.CreateResourceGroupMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.CreateResourceGroupMutationSelections
import com.dortedex.vmsapi.api.type.CreateResourceGroupInput

data class CreateResourceGroupMutation(
  val input: CreateResourceGroupInput
) : Mutation<CreateResourceGroupMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateResourceGroupMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateResourceGroupMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = com.dortedex.vmsapi.api.type.Mutation.type
    ).selections(CreateResourceGroupMutationSelections.__root).build()
  }

  /**
   * Data must implement Mutation.Data so that adapter() can be typed as this operation's result.
   */
  data class Data(
    val createResourceGroup: CreateResourceGroup
  ) : Mutation.Data

  data class CreateResourceGroup(
    val resourceGroupArn: Any
  )

  companion object {
    const val OPERATION_ID: String =
        "d09979c9de14fc3dfde4f25dc405c1723308d2f3c495db898d11ba6bd570fcef"

    /**
     * The query text asks only for resourceGroupArn, so Data carries no other result fields.
     */
    val OPERATION_DOCUMENT: String =  "mutation createResourceGroup(\$input: CreateResourceGroupInput!) { createResourceGroup(input: \$input) { resourceGroupArn } }"

    /**
     * This must match the operation name inside OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "createResourceGroup"
  }
}
