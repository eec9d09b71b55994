/*
 * Sends a GraphQL mutation that edits one video source inside a resource group, named by an arn
 * and a video source id, and reads back only a success flag. Each of the three constructor values
 * becomes its own document variable, written by the variables adapter in serializeVariables. The
 * response adapter builds Data from the reply, rootField points at the Mutation root selections,
 * and companion constants back id, document and name.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.UpdateVideoSourceMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.UpdateVideoSourceMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.UpdateVideoSourceMutationSelections
import com.dortedex.vmsapi.api.type.UpdateVideoSourceInput

/**
 * arn and videoSourceId are typed Any, and this class passes them to the variables adapter as
 * given; videoSource carries the edited fields.
 */
data class UpdateVideoSourceMutation(
  val arn: Any,
  val videoSourceId: Any,
  val videoSource: UpdateVideoSourceInput
) : Mutation<UpdateVideoSourceMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    UpdateVideoSourceMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      UpdateVideoSourceMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dortedex.vmsapi.api.type.Mutation.type)
      .selections(UpdateVideoSourceMutationSelections.__root)
      .build()

  data class Data(
    val updateVideoSource: UpdateVideoSource
  ) : Mutation.Data

  /**
   * Only a Boolean comes back, and no fields of the edited source are returned.
   */
  data class UpdateVideoSource(
    val success: Boolean
  )

  companion object {
    const val OPERATION_ID: String =
        "7cf9c971b4cc82dcbce97f7b1e355462508b66ae2a74be409a249811b2caa645"

    /**
     * All three variables are declared non-null with a trailing !, so each must be set, and their
     * names must match the ones the variables adapter writes.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation updateVideoSource(${'$'}arn: ResourceGroupArn!, ${'$'}videoSourceId: VideoSourceId!, ${'$'}videoSource: UpdateVideoSourceInput!) { updateVideoSource(arn: ${'$'}arn, videoSourceId: ${'$'}videoSourceId, videoSource: ${'$'}videoSource) { success } }"

    const val OPERATION_NAME: String = "updateVideoSource"
  }
}
