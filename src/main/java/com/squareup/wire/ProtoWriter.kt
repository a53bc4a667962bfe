package com.squareup.wire

import java.io.OutputStream
import okio.ByteString

/** Writes protobuf records forward, each byte to [sink] as it comes. */
class ProtoWriter(private val sink: OutputStream) {
  fun writeBytes(value: ByteString) {
    sink.write(value.toByteArray())
  }

  internal fun writeString(value: String) {
    sink.write(value.toByteArray(Charsets.UTF_8))
  }

  internal fun writeTag(tag: Int, fieldEncoding: FieldEncoding) {
    writeVarint64(key(tag, fieldEncoding))
  }

  internal fun writeVarint64(value: Long) {
    val bytes = ByteArray(varint64Size(value))
    putVarint64(value, bytes, 0)
    sink.write(bytes)
  }

  internal companion object {
    fun key(tag: Int, fieldEncoding: FieldEncoding): Long =
      (tag.toLong() shl 3) or fieldEncoding.value.toLong()

    fun tagSize(tag: Int): Int = varint64Size(tag.toLong() shl 3)

    /** Seven bits a byte, so a negative value takes ten bytes. */
    fun varint64Size(value: Long): Int = (70 - java.lang.Long.numberOfLeadingZeros(value or 1L)) / 7

    /** Puts [value] as a varint into [dest] from [offset], lowest seven bits first. */
    fun putVarint64(value: Long, dest: ByteArray, offset: Int) {
      var remaining = value
      var i = offset
      while (remaining and 0x7FL.inv() != 0L) {
        dest[i++] = ((remaining and 0x7F) or 0x80).toByte()
        remaining = remaining ushr 7
      }
      dest[i] = remaining.toByte()
    }
  }
}
