/*
 * Defines the getVideoSourcesForArn GraphQL query for the Apollo runtime. The runtime calls id,
 * document and name to identify the operation and serializeVariables to write arn. It then uses
 * adapter to parse the reply into Data, VideoSources, Edge and Node. Each Node's device can be one
 * of several types, read through __typename and one nullable property per inline fragment.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.GetVideoSourcesForArnQuery_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.GetVideoSourcesForArnQuery_VariablesAdapter
import com.dortedex.vmsapi.api.selections.GetVideoSourcesForArnQuerySelections

/**
 * arn fills the document's non-null ResourceGroupArn variable; since it is typed Any, how it is
 * written depends on the adapters in customScalarAdapters.
 */
data class GetVideoSourcesForArnQuery(
  val arn: Any
) : Query<GetVideoSourcesForArnQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Hands this whole instance to the variables adapter, which writes arn into writer.
    GetVideoSourcesForArnQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = GetVideoSourcesForArnQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.dortedex.vmsapi.api.type.Query.type
  )
      .selections(GetVideoSourcesForArnQuerySelections.__root)
      .build()

  data class Data(
    /**
     * This query uses the old pagination type and is deprecated. Use the videoSources2 query instead.
     */
    @Deprecated(message = "This query uses the old pagination type and is deprecated. Use the videoSources2 query instead.")
    val videoSources: VideoSources
  ) : Query.Data
  data class VideoSources(
    val edges: List<Edge>
  )
  data class Edge(
    val node: Node
  )
  data class Node(
    val id: Any,
    val name: String,
    val index: Int,
    /**
     * This field refers to a deprecated type.
     */
    @Deprecated(message = "This field refers to a deprecated type.")
    val device: Device
  )
  /**
   * asDeviceReference carries the id the document selects on DeviceReference, and asError carries
   * the code and reason selected on Error; both are nullable, so check each before reading it.
   */
  data class Device(
    val __typename: String,
    val asDeviceReference: AsDeviceReference?,
    val asError: AsError?
  )
  data class AsDeviceReference(
    val __typename: String,
    val id: Any
  )
  data class AsError(
    val __typename: String,
    val code: Int,
    val reason: String?
  )
  companion object {
    const val OPERATION_NAME: String = "getVideoSourcesForArn"

    const val OPERATION_ID: String =
        "9e4b7bafc76a440b8d694859481489b0191203a7d37a47a462441a88a70563e8"

    /**
     * ${'$'} puts a literal dollar sign into the text so that $arn is not read as a Kotlin
     * template; the getter builds the string on each read.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getVideoSourcesForArn(${'$'}arn: ResourceGroupArn!) { videoSources(arn: ${'$'}arn) { edges { node { id name index device { __typename ... on DeviceReference { id } ... on Error { code reason } } } } } }"
  }
}
