/*
 * Sends one GraphQL mutation that renames a device and reads back the device's arn and name.
 * Apollo's runtime calls the overrides below. serializeVariables and adapter hand the work to
 * separate adapter objects, while rootField ties the reply to the selection set of the Mutation
 * root type. id, document and name each return a fixed companion constant, so two instances differ
 * only by their input.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.UpdateDeviceNameMutation_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.UpdateDeviceNameMutation_VariablesAdapter
import com.dortedex.vmsapi.api.selections.UpdateDeviceNameMutationSelections
import com.dortedex.vmsapi.api.type.UpdateDevice3NameInput

data class UpdateDeviceNameMutation(
  val input: UpdateDevice3NameInput
) : Mutation<UpdateDeviceNameMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Writes this instance's input under the variable name the document declares; the adapter, not
    // this class, decides the JSON shape.
    UpdateDeviceNameMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateDeviceNameMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dortedex.vmsapi.api.type.Mutation.type)
      .selections(UpdateDeviceNameMutationSelections.__root)
      .build()

  data class Data(
    val updateDevice3Name: UpdateDevice3Name
  ) : Mutation.Data

  /**
   * Both arn and name are nullable, so a reply may leave either one empty even though the wrapper
   * itself is always present.
   */
  data class UpdateDevice3Name(
    val arn: String?,
    val name: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "0a6acd05b9d4097e87d591fd1072259c61b74fa08b0935276e5ec890d4e4d329"

    /**
     * Each ${'$'} yields a literal dollar sign, which keeps $input out of Kotlin string
     * templating.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation updateDeviceName(${'$'}input: UpdateDevice3NameInput!) { updateDevice3Name(input: ${'$'}input) { arn name } }"

    const val OPERATION_NAME: String = "updateDeviceName"
  }
}
