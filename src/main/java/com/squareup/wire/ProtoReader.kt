package com.squareup.wire

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.net.ProtocolException
import java.nio.ByteBuffer
import okio.ByteString

/**
 * Reads protobuf records from [source]. A message is read between [beginMessage] and
 * [endMessageAndGetUnknownFields]: [nextTag] starts each record, and then its value is read, or
 * kept by [readUnknownField]. A message field's value is a message of its own, read the same way.
 * Input that ends too soon throws EOFException; input that is malformed, ProtocolException.
 */
class ProtoReader(private val source: ByteArray) {
  /** What one message being read keeps: its unknown records and its values deferred to merge. */
  private class Frame {
    val unknownFields = ByteArrayOutputStream()
    val merges = mutableMapOf<Int, ByteArrayOutputStream>()
  }

  private var pos = 0

  /** Where the message being read ends. */
  private var limit = source.size

  /** Where the current record's key starts. */
  private var recordStart = 0

  /** The encoding of the record whose value is to be read next, or null when there is none. */
  private var fieldEncoding: FieldEncoding? = null

  /** Where the current length-delimited value ends. */
  private var valueEnd = 0

  private val frames = ArrayDeque<Frame>()

  /** The values that the message ended last deferred, by tag, until [endMerges][com.squareup.wire.internal.endMerges]. */
  internal var finishedMerges: Map<Int, ByteArrayOutputStream> = emptyMap()

  /**
   * Begins the message that the current length-delimited value holds, or at the top, the whole
   * input. Returns the token that ends it.
   */
  fun beginMessage(): Long {
    val end = lengthDelimitedEnd()
    val token = limit.toLong()
    limit = end
    frames.addLast(Frame())
    return token
  }

  /** Returns the tag of the next record, or -1 at the end of the current message. */
  fun nextTag(): Int {
    if (pos == limit) return -1
    recordStart = pos
    val key = readVarint()
    val tag = key ushr 3
    if (tag !in 1..MAX_TAG) throw ProtocolException("Invalid tag $tag at $recordStart")
    val encoding = FieldEncoding.entries.firstOrNull { it.value.toLong() == key and 7 }
      ?: throw ProtocolException("Unexpected wire type ${key and 7} at $recordStart")
    if (encoding == FieldEncoding.LENGTH_DELIMITED) {
      val length = readVarint()
      if (length < 0) throw ProtocolException("Negative length at $recordStart")
      if (length > limit - pos) throw EOFException("Length $length exceeds the ${limit - pos} bytes left")
      valueEnd = pos + length.toInt()
    }
    fieldEncoding = encoding
    return tag.toInt()
  }

  fun peekFieldEncoding(): FieldEncoding? = fieldEncoding

  /** Keeps the current record's bytes, as they came, in the current message's unknown fields. */
  fun readUnknownField(tag: Int) {
    when (fieldEncoding) {
      FieldEncoding.VARINT -> readVarint()
      FieldEncoding.FIXED64 -> skip(8)
      FieldEncoding.FIXED32 -> skip(4)
      else -> pos = lengthDelimitedEnd()
    }
    fieldEncoding = null
    frames.last().unknownFields.write(source, recordStart, pos - recordStart)
  }

  /** Ends the message that [token] began, and returns its unknown fields. */
  fun endMessageAndGetUnknownFields(token: Long): ByteString {
    limit = token.toInt()
    val frame = frames.removeLast()
    finishedMerges = frame.merges
    return ByteString.of(frame.unknownFields.toByteArray())
  }

  /** Reads a message, handing each record's tag to [tagHandler]; returns its unknown fields. */
  fun forEachTag(tagHandler: (Int) -> Unit): ByteString {
    val token = beginMessage()
    while (true) {
      val tag = nextTag()
      if (tag == -1) break
      tagHandler(tag)
    }
    return endMessageAndGetUnknownFields(token)
  }

  internal fun readVarint64(): Long {
    if (fieldEncoding != null && fieldEncoding != FieldEncoding.VARINT) {
      throw ProtocolException("Expected VARINT but was $fieldEncoding at $recordStart")
    }
    fieldEncoding = null
    return readVarint()
  }

  internal fun readString(): String {
    val end = lengthDelimitedEnd()
    val value = Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(source, pos, end - pos))
    pos = end
    return value.toString()
  }

  /** Keeps the current length-delimited value for the current message to merge when it ends. */
  internal fun deferMerge(tag: Int) {
    val end = lengthDelimitedEnd()
    frames.last().merges.getOrPut(tag) { ByteArrayOutputStream() }.write(source, pos, end - pos)
    pos = end
  }

  /** Returns where the value to be read ends: the current length-delimited one's, or the message's. */
  private fun lengthDelimitedEnd(): Int {
    val end = when (fieldEncoding) {
      FieldEncoding.LENGTH_DELIMITED -> valueEnd
      null -> limit
      else -> throw ProtocolException("Expected LENGTH_DELIMITED but was $fieldEncoding at $recordStart")
    }
    fieldEncoding = null
    return end
  }

  private fun readVarint(): Long {
    var result = 0L
    for (shift in 0 until 64 step 7) {
      if (pos == limit) throw EOFException("Input ends inside a varint")
      val byte = source[pos++].toInt()
      result = result or ((byte and 0x7F).toLong() shl shift)
      if (byte and 0x80 == 0) return result
    }
    throw ProtocolException("Varint longer than ten bytes at $recordStart")
  }

  private fun skip(byteCount: Int) {
    if (byteCount > limit - pos) throw EOFException("Input ends inside a fixed-size value")
    pos += byteCount
  }

  private companion object {
    const val MAX_TAG = (1L shl 29) - 1
  }
}
