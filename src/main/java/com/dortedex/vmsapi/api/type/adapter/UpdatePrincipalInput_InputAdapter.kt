/*
 * Writes an UpdatePrincipalInput in order: the nested target object, then principalArn through
 * AnyAdapter, then role through the ApplicationRole enum adapter. Parsing is refused, since the
 * type is only sent.
 */
package com.dortedex.vmsapi.api.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.dortedex.vmsapi.api.type.UpdatePrincipalInput

object UpdatePrincipalInput_InputAdapter : Adapter<UpdatePrincipalInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdatePrincipalInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePrincipalInput,
  ) {
    writer.name("target")
    // obj() wraps the target's adapter so its fields land inside their own object under "target"
    // instead of spilling into this one.
    AccessTargetReferenceInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.target)
    writer.name("principalArn")
    AnyAdapter.toJson(writer, customScalarAdapters, value.principalArn)
    writer.name("role")
    ApplicationRole_ResponseAdapter.toJson(writer, customScalarAdapters, value.role)
  }
}
