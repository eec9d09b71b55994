/*
 * Deserialises and serialises the createResourceGroup mutation response for
 * CreateResourceGroupMutation. The outer Data adapter reads or writes the createResourceGroup key
 * and delegates its object value to CreateResourceGroup. That call is wrapped by obj(), so the
 * nested braces are handled outside CreateResourceGroup, which uses AnyAdapter for
 * resourceGroupArn. Both fromJson methods follow one pattern: they gather fields in nullable
 * locals, stop at the first unmatched selectName result, then assert that each field is present
 * with !!.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.CreateResourceGroupMutation

object CreateResourceGroupMutation_ResponseAdapter {

  object Data : Adapter<CreateResourceGroupMutation.Data> {
    /**
     * selectName reports a field as its position in this list, which is why the when below matches
     * on 0.
     */
    val RESPONSE_NAMES: List<String> = listOf("createResourceGroup")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateResourceGroupMutation.Data {
      var _createResourceGroup: CreateResourceGroupMutation.CreateResourceGroup? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createResourceGroup = CreateResourceGroup.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return CreateResourceGroupMutation.Data(
        createResourceGroup = _createResourceGroup!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateResourceGroupMutation.Data
    ) {
      writer.name("createResourceGroup")
      CreateResourceGroup.obj().toJson(writer, customScalarAdapters,
          value.createResourceGroup)
    }
  }

  object CreateResourceGroup : Adapter<CreateResourceGroupMutation.CreateResourceGroup> {
    val RESPONSE_NAMES: List<String> = listOf("resourceGroupArn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateResourceGroupMutation.CreateResourceGroup {
      // This stays null unless resourceGroupArn is read; if it stays null, the !! in the
      // constructor call below throws NullPointerException.
      var _resourceGroupArn: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _resourceGroupArn = AnyAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return CreateResourceGroupMutation.CreateResourceGroup(
        resourceGroupArn = _resourceGroupArn!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateResourceGroupMutation.CreateResourceGroup
    ) {
      writer.name("resourceGroupArn")
      AnyAdapter.toJson(writer, customScalarAdapters,
          value.resourceGroupArn)
    }
  }
}
