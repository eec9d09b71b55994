/*
 * Converts the principal-update mutation's JSON response to and from Kotlin objects. Data reads
 * the updatePrincipal object through the nested UpdatePrincipal adapter, which reads an arn of any
 * JSON shape and a currentRole. Writing uses the same two-level nesting. Every field at both
 * levels is required, so reading fails if any of them is missing or null.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.UpdatePrincipalMutation
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.adapter.ApplicationRole_ResponseAdapter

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
object UpdatePrincipalMutation_ResponseAdapter {
  /**
   * @nodePath updatePrincipal
   */
  object UpdatePrincipal : Adapter<UpdatePrincipalMutation.UpdatePrincipal> {
    /**
     * A position in this list picks the branch below: 0 for arn, 1 for currentRole; any other
     * result ends the loop.
     */
    public val RESPONSE_NAMES: List<String> = listOf("arn", "currentRole")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdatePrincipalMutation.UpdatePrincipal {
      // Typed Any because arn is read by AnyAdapter, which accepts whatever JSON value appears,
      // such as a string, number, list or map.
      var arn: Any? = null
      var currentRole: ApplicationRole? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> arn = AnyAdapter.fromJson(reader, customScalarAdapters)
          // The role conversion is left to ApplicationRole_ResponseAdapter, so its rules for role
          // values apply to this field.
          1 -> currentRole =
              ApplicationRole_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both !! make arn and currentRole mandatory: an absent or null value throws
      // NullPointerException instead of building the object.
      return UpdatePrincipalMutation.UpdatePrincipal(
        arn = arn!!,
        currentRole = currentRole!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdatePrincipalMutation.UpdatePrincipal
    ) {
      // Each key is written just before its value, in the same order as RESPONSE_NAMES.
      writer.name("arn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
      writer.name("currentRole")
      ApplicationRole_ResponseAdapter.toJson(writer, customScalarAdapters, value.currentRole)
    }
  }

  object Data : Adapter<UpdatePrincipalMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("updatePrincipal")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdatePrincipalMutation.Data {
      var _updatePrincipal: UpdatePrincipalMutation.UpdatePrincipal? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so the braces of the updatePrincipal object are handled
          // around its fromJson.
          0 -> _updatePrincipal = UpdatePrincipalMutation_ResponseAdapter.UpdatePrincipal.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws if updatePrincipal was absent or null, so Data is never built without it.
      return UpdatePrincipalMutation.Data(
        updatePrincipal = _updatePrincipal!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdatePrincipalMutation.Data
    ) {
      writer.name("updatePrincipal")
      UpdatePrincipalMutation_ResponseAdapter.UpdatePrincipal.obj().toJson(writer, customScalarAdapters, value.updatePrincipal)
    }
  }
}
