/*
 * Checks the error-detail messages against the runtime. Each message encodes identically through
 * the reverse and forward writers and decodes back. Unknown records stay with their own message
 * until redact drops them, and a message field that comes twice is merged. Short or malformed
 * input throws. Later cases pin the varint, key and length rules with hand-built bytes.
 */
package com.squareup.wire.rpc

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.ProtocolException
import okio.ByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorDetailsTest {
  /**
   * The non-ASCII characters make the UTF-8 byte count exceed the character count, and encoded
   * sizes must count bytes.
   */
  private val localized = LocalizedMessage(locale = "de-CH", message = "Ungültiger Wert – prüfen")
  private val badRequest = BadRequest(
    listOf(
      BadRequest.FieldViolation("name", "too long", "LENGTH", localized),
      BadRequest.FieldViolation(field_ = "age", description = "négatif"),
    ),
  )
  /**
   * The second violation's quota_value of -1 needs a ten-byte varint.
   */
  private val quotaFailure = QuotaFailure(
    listOf(
      QuotaFailure.Violation(
        subject = "project:1",
        description = "日本語",
        api_service = "svc",
        quota_metric = "metric",
        quota_id = "id",
        quota_dimensions = mapOf("region" to "eu", "zone" to "b"),
        quota_value = 100,
        future_quota_value = 0,
      ),
      QuotaFailure.Violation(subject = "project:2", quota_value = -1),
    ),
  )

  @Test fun everyMessageRoundTrips() {
    assertRoundTrip(BadRequest.ADAPTER, badRequest)
    assertRoundTrip(Help.ADAPTER, Help(listOf(Help.Link("docs", "https://a.test/"), Help.Link("faq", "https://b.test/"))))
    assertRoundTrip(LocalizedMessage.ADAPTER, localized)
    assertRoundTrip(QuotaFailure.ADAPTER, quotaFailure)
    assertRoundTrip(RequestInfo.ADAPTER, RequestInfo("req-1", "zürich"))
    assertRoundTrip(ResourceInfo.ADAPTER, ResourceInfo("disk", "d1", "owner", "kaputt ✓"))
  }

  @Test fun unknownFieldsAreKeptThenRedacted() {
    val innerUnknown = bytes(0x48, 0x96, 0x01) // tag 9, varint 150
    val topUnknown = bytes(0x7A, 0x01, 'x'.code) // tag 15, length-delimited "x"
    val violation = BadRequest.FieldViolation(field_ = "name", localized_message = localized)
    val encoded = record(1, BadRequest.FieldViolation.ADAPTER.encode(violation) + innerUnknown) + topUnknown

    val decoded = BadRequest.ADAPTER.decode(encoded)
    assertEquals(ByteString.of(topUnknown), decoded.unknownFields)
    assertEquals(ByteString.of(innerUnknown), decoded.field_violations.single().unknownFields)
    // Re-encoding yields the same bytes, so each message writes its unknown records back after its
    // known fields.
    assertArrayEquals(encoded, BadRequest.ADAPTER.encode(decoded))
    // Redact drops both unknown records, while the nested localized message survives.
    assertEquals(BadRequest(listOf(violation)), BadRequest.ADAPTER.redact(decoded))
  }

  @Test fun repeatedMessageFieldIsMerged() {
    val first = record(4, LocalizedMessage.ADAPTER.encode(LocalizedMessage(locale = "en")))
    val second = record(4, LocalizedMessage.ADAPTER.encode(LocalizedMessage(message = "hi")))
    val merged = BadRequest.FieldViolation(field_ = "f", localized_message = LocalizedMessage("en", "hi"))
    // Tag 4 comes twice: the first gives locale en, the second message hi, and the decoded
    // violation holds both.
    val violation = record(1, "f".toByteArray()) + first + second
    assertEquals(merged, BadRequest.FieldViolation.ADAPTER.decode(violation))

    // Each violation record merges on its own, giving two equal merged violations.
    val badRequest = BadRequest.ADAPTER.decode(record(1, violation) + record(1, violation))
    assertEquals(BadRequest(listOf(merged, merged)), badRequest)
  }

  @Test fun lengthDelimitedQuotaValuesAreKeptAsUnknown() {
    val unknown = record(7, bytes(1, 2)) + record(8, bytes(3))
    // Tags 7 and 8 arrive length-delimited here, though the encoder writes them as varints, and
    // decoding keeps both records as unknown fields rather than throwing.
    val violation = QuotaFailure.Violation.ADAPTER.decode(record(1, "s".toByteArray()) + unknown)
    assertEquals(QuotaFailure.Violation(subject = "s", unknownFields = ByteString.of(unknown)), violation)
  }

  @Test fun toStringIsSanitizedAndCopyChangesOnlyWhatItNames() {
    val violation = BadRequest.FieldViolation(field_ = "f", description = "a, b}")
    // The comma and brace are escaped with backslashes, and the absent localized message is not
    // printed.
    assertEquals("FieldViolation{field_=f, description=a\\, b\\}, reason=}", violation.toString())
    // The map key's comma and the value's brackets are escaped too, and the unset
    // future_quota_value is not printed.
    assertEquals(
      "Violation{subject=, description=, api_service=, quota_metric=, quota_id=, " +
        "quota_dimensions={k\\,1=v\\[\\]}, quota_value=0}",
      QuotaFailure.Violation(quota_dimensions = mapOf("k,1" to "v[]")).toString(),
    )
    assertEquals(
      BadRequest.FieldViolation("f", "a, b}", "why", null),
      violation.copy(reason = "why"),
    )
  }

  @Test fun messagesSurviveJavaSerialization() {
    val bytes = ByteArrayOutputStream()
    ObjectOutputStream(bytes).use { it.writeObject(quotaFailure) }
    val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
    assertEquals(quotaFailure, copy)
    // The cached hash code is transient, so the copy computes its own, and it still matches.
    assertEquals(quotaFailure.hashCode(), copy.hashCode())
  }

  @Test fun truncatedBytesThrowIOException() {
    val encoded = BadRequest.ADAPTER.encode(badRequest)
    // Each cut leaves a key, length or value short of the bytes left, so decoding throws
    // EOFException.
    for (cut in listOf(1, 2, 10, encoded.size - 1)) {
      assertThrows(IOException::class.java) { BadRequest.ADAPTER.decode(encoded.copyOf(cut)) }
    }
    // Key 0x38 is tag 7 as a varint, and 0x96 sets the continuation bit with nothing after it.
    assertThrows(EOFException::class.java) { QuotaFailure.Violation.ADAPTER.decode(bytes(0x38, 0x96)) }
  }

  // The rules of the runtime that the jobs above rest on.

  @Test fun reverseWriterPutsWhatIsWrittenLastFirst() {
    // Although the writer fills from the end, fields come out in tag order: key 0x0A for tag 1,
    // then 0x12 for tag 2.
    assertArrayEquals(
      bytes(0x0A, 2, 'e'.code, 'n'.code, 0x12, 2, 'h'.code, 'i'.code),
      LocalizedMessage.ADAPTER.encode(LocalizedMessage("en", "hi")),
    )
    val writer = ReverseProtoWriter()
    // Three hundred one-byte writes overrun the 256-byte buffer, so reserve must grow it and keep
    // the written bytes at its end.
    repeat(300) { writer.writeBytes(ByteString.of(bytes(it))) }
    assertArrayEquals(ByteArray(300) { (299 - it).toByte() }, writer.toByteArray())
  }

  @Test fun varintsTakeSevenBitsAByte() {
    val violation = QuotaFailure.Violation(quota_value = 300, future_quota_value = -1)
    // For 300, the low seven bits 0x2C plus the continuation bit give 0xAC, and 300 ushr 7 gives
    // 2. For -1, nine 0xFF bytes and a final 0x01 cover all 64 bits.
    val encoded = bytes(0x38, 0xAC, 0x02, 0x40, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01)
    assertArrayEquals(encoded, QuotaFailure.Violation.ADAPTER.encode(violation))
    assertEquals(violation, QuotaFailure.Violation.ADAPTER.decode(encoded))
    // varint64Size gives (70 - 0) / 7 = 10 for Long.MIN_VALUE, and (70 - 57) / 7 = 1 for 127.
    assertEquals(10, ProtoAdapter.INT64.encodedSize(Long.MIN_VALUE))
    assertEquals(1, ProtoAdapter.INT64.encodedSize(127L))
  }

  @Test fun nestedLengthsLongerThanOneByte() {
    val long = BadRequest.FieldViolation(description = "x".repeat(300), localized_message = LocalizedMessage(message = "y".repeat(200)))
    val request = BadRequest(List(5) { long })
    // The length 509 is 0x1FD: 0xFD holds its low seven bits with the continuation bit set, and
    // 0x03 holds the rest.
    val encoded = BadRequest.ADAPTER.encode(request)
    // A violation of (1 + 2 + 300) + (1 + 2 + (1 + 2 + 200)) = 509 bytes: its length takes two.
    assertArrayEquals(bytes(0x0A, 0xFD, 0x03), encoded.copyOf(3))
    assertRoundTrip(BadRequest.ADAPTER, request)
  }

  @Test fun mergesFollowProtobufAndStayInTheirMessage() {
    val first = record(4, LocalizedMessage.ADAPTER.encode(LocalizedMessage("en", "a")) + bytes(0x18, 1))
    val second = record(4, LocalizedMessage.ADAPTER.encode(LocalizedMessage(message = "b")) + bytes(0x18, 2))
    val single = record(4, LocalizedMessage.ADAPTER.encode(LocalizedMessage("fr", "c")))
    val parentUnknown = bytes(0x18, 3)
    // The first violation holds two tag-4 records, so the second is deferred and merged when that
    // violation ends; neither the next violation nor the parent may see it.
    val decoded = BadRequest.ADAPTER.decode(record(1, first + second) + record(1, single) + parentUnknown)

    // The second message has no locale, so en stays, b replaces a, and the unknown records append
    // in order.
    val laterWins = LocalizedMessage("en", "b", ByteString.of(bytes(0x18, 1, 0x18, 2)))
    assertEquals(
      BadRequest(
        listOf(
          BadRequest.FieldViolation(localized_message = laterWins),
          BadRequest.FieldViolation(localized_message = LocalizedMessage("fr", "c")),
        ),
        ByteString.of(parentUnknown),
      ),
      decoded,
    )
  }

  @Test fun malformedInputThrowsProtocolException() {
    val cases = listOf(
      bytes(0x0B), // wire type 3
      bytes(0x02, 0x00), // tag 0
      bytes(0x08, 1), // a varint where tag 1 is a string
      record(1, bytes(0xC3, 0x28)), // invalid UTF-8
      bytes(0x38) + ByteArray(10) { 0x80.toByte() } + bytes(0), // a varint of eleven bytes
    )
    // Any IOException is accepted because invalid UTF-8 raises the decoder's
    // CharacterCodingException, not ProtocolException.
    for (case in cases) {
      assertThrows(IOException::class.java) { QuotaFailure.Violation.ADAPTER.decode(case) }
    }
    assertThrows(ProtocolException::class.java) { RequestInfo.ADAPTER.decode(bytes(0x08, 1)) }
  }

  @Test fun messagesHoldTheirOwnCopies() {
    val violations = mutableListOf(BadRequest.FieldViolation(field_ = "a"))
    val request = BadRequest(violations)
    // The message holds its own copy, so clearing the caller's list leaves its one element.
    violations.clear()
    assertEquals(1, request.field_violations.size)
    @Suppress("UNCHECKED_CAST")
    val withNull = listOf(null) as List<BadRequest.FieldViolation>
    // A null element is refused at construction, with a message naming the field.
    val thrown = assertThrows(IllegalArgumentException::class.java) { BadRequest(withNull) }
    assertTrue(thrown.message!!.contains("field_violations"))
  }

  private fun <M : Any> assertRoundTrip(adapter: ProtoAdapter<M>, value: M) {
    val encoded = adapter.encode(value)
    assertEquals(value, adapter.decode(encoded))
    val stream = ByteArrayOutputStream()
    adapter.encode(ProtoWriter(stream), value)
    assertArrayEquals(encoded, stream.toByteArray())
    assertEquals(encoded.size, adapter.encodedSize(value))
  }

  /**
   * Each Int keeps only its low eight bits, so 0xFF becomes the byte -1.
   */
  private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

  /** A length-delimited record of fewer than 128 bytes. */
  private fun record(tag: Int, payload: ByteArray) = bytes(tag shl 3 or 2, payload.size) + payload
}
