/*
 * Defines an immutable proto3 message with two string fields plus any unrecognized wire bytes, and
 * a companion ADAPTER that converts it to and from protobuf binary. Instances come from the
 * constructor, copy or the adapter's decode, which fills defaults and collects unknown tags.
 * encodedSize and both encode paths skip any field still equal to the empty string, so the three
 * must stay in step. The cached hash relies on no field changing after construction.
 */
package com.squareup.wire.rpc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class RequestInfo(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "requestId",
      schemaIndex = 0,
  )
  val request_id: String = "",
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "servingData",
      schemaIndex = 1,
  )
  val serving_data: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestInfo, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, and the HIDDEN level keeps Kotlin callers from reaching it; copy
   * is how to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestInfo) return false
    // Unknown field bytes count, so two messages with identical strings but different unrecognized
    // data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (serving_data != other.serving_data) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a true hash
    // of 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + serving_data.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=${sanitize(request_id)}"""
    result += """serving_data=${sanitize(serving_data)}"""
    return result.joinToString(prefix = "RequestInfo{", separator = ", ", postfix = "}")
  }

  fun copy(
    request_id: String = this.request_id,
    serving_data: String = this.serving_data,
    unknownFields: ByteString = this.unknownFields
  ): RequestInfo = RequestInfo(request_id, serving_data, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RequestInfo> = object : ProtoAdapter<RequestInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestInfo::class, 
      "type.googleapis.com/google.rpc.RequestInfo", 
      Syntax.PROTO_3, 
      null, 
      "google/rpc/error_details.proto"
    ) {
      // Must equal the byte count encode writes: the unknown bytes plus, for each non-empty
      // string, its tag, length prefix and UTF-8 bytes; an empty string adds nothing.
      override fun encodedSize(value: RequestInfo): Int {
        var size = value.unknownFields.size
        if (value.request_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_id)
        if (value.serving_data != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.serving_data)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RequestInfo) {
        if (value.request_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id)
        if (value.serving_data != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.serving_data)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing unknown bytes first and tags in
      // descending order gives the same byte order as the forward encode: tag 1, tag 2, then
      // unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: RequestInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.serving_data != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.serving_data)
        if (value.request_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): RequestInfo {
        var request_id: String = ""
        var serving_data: String = ""
        // forEachTag loops until the message ends and returns what readUnknownField gathered; a
        // repeated tag keeps its last value, and an absent tag leaves the empty default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.STRING.decode(reader)
            2 -> serving_data = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestInfo(
          request_id = request_id,
          serving_data = serving_data,
          unknownFields = unknownFields
        )
      }

      // Keeps both strings unchanged and only drops the unrecognized bytes.
      override fun redact(value: RequestInfo): RequestInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
