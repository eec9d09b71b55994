/*
 * Converts the JSON response of a video-sources query to and from nested objects, following the
 * path Data, then VideoSources, then a list of Edge, each Edge holding a Node whose device field
 * has more than one possible shape. Each fromJson loop matches the next key against its
 * RESPONSE_NAMES and branches on the returned index, and any other result ends the loop. Required
 * fields are then forced with !!, so a missing one throws. Device reads its __typename first, then
 * rewinds and reads the same object again through AsDeviceReference and AsError, each only when
 * its type condition matches.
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
import com.dortedex.vmsapi.api.GetVideoSourcesForArnQuery
import com.dortedex.vmsapi.api.type.NonNegativeInt

@Suppress("warnings")
object GetVideoSourcesForArnQuery_ResponseAdapter {
  // AsDeviceReference
  object AsDeviceReference : Adapter<GetVideoSourcesForArnQuery.AsDeviceReference> {
    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
        "id"
    )

    /**
     * Device calls this after rewinding, so the reader starts at the beginning of the same object
     * and __typename is read a second time here.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoSourcesForArnQuery.AsDeviceReference {
      var __typename: String? = null
      var id: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // id stays untyped because AnyAdapter decodes whatever JSON value is present, and the !!
          // below makes it required.
          1 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetVideoSourcesForArnQuery.AsDeviceReference(
        __typename = __typename!!,
        id = id!!
      )
    }

    /**
     * Writes only the two fields, with no object braces, because Device.toJson calls it inside the
     * object it has already opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoSourcesForArnQuery.AsDeviceReference) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  // AsError
  object AsError : Adapter<GetVideoSourcesForArnQuery.AsError> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
        "code",
        "reason"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoSourcesForArnQuery.AsError {
      var __typename: String? = null
      var code: Int? = null
      var reason: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // code is the NonNegativeInt custom scalar, and its adapter is looked up by type in
          // customScalarAdapters, so decoding depends on what was registered for
          // NonNegativeInt.type.
          1 -> code = customScalarAdapters.responseAdapterFor<Int>(NonNegativeInt.type).fromJson(reader, customScalarAdapters)
          // reason is optional: a JSON null or an absent key leaves it null without an error.
          2 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only code and __typename are forced, and reason passes through as null when absent.
      return GetVideoSourcesForArnQuery.AsError(
        __typename = __typename!!,
        code = code!!,
        reason = reason
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoSourcesForArnQuery.AsError) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("code")
      // Uses the same registered adapter as fromJson, so the written form of code matches the form
      // that is read.
      customScalarAdapters.responseAdapterFor<Int>(NonNegativeInt.type).toJson(writer, customScalarAdapters, value.code)

      writer.name("reason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }

  // Data
  object Data : Adapter<GetVideoSourcesForArnQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
        "videoSources"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoSourcesForArnQuery.Data {
      var videoSources: GetVideoSourcesForArnQuery.VideoSources? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the adapter consume the surrounding object braces, because
          // VideoSources.fromJson reads only the fields inside them.
          0 -> videoSources = VideoSources.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without videoSources fails here with a NullPointerException.
      return GetVideoSourcesForArnQuery.Data(
        videoSources = videoSources!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoSourcesForArnQuery.Data) {
      writer.name("videoSources")
      VideoSources.obj().toJson(writer, customScalarAdapters, value.videoSources)
    }
  }

  // Device
  object Device : Adapter<GetVideoSourcesForArnQuery.Device> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    /**
     * Example: for {"__typename":"Error","code":3,"reason":"x"}, the first pass sets __typename to
     * "Error". The DeviceReference check fails, so asDeviceReference stays null. After the rewind,
     * AsError reads code 3 and reason "x".
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoSourcesForArnQuery.Device {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Fails with an IllegalStateException before any type test, because every branch below needs
      // the concrete type name.
      check(__typename != null) { "__typename was not found" }

      var asDeviceReference: GetVideoSourcesForArnQuery.AsDeviceReference? = null
      // The two checks are independent, so the result holds a fragment for each condition that
      // matches and null for each that does not.
      if (possibleTypes("DeviceReference").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Rewind returns to the start of this object so that the fragment adapter can read fields
        // the first pass skipped. This only works because Node reads the device through a buffered
        // obj(true).
        reader.rewind()
        asDeviceReference = GetVideoSourcesForArnQuery_ResponseAdapter.AsDeviceReference.fromJson(reader, customScalarAdapters)
      }

      var asError: GetVideoSourcesForArnQuery.AsError? = null
      if (possibleTypes("Error").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        asError = GetVideoSourcesForArnQuery_ResponseAdapter.AsError.fromJson(reader, customScalarAdapters)
      }

      return GetVideoSourcesForArnQuery.Device(
        __typename = __typename,
        asDeviceReference = asDeviceReference,
        asError = asError
      )
    }

    /**
     * Writes __typename, then the fields of each non-null fragment, into the one object the caller
     * has opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoSourcesForArnQuery.Device) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.asDeviceReference != null) {
        GetVideoSourcesForArnQuery_ResponseAdapter.AsDeviceReference.toJson(writer, customScalarAdapters, value.asDeviceReference)
      }
      if (value.asError != null) {
        GetVideoSourcesForArnQuery_ResponseAdapter.AsError.toJson(writer, customScalarAdapters, value.asError)
      }
    }
  }

  // Edge
  object Edge : Adapter<GetVideoSourcesForArnQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf(
        "node"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoSourcesForArnQuery.Edge {
      var node: GetVideoSourcesForArnQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is required, and an edge without it throws at the !! below.
          0 -> node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetVideoSourcesForArnQuery.Edge(
        node = node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoSourcesForArnQuery.Edge) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  // Node
  object Node : Adapter<GetVideoSourcesForArnQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name",
        "index",
        "device"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoSourcesForArnQuery.Node {
      var id: Any? = null
      var name: String? = null
      var index: Int? = null
      var device: GetVideoSourcesForArnQuery.Device? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> index = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the device object so Device.fromJson can rewind and read it more
          // than once.
          3 -> device = Device.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All four fields are required, and any one missing throws a NullPointerException.
      return GetVideoSourcesForArnQuery.Node(
        id = id!!,
        name = name!!,
        index = index!!,
        device = device!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoSourcesForArnQuery.Node) {
      writer.name("id")
      AnyAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("index")
      IntAdapter.toJson(writer, customScalarAdapters, value.index)

      writer.name("device")
      // The device is written through the same obj(true) wrapper used for reading.
      Device.obj(true).toJson(writer, customScalarAdapters, value.device)
    }
  }

  // VideoSources
  object VideoSources : Adapter<GetVideoSourcesForArnQuery.VideoSources> {
    val RESPONSE_NAMES: List<String> = listOf(
        "edges"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetVideoSourcesForArnQuery.VideoSources {
      var edges: List<GetVideoSourcesForArnQuery.Edge>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array of edge objects, so an empty array gives an empty list,
          // while a missing key fails at the !! below.
          0 -> edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetVideoSourcesForArnQuery.VideoSources(
        edges = edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetVideoSourcesForArnQuery.VideoSources) {
      writer.name("edges")
      // Each edge is written as its own object inside the edges array.
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }
}
