/*
 * Defines an immutable proto3 message with four string fields, tags 1 to 4, plus preserved unknown
 * bytes, and a companion ADAPTER for protobuf binary. The adapter's encodedSize, forward encode
 * and reverse encode each skip empty strings, and all three must cover the same fields in matching
 * order, or size prefixes and output bytes disagree. decode starts every field at the empty
 * default, so a missing field and an explicitly empty one read back the same. equals, hashCode,
 * toString and copy cover every field, so any added field must be added to each of them.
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

class ResourceInfo(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "resourceType",
      schemaIndex = 0,
  )
  val resource_type: String = "",
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "resourceName",
      schemaIndex = 1,
  )
  val resource_name: String = "",
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
  )
  val owner: String = "",
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
  )
  val description: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ResourceInfo, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin; use copy to change fields.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResourceInfo) return false
    // Unrecognized bytes take part in equality, so a message decoded from data with extra tags
    // differs from one built with the same four strings.
    if (unknownFields != other.unknownFields) return false
    if (resource_type != other.resource_type) return false
    if (resource_name != other.resource_name) return false
    if (owner != other.owner) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches in the inherited hashCode field with 0 as the unset marker; safe to cache only
    // because every field is a read-only val.
    var result = hashCode
    if (result == 0) {
      // Each step multiplies by 37 before adding the next field's hash, so swapping values between
      // fields normally changes the result.
      result = unknownFields.hashCode()
      result = result * 37 + resource_type.hashCode()
      result = result * 37 + resource_name.hashCode()
      result = result * 37 + owner.hashCode()
      result = result * 37 + description.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """resource_type=${sanitize(resource_type)}"""
    result += """resource_name=${sanitize(resource_name)}"""
    result += """owner=${sanitize(owner)}"""
    result += """description=${sanitize(description)}"""
    // Fields print in declaration order, each value passed through sanitize, wrapped as
    // ResourceInfo{...}.
    return result.joinToString(prefix = "ResourceInfo{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep this instance's values, including its unknown bytes; the original is
   * never modified.
   */
  fun copy(
    resource_type: String = this.resource_type,
    resource_name: String = this.resource_name,
    owner: String = this.owner,
    description: String = this.description,
    unknownFields: ByteString = this.unknownFields
  ): ResourceInfo = ResourceInfo(resource_type, resource_name, owner, description, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ResourceInfo> = object : ProtoAdapter<ResourceInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResourceInfo::class, 
      "type.googleapis.com/google.rpc.ResourceInfo", 
      Syntax.PROTO_3, 
      null, 
      "google/rpc/error_details.proto"
    ) {
      override fun encodedSize(value: ResourceInfo): Int {
        // Worked example: resource_type "disk" with the other fields empty and no unknown bytes
        // gives 1 tag byte + 1 length byte + 4 = 6; each empty field contributes 0.
        var size = value.unknownFields.size
        if (value.resource_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.resource_type)
        if (value.resource_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.resource_name)
        if (value.owner != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.owner)
        if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ResourceInfo) {
        if (value.resource_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.resource_type)
        if (value.resource_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resource_name)
        if (value.owner != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.owner)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.description)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front, so unknown bytes come first and tag 4 precedes tag 1, leaving the
      // final buffer in the same tag 1, 2, 3, 4, unknown order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ResourceInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.description)
        if (value.owner != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.owner)
        if (value.resource_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resource_name)
        if (value.resource_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.resource_type)
      }

      override fun decode(reader: ProtoReader): ResourceInfo {
        var resource_type: String = ""
        var resource_name: String = ""
        var owner: String = ""
        var description: String = ""
        // Tags outside 1 to 4 go to readUnknownField, and forEachTag returns them as the
        // ByteString kept on the new instance; a repeated known tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> resource_type = ProtoAdapter.STRING.decode(reader)
            2 -> resource_name = ProtoAdapter.STRING.decode(reader)
            3 -> owner = ProtoAdapter.STRING.decode(reader)
            4 -> description = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ResourceInfo(
          resource_type = resource_type,
          resource_name = resource_name,
          owner = owner,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; all four strings pass through as they are.
      override fun redact(value: ResourceInfo): ResourceInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version of the class.
    private const val serialVersionUID: Long = 0L
  }
}
