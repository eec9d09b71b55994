/*
 * Converts the JSON response of the devices-in-resource-group query into nested Kotlin objects and
 * back. Data reads the one top-level key and passes its object to Devices3InResourceGroup. That
 * adapter reads an array through the list wrapper and hands each element to Devices3. Each
 * fromJson collects fields into local variables in whatever order the keys arrive, then builds the
 * result when the object ends. Each toJson writes the same keys in a fixed order.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.GetDevicesInResourceGroupQuery
import com.dortedex.vmsapi.api.type.VmsOnboardingState
import com.dortedex.vmsapi.api.type.adapter.VmsOnboardingState_ResponseAdapter

object GetDevicesInResourceGroupQuery_ResponseAdapter {
  /**
   * Top-level adapter. Its fromJson calls no beginObject itself, so the reader must already be
   * inside the response's data object.
   */
  object Data : Adapter<GetDevicesInResourceGroupQuery.Data> {
    val RESPONSE_NAMES = listOf("devices3InResourceGroup")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetDevicesInResourceGroupQuery.Data {
      var _devices3InResourceGroup: GetDevicesInResourceGroupQuery.Devices3InResourceGroup? = null

      while (true) {
        // selectName returns the key's index in RESPONSE_NAMES, so 0 means
        // devices3InResourceGroup. Any other result ends the loop, which is how the end of the
        // object is reached.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around the inner adapter's fromJson. If
          // the key repeats, the later value overwrites the earlier one.
          0 -> _devices3InResourceGroup = Devices3InResourceGroup.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the key never appeared, the variable is still null and !! throws a NullPointerException
      // instead of building a partial Data.
      return GetDevicesInResourceGroupQuery.Data(
        devices3InResourceGroup = _devices3InResourceGroup!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetDevicesInResourceGroupQuery.Data) {
      // Only the name/value pair is written here. The surrounding braces come from the caller, as
      // obj() supplies them for the nested levels.
      writer.name("devices3InResourceGroup")
      Devices3InResourceGroup.obj().toJson(writer, customScalarAdapters, value.devices3InResourceGroup)
    }
  }

  object Devices3InResourceGroup : Adapter<GetDevicesInResourceGroupQuery.Devices3InResourceGroup> {
    val RESPONSE_NAMES = listOf("devices3")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetDevicesInResourceGroupQuery.Devices3InResourceGroup {
      var _devices3: List<GetDevicesInResourceGroupQuery.Devices3>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies the element adapter to each entry, so an empty
          // array gives an empty list, not null.
          0 -> _devices3 = Devices3.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetDevicesInResourceGroupQuery.Devices3InResourceGroup(
        devices3 = _devices3!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetDevicesInResourceGroupQuery.Devices3InResourceGroup) {
      writer.name("devices3")
      Devices3.obj().list().toJson(writer, customScalarAdapters, value.devices3)
    }
  }

  object Devices3 : Adapter<GetDevicesInResourceGroupQuery.Devices3> {
    /**
     * The when branches below match on positions in this list, so reordering it without changing
     * the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES = listOf("arn", "vmsOnboardingState", "serial")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetDevicesInResourceGroupQuery.Devices3 {
      var _arn: Any? = null
      var _vmsOnboardingState: VmsOnboardingState? = null
      var _serial: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // arn goes through AnyAdapter, so it holds whatever Kotlin value the JSON token decodes
          // to, not a typed string.
          0 -> _arn = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _vmsOnboardingState = VmsOnboardingState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _serial = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required. For example, a device object holding only arn and serial
      // leaves _vmsOnboardingState null, and the !! throws.
      return GetDevicesInResourceGroupQuery.Devices3(
        arn = _arn!!,
        vmsOnboardingState = _vmsOnboardingState!!,
        serial = _serial!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetDevicesInResourceGroupQuery.Devices3) {
      // Keys are written in this fixed order, whatever order they were read in.
      writer.name("arn")
      AnyAdapter.toJson(writer, customScalarAdapters, value.arn)
      writer.name("vmsOnboardingState")
      VmsOnboardingState_ResponseAdapter.toJson(writer, customScalarAdapters, value.vmsOnboardingState)
      writer.name("serial")
      StringAdapter.toJson(writer, customScalarAdapters, value.serial)
    }
  }
}
