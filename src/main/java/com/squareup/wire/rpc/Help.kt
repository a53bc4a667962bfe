/*
 * Models a protobuf message that holds an ordered list of nested links, each with a description
 * and url string, and keeps any unrecognized wire bytes as unknownFields. Each class's companion
 * ADAPTER does the wire work: encodedSize and encode write the bytes, decode rebuilds an instance
 * through forEachTag, and redact strips unknown bytes. The outer adapter hands every element to
 * Link.ADAPTER through asRepeated, so nested sizing, encoding and redaction always go through the
 * inner adapter. Values are changed only by copy, and equals and hashCode include unknownFields,
 * so messages that differ only in unrecognized bytes are unequal.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Links to additional information on handling an error.
 *
 * @param links
 * URL(s) pointing to additional information on handling the current error.
 */
class Help(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.rpc.Help${'$'}Link#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  links: List<Link> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Help, Nothing>(ADAPTER, unknownFields) {
  /**
   * URL(s) pointing to additional information on handling the current error.
   */
  val links: List<Link> = immutableCopyOf("links", links)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; the HIDDEN deprecation keeps Kotlin callers from seeing it, so instances come
   * from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * List equality is element-wise through Link.equals, so the same links in a different order are
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Help) return false
    if (unknownFields != other.unknownFields) return false
    if (links != other.links) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
   * that truly comes out as 0 is recomputed on every call but stays correct.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + links.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * An empty list is left out, so a message with no links prints as Help{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (links.isNotEmpty()) result += """links=$links"""
    return result.joinToString(prefix = "Help{", separator = ", ", postfix = "}")
  }

  /**
   * The new instance goes back through the constructor, so links passes through immutableCopyOf
   * again.
   */
  fun copy(links: List<Link> = this.links, unknownFields: ByteString = this.unknownFields):
      Help = Help(links, unknownFields)

  /**
   * Both fields are proto3 strings whose default is the empty string, and an empty value is never
   * written to the wire.
   */
  class Link(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
    )
    description: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
    )
    url: String = "",
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<Link, Nothing>(ADAPTER, unknownFields) {
    /**
     * Describes what the link offers.
     */
    val description: String = description

    /**
     * The URL of the link.
     */
    val url: String = url

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Link) return false
      if (unknownFields != other.unknownFields) return false
      if (description != other.description) return false
      if (url != other.url) return false
      return true
    }

    // Mixes the fields with multiplier 37: unknown-bytes hash u, description hash d and url hash r
    // give (u*37+d)*37+r.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + description.hashCode()
        result = result * 37 + url.hashCode()
        hashCode = result
      }
      return result
    }

    // Unlike Help.toString, both fields always appear, even when empty, and each value goes
    // through sanitize first.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """description=${sanitize(description)}"""
      result += """url=${sanitize(url)}"""
      return result.joinToString(prefix = "Link{", separator = ", ", postfix = "}")
    }

    fun copy(
      description: String = this.description,
      url: String = this.url,
      unknownFields: ByteString = this.unknownFields
    ): Link = Link(description, url, unknownFields)

    companion object {
      private const val serialVersionUID: Long = 0L

      @JvmField
      val ADAPTER: ProtoAdapter<Link> = object : ProtoAdapter<Link>(
        FieldEncoding.LENGTH_DELIMITED, 
        Link::class, 
        "type.googleapis.com/google.rpc.Help.Link", 
        Syntax.PROTO_3, 
        null, 
        "google/rpc/error_details.proto"
      ) {
        // Must skip exactly the fields encode skips; with an empty description and a non-empty
        // url, only tag 2 and the unknown bytes are counted.
        override fun encodedSize(value: Link): Int {
          var size = value.unknownFields.size
          if (value.description != "") size += STRING.encodedSizeWithTag(1, value.description)
          if (value.url != "") size += STRING.encodedSizeWithTag(2, value.url)
          return size
        }

        // Writes fields in ascending tag order and then appends the preserved unknown bytes.
        override fun encode(writer: ProtoWriter, value: Link) {
          if (value.description != "") STRING.encodeWithTag(writer, 1, value.description)
          if (value.url != "") STRING.encodeWithTag(writer, 2, value.url)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills the buffer from the end, so the steps run backwards to produce
        // the same layout as the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: Link) {
          writer.writeBytes(value.unknownFields)
          if (value.url != "") STRING.encodeWithTag(writer, 2, value.url)
          if (value.description != "") STRING.encodeWithTag(writer, 1, value.description)
        }

        // Fields start at their defaults, a repeated tag overwrites the earlier value, and unknown
        // tags are gathered into the ByteString that forEachTag returns.
        override fun decode(reader: ProtoReader): Link {
          var description: String = ""
          var url: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> description = STRING.decode(reader)
              2 -> url = STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Link(
            description = description,
            url = url,
            unknownFields = unknownFields
          )
        }

        // Only unknown bytes are dropped; description and url are kept as they are.
        override fun redact(value: Link): Link = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }
    }
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<Help> = object : ProtoAdapter<Help>(
      FieldEncoding.LENGTH_DELIMITED, 
      Help::class, 
      "type.googleapis.com/google.rpc.Help", 
      Syntax.PROTO_3, 
      null, 
      "google/rpc/error_details.proto"
    ) {
      override fun encodedSize(value: Help): Int {
        var size = value.unknownFields.size
        // asRepeated writes each link as its own tag-1 entry, so an empty list adds nothing beyond
        // the unknown bytes.
        size += Link.ADAPTER.asRepeated().encodedSizeWithTag(1, value.links)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Help) {
        Link.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.links)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: Help) {
        writer.writeBytes(value.unknownFields)
        // The unknown bytes go first here because the reverse writer places them last in the
        // output, matching the forward encode.
        Link.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.links)
      }

      override fun decode(reader: ProtoReader): Help {
        // Each tag-1 occurrence appends one decoded Link, so wire order becomes list order.
        val links = mutableListOf<Link>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> links.add(Link.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Help(
          links = links,
          unknownFields = unknownFields
        )
      }

      // Each link is redacted through Link.ADAPTER, and this message's own unknown bytes are
      // cleared as well.
      override fun redact(value: Help): Help = value.copy(
        links = value.links.redactElements(Link.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
