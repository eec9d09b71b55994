/*
 * Converts the GetStreamProfilesForVideoSource query response between JSON and its Kotlin model
 * classes using Apollo adapters. Parsing starts at Data, goes into VideoSource, and from there
 * into two fields: Device, a polymorphic object resolved by its __typename, and a list of
 * StreamProfile, each holding a Resolution. Every fromJson loops on reader.selectName against its
 * RESPONSE_NAMES and fills the local whose index matches. Required fields are then forced with !!,
 * so a missing or null value throws. Every toJson writes the same names back in a fixed order.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.dortedex.vmsapi.api.GetStreamProfilesForVideoSourceQuery
import com.dortedex.vmsapi.api.type.NonNegativeInt

/**
 * Groups one stateless adapter per selection level, so nested levels can refer to each other by
 * name.
 */
public object GetStreamProfilesForVideoSourceQuery_ResponseAdapter {
  public object Data : Adapter<GetStreamProfilesForVideoSourceQuery.Data> {
    /**
     * The position of each name in RESPONSE_NAMES is the number matched by the when branches
     * below, so reordering the list without renumbering the branches would put values into the
     * wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("videoSource")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetStreamProfilesForVideoSourceQuery.Data {
      var _videoSource: GetStreamProfilesForVideoSourceQuery.VideoSource? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so it consumes the begin and end of the JSON object
          // itself.
          0 -> _videoSource = VideoSource.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException when "videoSource" was absent from the response.
      return GetStreamProfilesForVideoSourceQuery.Data(
        videoSource = _videoSource!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStreamProfilesForVideoSourceQuery.Data,
    ) {
      writer.name("videoSource")
      // value.videoSource is non-null in the model, so it is always written.
      VideoSource.obj().toJson(writer, customScalarAdapters, value.videoSource)
    }
  }

  public object VideoSource : Adapter<GetStreamProfilesForVideoSourceQuery.VideoSource> {
    public val RESPONSE_NAMES: List<String> = listOf("device", "streamProfiles")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetStreamProfilesForVideoSourceQuery.VideoSource {
      var _device: GetStreamProfilesForVideoSourceQuery.Device? = null
      var _streamProfiles: List<GetStreamProfilesForVideoSourceQuery.StreamProfile>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole device object, which Device.fromJson depends on so it can
          // rewind the reader and parse it again for each fragment.
          0 -> _device = Device.obj(true).fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and hands each element to StreamProfile wrapped in obj().
          1 -> _streamProfiles = StreamProfile.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required, and absence of either throws here. An empty array still yields
      // an empty list.
      return GetStreamProfilesForVideoSourceQuery.VideoSource(
        device = _device!!,
        streamProfiles = _streamProfiles!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStreamProfilesForVideoSourceQuery.VideoSource,
    ) {
      writer.name("device")
      Device.obj(true).toJson(writer, customScalarAdapters, value.device)
      writer.name("streamProfiles")
      StreamProfile.obj().list().toJson(writer, customScalarAdapters,
          value.streamProfiles)
    }
  }

  public object Device : Adapter<GetStreamProfilesForVideoSourceQuery.Device> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetStreamProfilesForVideoSourceQuery.Device {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without a typename no fragment can be matched, so a missing typename fails here with
      // IllegalStateException instead of later.
      check(__typename != null) { "__typename was not found" }

      // Each matching fragment re-reads the same buffered object from the start
      var asError: GetStreamProfilesForVideoSourceQuery.AsError? = null
      // The two type checks are independent. An unmatched typename leaves both fragment fields
      // null, and a type satisfying both conditions fills both.
      if (possibleTypes("Error").evaluate(customScalarAdapters.adapterContext.variables(),
          __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        asError = AsError.fromJson(reader, customScalarAdapters)
      }
      var asDeviceReference: GetStreamProfilesForVideoSourceQuery.AsDeviceReference? = null
      if (possibleTypes("DeviceReference").evaluate(customScalarAdapters.adapterContext.variables(),
          __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        asDeviceReference = AsDeviceReference.fromJson(reader, customScalarAdapters)
      }

      return GetStreamProfilesForVideoSourceQuery.Device(
        __typename = __typename!!,
        asError = asError,
        asDeviceReference = asDeviceReference
      )
    }

    /**
     * Fragment fields are written straight into the device object, not as nested objects.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStreamProfilesForVideoSourceQuery.Device,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // AsError.toJson is called without obj(), so it adds its names to the object already open
      // for the device.
      value.asError?.let { AsError.toJson(writer, customScalarAdapters, it) }
      value.asDeviceReference?.let { AsDeviceReference.toJson(writer, customScalarAdapters, it) }
    }
  }

  public object AsError : Adapter<GetStreamProfilesForVideoSourceQuery.AsError> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "code", "reason")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetStreamProfilesForVideoSourceQuery.AsError {
      var __typename: String? = null
      var code: Int? = null
      var reason: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // The value goes through whichever adapter is registered in customScalarAdapters for the
          // NonNegativeInt scalar, read as an Int.
          1 -> code = customScalarAdapters.responseAdapterFor<Int>(NonNegativeInt.type)
              .fromJson(reader, customScalarAdapters)
          // reason is the only field in this fragment that may be null or absent.
          2 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is forced non-null, so a response without it fails even though reason may be missing.
      return GetStreamProfilesForVideoSourceQuery.AsError(
        __typename = __typename!!,
        code = code!!,
        reason = reason
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStreamProfilesForVideoSourceQuery.AsError,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("code")
      // The same scalar lookup as in fromJson keeps reading and writing symmetric.
      customScalarAdapters.responseAdapterFor<Int>(NonNegativeInt.type).toJson(writer,
          customScalarAdapters, value.code)
      writer.name("reason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }

  /**
   * Used only inside Device, after Device has rewound the reader to the start of the buffered
   * object.
   */
  public object AsDeviceReference : Adapter<GetStreamProfilesForVideoSourceQuery.AsDeviceReference>
      {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "model")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetStreamProfilesForVideoSourceQuery.AsDeviceReference {
      var __typename: String? = null
      var model: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // model is required, and a null or missing model throws at the !! below.
          1 -> model = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetStreamProfilesForVideoSourceQuery.AsDeviceReference(
        __typename = __typename!!,
        model = model!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStreamProfilesForVideoSourceQuery.AsDeviceReference,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("model")
      StringAdapter.toJson(writer, customScalarAdapters, value.model)
    }
  }

  public object StreamProfile : Adapter<GetStreamProfilesForVideoSourceQuery.StreamProfile> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "resolution")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetStreamProfilesForVideoSourceQuery.StreamProfile {
      // name is typed Any and holds whatever AnyAdapter produces for the JSON value, with no typed
      // conversion.
      var _name: Any? = null
      var _resolution: GetStreamProfilesForVideoSourceQuery.Resolution? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Because the value is untyped, a string, number or nested structure is all accepted
          // here.
          0 -> _name = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _resolution = Resolution.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both name and resolution must be present in every list element, or the whole list fails to
      // parse.
      return GetStreamProfilesForVideoSourceQuery.StreamProfile(
        name = _name!!,
        resolution = _resolution!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStreamProfilesForVideoSourceQuery.StreamProfile,
    ) {
      writer.name("name")
      // AnyAdapter writes back whatever structure name holds.
      AnyAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("resolution")
      Resolution.obj().toJson(writer, customScalarAdapters, value.resolution)
    }
  }

  public object Resolution : Adapter<GetStreamProfilesForVideoSourceQuery.Resolution> {
    public val RESPONSE_NAMES: List<String> = listOf("height", "width")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetStreamProfilesForVideoSourceQuery.Resolution {
      // Matching is by name, so field order in the input does not matter. For example,
      // {"width":1920,"height":1080} selects index 1 first, then index 0, giving height 1080 and
      // width 1920.
      var _height: Int? = null
      var _width: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _height = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _width = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Either dimension missing makes the !! throw.
      return GetStreamProfilesForVideoSourceQuery.Resolution(
        height = _height!!,
        width = _width!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetStreamProfilesForVideoSourceQuery.Resolution,
    ) {
      // Output order is always height then width, whatever order the input used.
      writer.name("height")
      IntAdapter.toJson(writer, customScalarAdapters, value.height)
      writer.name("width")
      IntAdapter.toJson(writer, customScalarAdapters, value.width)
    }
  }
}
