/*
 * Describes the fields the video-sources query reads for one arn: a connection whose edges each
 * carry a node with id, name, index and the device it belongs to. The lists nest from edges to
 * node to device, and __root selects videoSources with arn as its only argument. Each list is
 * declared above the one that uses it, because property initializers run in order.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.DeviceId
import com.dortedex.vmsapi.api.type.DeviceReferenceOrError
import com.dortedex.vmsapi.api.type.GraphQLInt
import com.dortedex.vmsapi.api.type.GraphQLString
import com.dortedex.vmsapi.api.type.NonNegativeInt
import com.dortedex.vmsapi.api.type.VideoSource
import com.dortedex.vmsapi.api.type.VideoSourceConnection
import com.dortedex.vmsapi.api.type.VideoSourceEdge
import com.dortedex.vmsapi.api.type.VideoSourceId

@Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "UNUSED_PARAMETER",
  "unused",
  "WildcardImport",
)
public object GetVideoSourcesForArnQuerySelections {
  private val __onDeviceReference: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", DeviceId.type.notNull())
    .build()
  )

  /**
   * The code is non-null but reason may be absent, so a device error can carry a code with no
   * text.
   */
  private val __onError: List<CompiledSelection> = listOf(
    CompiledField.Builder("code", NonNegativeInt.type.notNull())
    .build(),
    CompiledField.Builder("reason", GraphQLString.type)
    .build()
  )

  /**
   * The __typename is what lets a DeviceReferenceOrError value be matched to one fragment.
   * DeviceReference contributes the device id, and Error contributes code and reason; the other
   * branch's fields are not read.
   */
  private val __device: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull())
    .build(),
    CompiledFragment.Builder("DeviceReference", listOf("DeviceReference"))
    .selections(__onDeviceReference)
    .build(),
    CompiledFragment.Builder("Error", listOf("Error"))
    .selections(__onError)
    .build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", VideoSourceId.type.notNull())
    .build(),
    CompiledField.Builder("name", GraphQLString.type.notNull())
    .build(),
    CompiledField.Builder("index", GraphQLInt.type.notNull())
    .build(),
    CompiledField.Builder("device", DeviceReferenceOrError.type.notNull())
    .selections(__device)
    .build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder("node", VideoSource.type.notNull())
    .selections(__node)
    .build()
  )

  private val __videoSources: List<CompiledSelection> = listOf(
    CompiledField.Builder("edges", VideoSourceEdge.type.notNull().list().notNull())
    .selections(__edges)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("videoSources", VideoSourceConnection.type.notNull())
    .arguments(listOf(
      CompiledArgument.Builder("arn", CompiledVariable("arn")).build()
    ))
    .selections(__videoSources)
    .build()
  )
}
