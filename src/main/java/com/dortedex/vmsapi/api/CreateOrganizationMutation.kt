/*
 * Represents the GraphQL createOrganization mutation as an Apollo Mutation. Each instance carries
 * one CreateOrganizationInput, and the companion supplies the fixed id, query text and name that
 * id(), document() and name() return. The generated variables adapter writes the request, and the
 * response adapter rebuilds Data from the reply.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.CreateOrganizationMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.CreateOrganizationMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.CreateOrganizationMutationSelections
import com.dortedex.vmsapi.api.type.CreateOrganizationInput

data class CreateOrganizationMutation(
  val input: CreateOrganizationInput
) : Mutation<CreateOrganizationMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateOrganizationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads and writes a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = CreateOrganizationMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the selection tree rooted at the schema's Mutation type under the key "data", for code
   * that walks the response field by field.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = com.dortedex.vmsapi.api.type.Mutation.type
    ).selections(CreateOrganizationMutationSelections.__root).build()
  }

  data class Data(
    val createOrganization: CreateOrganization
  ) : Mutation.Data

  data class CreateOrganization(
    val organizationArn: Any
  )

  companion object {
    const val OPERATION_ID: String =
        "9ae907e531e30b2a7ca8d4ae2ce952513adda6b2c2bafb9df65423a07d873454"

    val OPERATION_DOCUMENT: String =  "mutation createOrganization(\$input: CreateOrganizationInput!) { createOrganization(input: \$input) { organizationArn } }"

    const val OPERATION_NAME: String = "createOrganization"
  }
}
