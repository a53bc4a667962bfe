/*
 * Models a protobuf message that pairs a locale string with a message string and keeps any
 * unrecognized wire bytes as unknownFields. The companion ADAPTER sizes, encodes, decodes and
 * redacts instances. Both fields use the proto3 rule that an empty string is the default and is
 * left off the wire, and the adapter's size and encode methods must agree on that. Instances
 * change only through copy, and equals and hashCode take unknownFields into account.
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
import okio.ByteString

/**
 * A localized error message.
 *
 * @param locale
 * The locale of the message.
 * @param message
 * The localized error message in the above locale.
 */
class LocalizedMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  locale: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  message: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LocalizedMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * The locale of the message.
   */
  val locale: String = locale

  /**
   * The localized error message in the above locale.
   */
  val message: String = message

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; the HIDDEN deprecation keeps it out of Kotlin, so instances are built with the
   * constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes take part in equality, so a decoded message with extra unrecognized fields is
   * not equal to one built by hand.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalizedMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (locale != other.locale) return false
    if (message != other.message) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not computed, and combines
   * the three hashes with multiplier 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + locale.hashCode()
      result = result * 37 + message.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both fields always appear, even when empty, and each value passes through sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """locale=${sanitize(locale)}"""
    result += """message=${sanitize(message)}"""
    return result.joinToString(prefix = "LocalizedMessage{", separator = ", ", postfix = "}")
  }

  fun copy(
    locale: String = this.locale,
    message: String = this.message,
    unknownFields: ByteString = this.unknownFields
  ): LocalizedMessage = LocalizedMessage(locale, message, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<LocalizedMessage> = object : ProtoAdapter<LocalizedMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocalizedMessage::class, 
      "type.googleapis.com/google.rpc.LocalizedMessage", 
      Syntax.PROTO_3, 
      null, 
      "google/rpc/error_details.proto"
    ) {
      // An empty locale or message adds nothing, so a default instance with no unknown bytes has
      // size 0.
      override fun encodedSize(value: LocalizedMessage): Int {
        var size = value.unknownFields.size
        if (value.locale != "") size += STRING.encodedSizeWithTag(1, value.locale)
        if (value.message != "") size += STRING.encodedSizeWithTag(2, value.message)
        return size
      }

      override fun encode(writer: ProtoWriter, value: LocalizedMessage) {
        if (value.locale != "") STRING.encodeWithTag(writer, 1, value.locale)
        if (value.message != "") STRING.encodeWithTag(writer, 2, value.message)
        writer.writeBytes(value.unknownFields)
      }

      // Writes in reverse order, unknown bytes first, then message, then locale, because the
      // reverse writer builds the output from the end.
      override fun encode(writer: ReverseProtoWriter, value: LocalizedMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.message != "") STRING.encodeWithTag(writer, 2, value.message)
        if (value.locale != "") STRING.encodeWithTag(writer, 1, value.locale)
      }

      // A repeated tag overwrites the earlier value, and tags other than 1 and 2 are kept as
      // unknown bytes instead of being dropped.
      override fun decode(reader: ProtoReader): LocalizedMessage {
        var locale: String = ""
        var message: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> locale = STRING.decode(reader)
            2 -> message = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LocalizedMessage(
          locale = locale,
          message = message,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are removed; locale and message stay unchanged.
      override fun redact(value: LocalizedMessage): LocalizedMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
