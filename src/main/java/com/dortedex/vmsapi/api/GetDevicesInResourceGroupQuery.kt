/*
 * Describes a GraphQL query that lists the devices of one resource group by its ARN, for the
 * Apollo Kotlin runtime. The runtime sends the document, or its id, with resourceGroupArn written
 * by the variables adapter. The response adapter then builds Data, mirroring the nesting
 * devices3InResourceGroup, then devices3, then arn, vmsOnboardingState and serial. Each layer of
 * that reply gets its own nested data class.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.GetDevicesInResourceGroupQuery_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.GetDevicesInResourceGroupQuery_VariablesAdapter
import com.dortedex.vmsapi.api.selections.GetDevicesInResourceGroupQuerySelections
import com.dortedex.vmsapi.api.type.VmsOnboardingState

data class GetDevicesInResourceGroupQuery(
  val resourceGroupArn: Any
) : Query<GetDevicesInResourceGroupQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    GetDevicesInResourceGroupQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      GetDevicesInResourceGroupQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.dortedex.vmsapi.api.type.Query.type
      ).selections(GetDevicesInResourceGroupQuerySelections.__root).build()

  data class Data(
    val devices3InResourceGroup: Devices3InResourceGroup
  ) : Query.Data

  /**
   * The wrapper exists only because the selection nests devices3 one level below
   * devices3InResourceGroup; the list may be empty when the group holds no devices.
   */
  data class Devices3InResourceGroup(
    val devices3: List<Devices3>
  )

  data class Devices3(
    val arn: Any,
    val vmsOnboardingState: VmsOnboardingState,
    val serial: String
  )

  companion object {
    const val OPERATION_ID: String =
        "b86b69005558b54e7b2ad435c245b3cc593f2acb889724055e95cd389deddec3"

    const val OPERATION_NAME: String = "getDevicesInResourceGroup"

    /**
     * ${'$'} keeps $resourceGroupArn a literal GraphQL variable, and the name and type here must
     * match what the variables adapter writes.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getDevicesInResourceGroup(${'$'}resourceGroupArn: Arn!) { devices3InResourceGroup(resourceGroupArn: ${'$'}resourceGroupArn) { devices3 { arn vmsOnboardingState serial } } }"
  }
}
