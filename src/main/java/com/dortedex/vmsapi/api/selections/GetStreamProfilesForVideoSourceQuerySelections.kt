/*
 * Describes, as a tree of Apollo compiled selections, which fields the stream-profile query reads
 * for one video source: the device behind it, and each stream profile's name and resolution. Each
 * private list is the sub-selection of one field, and __root joins them under videoSource.
 * Property initializers run top to bottom, so each list is declared above the list that nests it.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.DeviceReferenceOrError
import com.dortedex.vmsapi.api.type.GraphQLInt
import com.dortedex.vmsapi.api.type.GraphQLString
import com.dortedex.vmsapi.api.type.NonEmptyStringType
import com.dortedex.vmsapi.api.type.NonNegativeInt
import com.dortedex.vmsapi.api.type.Resolution
import com.dortedex.vmsapi.api.type.StreamProfile
import com.dortedex.vmsapi.api.type.VideoSource

@Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "UNUSED_PARAMETER",
  "unused",
  "WildcardImport",
)
public object GetStreamProfilesForVideoSourceQuerySelections {
  private val __onError: List<CompiledSelection> = listOf(
    CompiledField.Builder("code", NonNegativeInt.type.notNull())
    .build(),
    CompiledField.Builder("reason", GraphQLString.type)
    .build()
  )

  private val __onDeviceReference: List<CompiledSelection> = listOf(
    CompiledField.Builder("model", GraphQLString.type.notNull())
    .build()
  )

  /**
   * The device is a DeviceReferenceOrError, so __typename is read along with one fragment per
   * possible type. Only the fragment whose type matches __typename applies: Error adds code and
   * reason, and DeviceReference adds model.
   */
  private val __device: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull())
    .build(),
    CompiledFragment.Builder("Error", listOf("Error"))
    .selections(__onError)
    .build(),
    CompiledFragment.Builder("DeviceReference", listOf("DeviceReference"))
    .selections(__onDeviceReference)
    .build()
  )

  private val __resolution: List<CompiledSelection> = listOf(
    CompiledField.Builder("height", GraphQLInt.type.notNull())
    .build(),
    CompiledField.Builder("width", GraphQLInt.type.notNull())
    .build()
  )

  private val __streamProfiles: List<CompiledSelection> = listOf(
    CompiledField.Builder("name", NonEmptyStringType.type.notNull())
    .build(),
    CompiledField.Builder("resolution", Resolution.type.notNull())
    .selections(__resolution)
    .build()
  )

  private val __videoSource: List<CompiledSelection> = listOf(
    CompiledField.Builder("device", DeviceReferenceOrError.type.notNull())
    .selections(__device)
    .build(),
    CompiledField.Builder("streamProfiles", StreamProfile.type.notNull().list().notNull())
    .selections(__streamProfiles)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("videoSource", VideoSource.type.notNull())
    .arguments(listOf(
      CompiledArgument.Builder("arn", CompiledVariable("arn")).build(),
      CompiledArgument.Builder("id", CompiledVariable("videoSourceId")).build()
    ))
    .selections(__videoSource)
    .build()
  )
}
