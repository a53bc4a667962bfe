package com.squareup.wire

import okio.ByteString

/**
 * Writes protobuf records into a buffer that it fills from the end, so what is written last comes
 * first. A length-delimited value is written before its length, which is then known.
 */
class ReverseProtoWriter {
  private var buffer = ByteArray(256)

  /** Where the bytes written so far start in [buffer]. */
  private var start = buffer.size

  internal val byteCount: Int
    get() = buffer.size - start

  fun writeBytes(value: ByteString) {
    write(value.toByteArray())
  }

  internal fun writeString(value: String) {
    write(value.toByteArray(Charsets.UTF_8))
  }

  internal fun writeTag(tag: Int, fieldEncoding: FieldEncoding) {
    writeVarint64(ProtoWriter.key(tag, fieldEncoding))
  }

  internal fun writeVarint64(value: Long) {
    reserve(ProtoWriter.varint64Size(value))
    ProtoWriter.putVarint64(value, buffer, start)
  }

  /** Returns the bytes written, in the order they stand. */
  fun toByteArray(): ByteArray = buffer.copyOfRange(start, buffer.size)

  private fun write(bytes: ByteArray) {
    reserve(bytes.size)
    bytes.copyInto(buffer, start)
  }

  /** Moves [start] back by [count] bytes, growing the buffer when they don't fit. */
  private fun reserve(count: Int) {
    if (count > start) {
      val written = byteCount
      val grown = ByteArray(maxOf(buffer.size * 2, written + count))
      buffer.copyInto(grown, grown.size - written, start)
      buffer = grown
      start = grown.size - written
    }
    start -= count
  }
}
