/*
 * Models a proto3 error detail listing bad request fields: BadRequest holds a list of
 * FieldViolation messages, each with three strings and an optional LocalizedMessage. Each class
 * has a companion ProtoAdapter that sizes, writes forward or in reverse, decodes and redacts;
 * BadRequest's adapter hands every list element to FieldViolation.ADAPTER through asRepeated. Tags
 * the decoder does not know are kept in unknownFields and written back after the known fields, so
 * a decode then encode keeps them. Instances are never changed after construction; changes go
 * through copy, and hashCode is computed once and cached.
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
import com.squareup.wire.internal.decodeMessageOrDefer
import com.squareup.wire.internal.endMerges
import com.squareup.wire.internal.finishMerge
import com.squareup.wire.internal.hasMerges
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Describes violations in a client request.
 *
 * @param field_violations Describes all violations in a client request.
 */
class BadRequest(
  field_violations: List<FieldViolation> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BadRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.rpc.BadRequest${'$'}FieldViolation#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "fieldViolations",
    schemaIndex = 0,
  )
  /**
   * The constructor argument passes through immutableCopyOf, with the property name, before it is
   * stored, so this property is never the caller's list object as passed.
   */
  val field_violations: List<FieldViolation> = immutableCopyOf("field_violations", field_violations)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws AssertionError, so copy is the only way to derive
   * a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BadRequest) return false
    // unknownFields take part in equality, so two messages with the same violations but different
    // retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (field_violations != other.field_violations) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. With an
    // unknownFields hash of 5 and a list hash of 2, the result is 5 * 37 + 2 = 187. A true hash of
    // 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + field_violations.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a default instance prints as BadRequest{}.
    if (field_violations.isNotEmpty()) result += """field_violations=$field_violations"""
    return result.joinToString(", ", "BadRequest{", "}")
  }

  fun copy(field_violations: List<FieldViolation> = this.field_violations, unknownFields: ByteString
      = this.unknownFields): BadRequest = BadRequest(field_violations, unknownFields)

  /**
   * A message type used to describe a single bad request field.
   *
   * @param field_ A path that leads to a field in the request.
   * @param description A description of why the request element is bad.
   * @param reason The reason of the field-level error.
   * @param localized_message A localized error message for the field-level error.
   */
  class FieldViolation(
    field_: String = "",
    description: String = "",
    reason: String = "",
    localized_message: LocalizedMessage? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<FieldViolation, Nothing>(ADAPTER, unknownFields) {
    @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      declaredName = "field",
      schemaIndex = 0,
    )
    val field_: String = field_

    @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    val description: String = description

    @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    val reason: String = reason

    @WireField(
      tag = 4,
      adapter = "com.squareup.wire.rpc.LocalizedMessage#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "localizedMessage",
      schemaIndex = 3,
    )
    val localized_message: LocalizedMessage? = localized_message

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is FieldViolation) return false
      if (unknownFields != other.unknownFields) return false
      if (field_ != other.field_) return false
      if (description != other.description) return false
      if (reason != other.reason) return false
      if (localized_message != other.localized_message) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // Each field folds in as result * 37 + hash, in declaration order. A null
        // localized_message adds 0.
        result = result * 37 + field_.hashCode()
        result = result * 37 + description.hashCode()
        result = result * 37 + reason.hashCode()
        result = result * 37 + (localized_message?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      // The three strings are always printed, even when empty, and pass through sanitize first.
      // Only localized_message is left out when null.
      result += """field_=${sanitize(field_)}"""
      result += """description=${sanitize(description)}"""
      result += """reason=${sanitize(reason)}"""
      if (localized_message != null) result +=
          """localized_message=$localized_message"""
      return result.joinToString(", ", "FieldViolation{", "}")
    }

    fun copy(
      field_: String = this.field_,
      description: String = this.description,
      reason: String = this.reason,
      localized_message: LocalizedMessage? = this.localized_message,
      unknownFields: ByteString = this.unknownFields,
    ): FieldViolation =
        FieldViolation(field_, description, reason, localized_message, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<FieldViolation> = object : ProtoAdapter<FieldViolation>(
        FieldEncoding.LENGTH_DELIMITED, 
        FieldViolation::class, 
        "type.googleapis.com/google.rpc.BadRequest.FieldViolation", 
        Syntax.PROTO_3, 
        null, 
        "google/rpc/error_details.proto"
      ) {
        override fun encodedSize(`value`: FieldViolation): Int {
          var size = value.unknownFields.size
          // These conditions must match both encode methods. An empty string is the proto3 default
          // and is not written, so it adds no bytes.
          if (value.field_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.field_)
          if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
              value.description)
          if (value.reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason)
          if (value.localized_message != null) size +=
              LocalizedMessage.ADAPTER.encodedSizeWithTag(4, value.localized_message)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: FieldViolation) {
          if (value.field_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.field_)
          if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description)
          if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
          if (value.localized_message != null) LocalizedMessage.ADAPTER.encodeWithTag(writer, 4,
              value.localized_message)
          // Unknown fields are written after all known fields, in the order they were kept.
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: FieldViolation) {
          // ReverseProtoWriter builds its output back to front, so fields are written in the
          // opposite order: unknown bytes first, then tags 4 down to 1. This gives the same byte
          // order as the forward encode.
          writer.writeBytes(value.unknownFields)
          if (value.localized_message != null) LocalizedMessage.ADAPTER.encodeWithTag(writer, 4,
              value.localized_message)
          if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
          if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
              value.description)
          if (value.field_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.field_)
        }

        override fun decode(reader: ProtoReader): FieldViolation {
          // Each field starts at its proto3 default, so a tag missing from the input leaves "" or
          // null.
          var field_: String = ""
          var description: String = ""
          var reason: String = ""
          var localized_message: LocalizedMessage? = null
          val token = reader.beginMessage()
          while (true) {
            when (val tag = reader.nextTag()) {
              -1 -> break
              // If a string tag appears more than once, the last value read replaces the earlier
              // ones.
              1 -> field_ = ProtoAdapter.STRING.decode(reader)
              2 -> description = ProtoAdapter.STRING.decode(reader)
              3 -> reason = ProtoAdapter.STRING.decode(reader)
              // The value read so far is passed in, so a repeated tag 4 can be combined with it
              // rather than simply replaced. Some of that work may be deferred and finished after
              // the loop.
              4 -> localized_message = LocalizedMessage.ADAPTER.decodeMessageOrDefer(reader, 4,
                  localized_message)
              else -> reader.readUnknownField(tag)
            }
          }
          // This must run before any deferred merge is finished. Tags that reached
          // readUnknownField are returned here as raw bytes.
          val unknownFields = reader.endMessageAndGetUnknownFields(token)
          if (hasMerges(reader)) {
            // Only runs when the reader recorded merges. It finishes the combined tag-4 value, and
            // endMerges then clears the reader's merge state.
            localized_message = finishMerge(reader, 4, LocalizedMessage.ADAPTER,
                localized_message)
            endMerges(reader)
          }
          return FieldViolation(
            field_ = field_,
            description = description,
            reason = reason,
            localized_message = localized_message,
            unknownFields = unknownFields
          )
        }

        // Drops unknownFields and redacts the nested message through LocalizedMessage.ADAPTER. The
        // three strings are copied as they are.
        override fun redact(`value`: FieldViolation): FieldViolation = value.copy(
          localized_message = value.localized_message?.let(LocalizedMessage.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BadRequest> = object : ProtoAdapter<BadRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      BadRequest::class, 
      "type.googleapis.com/google.rpc.BadRequest", 
      Syntax.PROTO_3, 
      null, 
      "google/rpc/error_details.proto"
    ) {
      override fun encodedSize(`value`: BadRequest): Int {
        var size = value.unknownFields.size
        // Each list element becomes its own tag-1 record sized by FieldViolation.ADAPTER. The
        // result must match what both encode methods write.
        size += FieldViolation.ADAPTER.asRepeated().encodedSizeWithTag(1, value.field_violations)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: BadRequest) {
        FieldViolation.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.field_violations)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: BadRequest) {
        writer.writeBytes(value.unknownFields)
        // Unknown bytes are written first here because the reverse writer prepends, so they still
        // end up after the list in the output.
        FieldViolation.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.field_violations)
      }

      override fun decode(reader: ProtoReader): BadRequest {
        val field_violations = mutableListOf<FieldViolation>()
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // Every tag-1 record appends one element, so list order follows the order in the
            // input.
            1 -> field_violations.add(FieldViolation.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return BadRequest(
          field_violations = field_violations,
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: BadRequest): BadRequest = value.copy(
        field_violations = value.field_violations.redactElements(FieldViolation.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * A fixed serialization version.
     */
    private const val serialVersionUID: Long = 0L
  }
}
