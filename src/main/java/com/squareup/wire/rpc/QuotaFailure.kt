/*
 * Models a quota-failure error detail as an immutable protobuf message. The message holds a list
 * of Violation records, and each record has string fields, a string-to-string map and two 64-bit
 * counts. Each class's companion ADAPTER converts between instances and proto3 wire bytes: encode
 * and encodedSize walk fields in tag order, the ReverseProtoWriter overload walks them backwards,
 * and decode rebuilds an instance from tags arriving in any order. QuotaFailure's adapter hands
 * each list element to Violation.ADAPTER, so sizing, writing, reading and redaction of nested
 * records all share one path. Bytes for tags the decoder does not recognize travel in
 * unknownFields and are written back out, except by redact.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Describes how a quota check failed.
 */
class QuotaFailure(
  violations: List<Violation> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QuotaFailure, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.rpc.QuotaFailure${'$'}Violation#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Tag-1 records are decoded in arrival order, so list order equals wire order; an empty list
   * writes nothing.
   */
  val violations: List<Violation> = immutableCopyOf("violations", violations)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN deprecation keeps Kotlin callers from referencing it, so copy is
   * the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages with the same violations but different unknownFields bytes compare unequal; list
   * equality compares Violation elements in order using their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QuotaFailure) return false
    if (unknownFields != other.unknownFields) return false
    if (violations != other.violations) return false
    return true
  }

  /**
   * super.hashCode caches the result, with 0 meaning not yet computed; if the combination itself
   * comes out 0, it is recomputed on every call. The multiply-and-add wraps silently on Int
   * overflow.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + violations.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Only a non-empty list is shown, so a message without violations prints as QuotaFailure{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (violations.isNotEmpty()) result += """violations=$violations"""
    return result.joinToString(prefix = "QuotaFailure{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance; arguments left out keep this instance's values, including its unknown
   * bytes.
   */
  fun copy(
    violations: List<Violation> = this.violations,
    unknownFields: ByteString = this.unknownFields,
  ): QuotaFailure = QuotaFailure(violations, unknownFields)

  /**
   * Describes a single quota violation.
   */
  class Violation(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    val subject: String = "",
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    val description: String = "",
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "apiService",
      schemaIndex = 2,
    )
    val api_service: String = "",
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "quotaMetric",
      schemaIndex = 3,
    )
    val quota_metric: String = "",
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "quotaId",
      schemaIndex = 4,
    )
    val quota_id: String = "",
    quota_dimensions: Map<String, String> = emptyMap(),
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "quotaValue",
      schemaIndex = 6,
    )
    val quota_value: Long = 0L,
    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "futureQuotaValue",
      schemaIndex = 7,
    )
    val future_quota_value: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Violation, Nothing>(ADAPTER, unknownFields) {
    // Map field with string keys and values; it carries no OMIT_IDENTITY label, and the adapter
    // below passes the whole map to the map adapter regardless of its size.
    @field:WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "quotaDimensions",
      schemaIndex = 5,
    )
    val quota_dimensions: Map<String, String> = immutableCopyOf("quota_dimensions", quota_dimensions)

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    // Always throws, like QuotaFailure.newBuilder; derive changed values through copy.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares unknownFields first, then each field in declaration order; a null
    // future_quota_value and an explicit 0 are different values.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Violation) return false
      if (unknownFields != other.unknownFields) return false
      if (subject != other.subject) return false
      if (description != other.description) return false
      if (api_service != other.api_service) return false
      if (quota_metric != other.quota_metric) return false
      if (quota_id != other.quota_id) return false
      if (quota_dimensions != other.quota_dimensions) return false
      if (quota_value != other.quota_value) return false
      if (future_quota_value != other.future_quota_value) return false
      return true
    }

    // Same caching scheme as QuotaFailure.hashCode, folding nine components with multiplier 37. A
    // null future_quota_value contributes 0, so null and 0L hash alike while equals still tells
    // them apart.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + subject.hashCode()
        result = result * 37 + description.hashCode()
        result = result * 37 + api_service.hashCode()
        result = result * 37 + quota_metric.hashCode()
        result = result * 37 + quota_id.hashCode()
        result = result * 37 + quota_dimensions.hashCode()
        result = result * 37 + quota_value.hashCode()
        result = result * 37 + (future_quota_value?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    // String fields are always listed, even when empty, and pass through sanitize. The map appears
    // only when non-empty and future_quota_value only when non-null, while quota_value is always
    // shown, zero included.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """subject=${sanitize(subject)}"""
      result += """description=${sanitize(description)}"""
      result += """api_service=${sanitize(api_service)}"""
      result += """quota_metric=${sanitize(quota_metric)}"""
      result += """quota_id=${sanitize(quota_id)}"""
      if (quota_dimensions.isNotEmpty()) result += """quota_dimensions=${sanitize(quota_dimensions)}"""
      result += """quota_value=$quota_value"""
      if (future_quota_value != null) result += """future_quota_value=$future_quota_value"""
      return result.joinToString(prefix = "Violation{", separator = ", ", postfix = "}")
    }

    // Arguments go positionally to the constructor, so their order must match its parameter list.
    fun copy(
      subject: String = this.subject,
      description: String = this.description,
      api_service: String = this.api_service,
      quota_metric: String = this.quota_metric,
      quota_id: String = this.quota_id,
      quota_dimensions: Map<String, String> = this.quota_dimensions,
      quota_value: Long = this.quota_value,
      future_quota_value: Long? = this.future_quota_value,
      unknownFields: ByteString = this.unknownFields,
    ): Violation = Violation(subject, description, api_service, quota_metric, quota_id,
        quota_dimensions, quota_value, future_quota_value, unknownFields)

    // Holds the adapter that serializes Violation; QuotaFailure's adapter calls it for each list
    // element.
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Violation> = object : ProtoAdapter<Violation>(
        FieldEncoding.LENGTH_DELIMITED, 
        Violation::class, 
        "type.googleapis.com/google.rpc.QuotaFailure.Violation", 
        Syntax.PROTO_3, 
        null, 
        "google/rpc/error_details.proto"
      ) {
        // Created on first use, then reused by encodedSize, both encode overloads and decode; each
        // map entry is written as its own tag-6 record with a string key and value.
        private val quota_dimensionsAdapter: ProtoAdapter<Map<String, String>> by lazy {
          ProtoAdapter.newMapAdapter(STRING, STRING)
        }

        // Must agree byte for byte with encode. Fields equal to their proto3 default are skipped:
        // subject = "ab" costs 1 key byte + 1 length byte + 2 bytes = 4, while quota_value = 0
        // costs nothing. future_quota_value is skipped only when null, so an explicit 0 still
        // costs 2 bytes.
        override fun encodedSize(value: Violation): Int {
          var size = value.unknownFields.size
          if (value.subject != "") size += STRING.encodedSizeWithTag(1, value.subject)
          if (value.description != "") size += STRING.encodedSizeWithTag(2, value.description)
          if (value.api_service != "") size += STRING.encodedSizeWithTag(3, value.api_service)
          if (value.quota_metric != "") size += STRING.encodedSizeWithTag(4, value.quota_metric)
          if (value.quota_id != "") size += STRING.encodedSizeWithTag(5, value.quota_id)
          size += quota_dimensionsAdapter.encodedSizeWithTag(6, value.quota_dimensions)
          if (value.quota_value != 0L) size += INT64.encodedSizeWithTag(7, value.quota_value)
          size += INT64.encodedSizeWithTag(8, value.future_quota_value)
          return size
        }

        // Writes fields in ascending tag order and appends unknownFields last, so re-encoding a
        // decoded message keeps bytes the decoder did not understand.
        override fun encode(writer: ProtoWriter, value: Violation) {
          if (value.subject != "") STRING.encodeWithTag(writer, 1, value.subject)
          if (value.description != "") STRING.encodeWithTag(writer, 2, value.description)
          if (value.api_service != "") STRING.encodeWithTag(writer, 3, value.api_service)
          if (value.quota_metric != "") STRING.encodeWithTag(writer, 4, value.quota_metric)
          if (value.quota_id != "") STRING.encodeWithTag(writer, 5, value.quota_id)
          quota_dimensionsAdapter.encodeWithTag(writer, 6, value.quota_dimensions)
          if (value.quota_value != 0L) INT64.encodeWithTag(writer, 7, value.quota_value)
          INT64.encodeWithTag(writer, 8, value.future_quota_value)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so the steps run in the opposite
        // order, unknownFields first and tag 1 last, yielding the same byte layout as the forward
        // encode.
        override fun encode(writer: ReverseProtoWriter, value: Violation) {
          writer.writeBytes(value.unknownFields)
          INT64.encodeWithTag(writer, 8, value.future_quota_value)
          if (value.quota_value != 0L) INT64.encodeWithTag(writer, 7, value.quota_value)
          quota_dimensionsAdapter.encodeWithTag(writer, 6, value.quota_dimensions)
          if (value.quota_id != "") STRING.encodeWithTag(writer, 5, value.quota_id)
          if (value.quota_metric != "") STRING.encodeWithTag(writer, 4, value.quota_metric)
          if (value.api_service != "") STRING.encodeWithTag(writer, 3, value.api_service)
          if (value.description != "") STRING.encodeWithTag(writer, 2, value.description)
          if (value.subject != "") STRING.encodeWithTag(writer, 1, value.subject)
        }

        // Locals start at proto3 defaults, so absent tags yield empty strings, 0 and a null
        // future_quota_value. When a scalar tag repeats, the later value overwrites the earlier
        // one, so the last one wins; forEachTag returns the bytes gathered by readUnknownField.
        override fun decode(reader: ProtoReader): Violation {
          var subject: String = ""
          var description: String = ""
          var api_service: String = ""
          var quota_metric: String = ""
          var quota_id: String = ""
          val quota_dimensions = mutableMapOf<String, String>()
          var quota_value: Long = 0L
          var future_quota_value: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            // Integer fields arriving length-delimited are kept as unknown fields.
            if (reader.peekFieldEncoding() == FieldEncoding.LENGTH_DELIMITED && (tag == 7 || tag == 8)) {
              // The raw record is preserved rather than parsed, so decoding goes on and encode
              // later writes it back out.
              reader.readUnknownField(tag)
              return@forEachTag
            }
            when (tag) {
              1 -> subject = STRING.decode(reader)
              2 -> description = STRING.decode(reader)
              3 -> api_service = STRING.decode(reader)
              4 -> quota_metric = STRING.decode(reader)
              5 -> quota_id = STRING.decode(reader)
              // Each tag-6 record holds one entry; putAll merges them, and when a key repeats, the
              // value read last stays.
              6 -> quota_dimensions.putAll(quota_dimensionsAdapter.decode(reader))
              7 -> quota_value = INT64.decode(reader)
              8 -> future_quota_value = INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Violation(
            subject = subject,
            description = description,
            api_service = api_service,
            quota_metric = quota_metric,
            quota_id = quota_id,
            quota_dimensions = quota_dimensions,
            quota_value = quota_value,
            future_quota_value = future_quota_value,
            unknownFields = unknownFields
          )
        }

        // None of Violation's fields is marked redacted, so only unknownFields is dropped and
        // every value stays.
        override fun redact(value: Violation): Violation = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Constant version identifier read by Java serialization.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Holds the adapter for the outer message; its methods delegate each list element to
   * Violation.ADAPTER.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QuotaFailure> = object : ProtoAdapter<QuotaFailure>(
      FieldEncoding.LENGTH_DELIMITED, 
      QuotaFailure::class, 
      "type.googleapis.com/google.rpc.QuotaFailure", 
      Syntax.PROTO_3, 
      null, 
      "google/rpc/error_details.proto"
    ) {
      // Each violation is sized as a tag-1 record carrying its own length prefix; an empty list
      // adds nothing, so an empty message with no unknown bytes has size 0.
      override fun encodedSize(value: QuotaFailure): Int {
        var size = value.unknownFields.size
        size += QuotaFailure.Violation.ADAPTER.asRepeated().encodedSizeWithTag(1, value.violations)
        return size
      }

      // Elements are written in list order, then unknownFields.
      override fun encode(writer: ProtoWriter, value: QuotaFailure) {
        QuotaFailure.Violation.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.violations)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror of the forward encode for a writer that fills from the end: unknown bytes first,
      // then the list.
      override fun encode(writer: ReverseProtoWriter, value: QuotaFailure) {
        writer.writeBytes(value.unknownFields)
        QuotaFailure.Violation.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.violations)
      }

      // Elements are appended in the order their tag-1 records appear, and Violation.ADAPTER
      // decodes each one as a nested message.
      override fun decode(reader: ProtoReader): QuotaFailure {
        val violations = mutableListOf<Violation>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> violations.add(QuotaFailure.Violation.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return QuotaFailure(
          violations = violations,
          unknownFields = unknownFields
        )
      }

      // Redacts every element through Violation.ADAPTER and drops unknown bytes at both levels.
      override fun redact(value: QuotaFailure): QuotaFailure = value.copy(
        violations = value.violations.redactElements(QuotaFailure.Violation.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Constant version identifier read by Java serialization.
     */
    private const val serialVersionUID: Long = 0L
  }
}
