/*
 * Converts the JSON response of the device-name mutation to and from its Kotlin result objects.
 * Data reads the single top-level field and passes that nested object to UpdateDevice3Name, which
 * fills arn and name. toJson follows the same nesting in reverse. Each reading loop assigns one
 * variable per recognised name, so a name that appears twice keeps its last value.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.UpdateDeviceNameMutation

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
object UpdateDeviceNameMutation_ResponseAdapter {
  /**
   * @nodePath updateDevice3Name
   */
  object UpdateDevice3Name : Adapter<UpdateDeviceNameMutation.UpdateDevice3Name> {
    /**
     * The order of this list matters: selectName returns a position in it, so 0 selects arn and 1
     * selects name in the when below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("arn", "name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateDeviceNameMutation.UpdateDevice3Name {
      // Both start as null and stay null when the response leaves them out, which the result type
      // accepts.
      var arn: String? = null
      var name: String? = null
      while (true) {
        // Any result other than 0 or 1 ends the loop, and that is how the end of the object's
        // fields is reached.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> arn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateDeviceNameMutation.UpdateDevice3Name(
        arn = arn,
        name = name
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateDeviceNameMutation.UpdateDevice3Name
    ) {
      // Both keys are written even when their values are null, so the output always carries arn
      // and name.
      writer.name("arn")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.arn)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object Data : Adapter<UpdateDeviceNameMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("updateDevice3Name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateDeviceNameMutation.Data {
      var _updateDevice3Name: UpdateDeviceNameMutation.UpdateDevice3Name? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so the object's opening and closing are read around its
          // own fromJson.
          0 -> _updateDevice3Name =
              UpdateDeviceNameMutation_ResponseAdapter.UpdateDevice3Name.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws if updateDevice3Name was absent or null, so such a response fails here
      // instead of producing a partial Data.
      return UpdateDeviceNameMutation.Data(
        updateDevice3Name = _updateDevice3Name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateDeviceNameMutation.Data
    ) {
      writer.name("updateDevice3Name")
      UpdateDeviceNameMutation_ResponseAdapter.UpdateDevice3Name.obj().toJson(writer, customScalarAdapters, value.updateDevice3Name)
    }
  }
}
