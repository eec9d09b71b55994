/*
 * Converts the video-source update response, a single success flag nested under updateVideoSource,
 * to and from Kotlin objects. Data hands the nested object to UpdateVideoSource, which reads only
 * the Boolean. Both levels are required, so a missing or null value at either level makes fromJson
 * throw. toJson writes the same two-level shape.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.UpdateVideoSourceMutation

@Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "LocalVariableName",
  "RemoveExplicitTypeArguments",
  "NestedLambdaShadowedImplicitParameter",
  "PropertyName",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "UnusedImport",
  "ClassName",
  "REDUNDANT_PROJECTION",
  "DEPRECATION"
)
object UpdateVideoSourceMutation_ResponseAdapter {
  /**
   * @nodePath updateVideoSource
   */
  object UpdateVideoSource : Adapter<UpdateVideoSourceMutation.UpdateVideoSource> {
    /**
     * Only index 0 exists here, so any other selectName result ends the reading loop.
     */
    public val RESPONSE_NAMES: List<String> = listOf("success")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateVideoSourceMutation.UpdateVideoSource {
      var success: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter reads a JSON true or false for this field.
          0 -> success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! turns a missing or null success into a NullPointerException; no default of false is
      // used.
      return UpdateVideoSourceMutation.UpdateVideoSource(
        success = success!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateVideoSourceMutation.UpdateVideoSource
    ) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }

  object Data : Adapter<UpdateVideoSourceMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("updateVideoSource")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateVideoSourceMutation.Data {
      var _updateVideoSource: UpdateVideoSourceMutation.UpdateVideoSource? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so the object's opening and closing are read around its
          // fromJson.
          0 -> _updateVideoSource =
              UpdateVideoSourceMutation_ResponseAdapter.UpdateVideoSource.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws if updateVideoSource was absent or null, so Data always holds a result.
      return UpdateVideoSourceMutation.Data(
        updateVideoSource = _updateVideoSource!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateVideoSourceMutation.Data
    ) {
      writer.name("updateVideoSource")
      // Writes the nested object through the same wrapped adapter, so the braces around success
      // are emitted as well.
      UpdateVideoSourceMutation_ResponseAdapter.UpdateVideoSource.obj().toJson(writer, customScalarAdapters, value.updateVideoSource)
    }
  }
}
